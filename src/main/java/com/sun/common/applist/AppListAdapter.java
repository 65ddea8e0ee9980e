/*
 * Turns an AppListManager tree into the rows of a RecyclerView that the adapter builds itself. Any
 * change to the tree, or a call such as checkAll, expandGroups or addItem, ends in refresh(),
 * which hops to the main thread, walks the tree depth-first into the flat rows list and redraws.
 * The rows list is touched only on the main thread, while the tree itself may grow from workers.
 * The DefaultAppFilter creates and binds every row view and gets this adapter back, so rows can
 * reach isCheckable and the tree.
 */
package com.sun.common.applist;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.filter.DefaultAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an AppListManager tree as a list: every node below the root, the children of a node only
 * while it is expanded. Rows come from the DefaultAppFilter; checkboxes show once the list is
 * made checkable. The items are the nodes of level 1 and deeper.
 */
public class AppListAdapter {
    private final AppListManager root;
    private final DefaultAppFilter filter;
    private final RecyclerView recyclerView;
    private final RowAdapter rowAdapter = new RowAdapter();
    /**
     * The visible nodes in display order; rebuilt in full by each refresh on the main thread and
     * read only by RowAdapter.
     */
    private final List<AppListManager> rows = new ArrayList<>();
    private boolean checkable;

    public AppListAdapter(AppListManager root, Activity activity, DefaultAppFilter filter) {
        this.root = root;
        this.filter = filter;
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(rowAdapter);
        // AppListManager.refresh(true) walks up from any node to the first change listener it
        // finds, so every node under this root reaches this adapter's refresh.
        root.setChangeListener(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        refresh();
    }

    public View getView() {
        return recyclerView;
    }

    public View getContentView() {
        return getView();
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        refresh();
    }

    public void setScanFinished(boolean finished) {
        setCheckable(finished);
    }

    public void checkAll() {
        // Only the root's direct children are set; setChecked carries the state down to every
        // descendant through checkDown.
        for (AppListManager node : root.getChildren()) {
            node.setChecked(true);
        }
        refresh();
    }

    /** Expands every node that has children. */
    public void expandGroups() {
        expand(root);
        refresh();
    }

    private void expand(AppListManager node) {
        for (AppListManager child : node.getChildren()) {
            // Leaves are left collapsed, so only nodes that have children become expanded.
            if (!child.getChildren().isEmpty()) {
                child.setExpanded(true);
                expand(child);
            }
        }
    }

    /** The scan has ended: shows what was found. */
    public void onScanComplete() {
        expandGroups();
    }

    /**
     * Puts the node under the last node one level above it (the root for a group), then redraws.
     */
    public void addItem(AppListManager node) {
        // Looks one level up for the parent; a group at level 0 searches for level -1, which only
        // the root has and findLast never returns, so groups land under the root. An item at level
        // 1 lands under the level-0 group found last.
        AppListManager parent = findLast(root, node.getLevel() - 1);
        (parent != null ? parent : root).addChild(node);
        refresh();
    }

    /**
     * Returns the last node of the given level in depth-first order, because later siblings and
     * deeper matches overwrite earlier ones; null when none exists.
     */
    private static AppListManager findLast(AppListManager node, int level) {
        AppListManager found = null;
        for (AppListManager child : node.getChildren()) {
            if (child.getLevel() == level) {
                found = child;
            }
            AppListManager deeper = findLast(child, level);
            if (deeper != null) {
                found = deeper;
            }
        }
        return found;
    }

    /** Rebuilds the rows from the tree; safe from any thread. */
    public void refresh() {
        // Off the main thread the whole rebuild is posted to the UI thread, so the RecyclerView
        // never sees rows change under it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        rows.clear();
        flatten(root);
        rowAdapter.notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        refresh();
    }

    /**
     * Adds each child in order and descends only into expanded ones, so the children of a
     * collapsed node get no rows.
     */
    private void flatten(AppListManager node) {
        for (AppListManager child : node.getChildren()) {
            rows.add(child);
            if (child.isExpanded()) {
                flatten(child);
            }
        }
    }

    /** Every node of level 1 and deeper. */
    public List getAllItems() {
        List<AppListManager> items = new ArrayList<>();
        collect(root, items, false);
        return items;
    }

    /** The checked nodes of level 1 and deeper. */
    public List getSelectedItems() {
        List<AppListManager> items = new ArrayList<>();
        collect(root, items, true);
        return items;
    }

    public List getItems() {
        return getSelectedItems();
    }

    private static void collect(AppListManager node, List<AppListManager> items, boolean checkedOnly) {
        for (AppListManager child : node.getChildren()) {
            // Groups at level 0 are skipped but still searched, so their items are collected.
            if (child.getLevel() >= 1 && (!checkedOnly || child.isChecked())) {
                items.add(child);
            }
            collect(child, items, checkedOnly);
        }
    }

    /** Rows of the flattened tree. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Level 0 or below is drawn as a group, deeper levels as items.
            return rows.get(position).getLevel() <= 0 ? DefaultAppFilter.TYPE_GROUP : DefaultAppFilter.TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(filter.createView(parent, viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The adapter itself goes to the filter so the row binding can read the checkable
            // state and rebuild the list.
            filter.bindView(holder.itemView, rows.get(position), AppListAdapter.this);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
