/*
 * Feed-item adapter that adds its own single header view at position 0 on top of the base adapter,
 * shifting every data position by one while a header is set. The header view is not inflated: a
 * plain FrameLayout holder is made for it, and binding moves the view into that holder. Item rows
 * show only the title.
 */
package com.sun.common.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.almighty.wifi.R;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The news list of the result page: an optional header row, then one title row per feed item.
 */
public class NewsAdapter extends BaseQuickAdapter<IBasicCPUData, BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private View headerView;

    public NewsAdapter(int layoutResId, List<IBasicCPUData> data) {
        super(layoutResId, data);
    }

    /**
     * Sets the row above the items; a later call replaces it.
     */
    public void addHeaderView(View header) {
        // With a header already in place the count stays the same, so row 0 is changed rather than
        // inserted.
        boolean had = headerView != null;
        headerView = header;
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Item rows report type 0, so TYPE_HEADER only has to differ from it.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // A view can have only one parent, so a header held by another container, such as an
            // older holder, is removed there first. addView would throw otherwise.
            if (headerView.getParent() != container) {
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                container.removeAllViews();
                container.addView(headerView);
            }
            return;
        }
        // While a header is shown, adapter position 1 is data item 0.
        super.onBindViewHolder(holder, position - headerCount());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IBasicCPUData item) {
        helper.setText(R.id.news_title, item.getTitle());
    }
}
