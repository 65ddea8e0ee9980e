/*
 * Splits an 8dp gap between the columns by each item's position, so every column gets the same
 * total horizontal inset.
 */
package com.sun.common.util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid: the same gap between columns, between rows and at the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final float SPACE_DP = 8f;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // At density 2 this is 16px.
        int space = Math.round(SPACE_DP * parent.getResources().getDisplayMetrics().density);
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With 3 columns and 16px, left/right are 16/5, 11/10 and 6/16. Each inner gap therefore
        // adds up to 16, and both outer edges get 16.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top gap, and every row gets a bottom gap, so rows are also 16
        // apart.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}
