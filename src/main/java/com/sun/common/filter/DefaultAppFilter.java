package com.sun.common.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.bean.event.GarbageSelectEvent;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.sun.common.format.SizeFormatter;
import com.sun.common.node.JunkNode;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the rows of an AppListAdapter. A group row shows its text, size, a spinner while it
 * loads, an arrow (a tap opens or closes it) and a checkbox; an item row shows icon, text, size
 * and checkbox. Checkboxes show while the list and the node are checkable. A tap on one checks
 * or unchecks the node with everything below it and posts a GarbageSelectEvent with the node's
 * level, new state and size.
 */
public class DefaultAppFilter {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ITEM = 1;

    public View createView(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GROUP ? R.layout.clean_tree_group : R.layout.clean_tree_item;
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public void bindView(View row, final AppListManager node, final AppListAdapter adapter) {
        final JunkNode junk = node instanceof JunkNode ? (JunkNode) node : null;
        TextView name = row.findViewById(R.id.clean_row_name);
        TextView size = row.findViewById(R.id.clean_row_size);
        name.setText(junk != null ? junk.getText() : "");
        double bytes = junk != null ? junk.getShownSize() : 0;
        size.setText(bytes > 0 ? SizeFormatter.formatSize(bytes) : "");

        View loading = row.findViewById(R.id.clean_row_loading);
        boolean busy = junk != null && junk.isBusy();
        if (loading != null) {
            loading.setVisibility(busy ? View.VISIBLE : View.GONE);
        }
        ImageView arrow = row.findViewById(R.id.clean_row_arrow);
        if (arrow != null) {
            arrow.setVisibility(node.getChildren().isEmpty() || busy ? View.INVISIBLE : View.VISIBLE);
            arrow.setRotation(node.isExpanded() ? 180f : 0f);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!node.getChildren().isEmpty()) {
                        node.setExpanded(!node.isExpanded());
                        adapter.refresh();
                    }
                }
            });
        }
        ImageView icon = row.findViewById(R.id.clean_row_icon);
        if (icon != null) {
            icon.setImageDrawable(junk != null ? junk.icon : null);
            icon.setVisibility(junk != null && junk.icon != null ? View.VISIBLE : View.GONE);
        }

        final CheckBox check = row.findViewById(R.id.clean_row_check);
        check.setOnClickListener(null);
        check.setChecked(node.isChecked());
        boolean enabled = junk == null || junk.enabled;
        check.setVisibility(adapter.isCheckable() && node.isCheckable() && enabled && !busy
                ? View.VISIBLE : View.GONE);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = check.isChecked();
                node.setChecked(selected);
                GarbageSelectEvent event = new GarbageSelectEvent();
                event.setLevel(node.getLevel());
                event.setSelected(selected);
                event.setSize(junk != null ? (long) junk.getShownSize() : 0L);
                EventBus.getDefault().post(event);
                adapter.refresh();
            }
        });
    }
}
