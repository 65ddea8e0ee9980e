/*
 * Turns taps on a RecyclerView's rows into one callback carrying the row's adapter position and
 * item id. attach registers a child attach-state listener that puts one shared click listener on
 * each row as it attaches and removes it when the row detaches. On a tap, the click listener finds
 * the row's holder and forwards to whichever ItemClickListener setItemClickListener last stored.
 */
package com.sun.common.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.text.ParseException;

/**
 * Item clicks for a RecyclerView: every attached row gets a click listener that reports the row's
 * adapter position and item id.
 */
public class RecyclerClickHelper {
    private final RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps before a listener is set, or after it is set back to null, are dropped.
            if (itemClickListener == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // The adapter position is NO_POSITION when the row's item was removed, or the adapter
            // changed and layout has not run yet; such taps are dropped rather than reported with
            // a stale index.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            try {
                // The listener may throw ParseException; it is printed and swallowed, so a failed
                // tap ends without crashing the click.
                itemClickListener.onItemClick(recyclerView, v, position, holder.getItemId());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private RecyclerClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static RecyclerClickHelper attach(RecyclerView recyclerView) {
        return new RecyclerClickHelper(recyclerView);
    }

    public RecyclerClickHelper setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id) throws ParseException;
    }
}
