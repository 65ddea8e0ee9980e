package com.sun.common.m4;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout and a list: subclasses fill a row in a(K, T) or
 * convert(K, T); a click on a row reaches the item click listener with the row view.
 */
public class a<T, K extends b> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private List<T> data;
    private f itemClickListener;
    private RecyclerView recyclerView;

    public a(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Fills one row; hands on to convert. */
    public void a(@NonNull K helper, T item) {
        convert(helper, item);
    }

    public void convert(@NonNull K helper, T item) {
    }

    public void a(f listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(f listener) {
        a(listener);
    }

    /** Replaces the list and redraws. */
    public void b(List<T> newData) {
        this.data = newData == null ? new ArrayList<T>() : newData;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> newData) {
        b(newData);
    }

    /** Sets this adapter on the list. */
    public void b(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        b(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    protected K createViewHolder(View view) {
        return (K) new b(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.a(a.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        a(holder, data.get(position));
    }

    /**
     * Row click callback: adapter, row view, position.
     */
    public interface f {
        void a(a adapter, View view, int position);
    }

    /**
     * Row click callback under its long name.
     */
    public interface OnItemClickListener extends f {
        void onItemClick(a adapter, View view, int position);

        @Override
        default void a(a adapter, View view, int position) {
            onItemClick(adapter, view, position);
        }
    }
}
