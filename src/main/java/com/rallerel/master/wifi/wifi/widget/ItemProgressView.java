package com.rallerel.master.wifi.wifi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almighty.wifi.R;

/**
 * One row of an optimisation list: the item name with a spinner that turns into a check mark when
 * the item is done.
 */
public class ItemProgressView extends RelativeLayout {
    private final TextView nameView;
    private final View progressView;
    private final View doneView;
    private final View dividerView;

    public ItemProgressView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wifi_item_progress, this, true);
        nameView = findViewById(R.id.tv_item_name);
        progressView = findViewById(R.id.pb_item_progress);
        doneView = findViewById(R.id.iv_item_done);
        dividerView = findViewById(R.id.v_item_divider);
    }

    public void setItemName(String name) {
        nameView.setText(name);
    }

    /** Marks the last row of the list: it has no divider. */
    public void setLastItem() {
        dividerView.setVisibility(View.GONE);
    }

    /** Shows the check mark once done, the spinner otherwise. */
    public void setDone(boolean done) {
        progressView.setVisibility(done ? View.GONE : View.VISIBLE);
        doneView.setVisibility(done ? View.VISIBLE : View.GONE);
    }
}
