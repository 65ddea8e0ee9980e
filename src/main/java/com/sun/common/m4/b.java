package com.sun.common.m4;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of m4.a with short setters for the row's child views.
 */
public class b extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public b(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Sets the text of a TextView. */
    public b a(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    /** Sets the image of an ImageView. */
    public b a(int id, Drawable drawable) {
        ImageView view = getView(id);
        view.setImageDrawable(drawable);
        return this;
    }

    /** Sets the image resource of an ImageView. */
    public b a(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }
}
