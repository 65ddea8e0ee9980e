package com.sun.common.applist;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the checkable tree shown by AppListAdapter; getInstance() gives a new, invisible root
 * (level -1). Checking a node checks everything below it, a node added under a checked parent is
 * checked, and a parent is checked exactly when all its children are. A node keeps the first
 * parent it is added to: adding it again, anywhere, is ignored. Children may be added from worker
 * threads.
 */
public class AppListManager {
    private final int level;
    private final List<AppListManager> children = new CopyOnWriteArrayList<>();
    private AppListManager parent;
    private boolean checked;
    private boolean expanded;
    private boolean checkable = true;
    private boolean needRefresh;
    private Runnable changeListener;

    public AppListManager(int level) {
        this.level = level;
    }

    /** A new root; every call gives a fresh tree. */
    public static AppListManager getInstance() {
        return new AppListManager(-1);
    }

    public void addChild(AppListManager node) {
        if (node == null || node == this) {
            return;
        }
        synchronized (AppListManager.class) {
            if (node.parent != null) {
                return;
            }
            node.parent = this;
        }
        if (checked) {
            node.checkDown(true);
        }
        children.add(node);
    }

    public void addGroup(AppListManager node) {
        addChild(node);
    }

    public void addItem(AppListManager node) {
        addChild(node);
    }

    public void setRootItem(AppListManager node) {
        addChild(node);
    }

    public List<AppListManager> getChildren() {
        return children;
    }

    public AppListManager getParent() {
        return parent;
    }

    public int getLevel() {
        return level;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets this node and everything below it, then brings the parents in line. */
    public void setChecked(boolean checked) {
        checkDown(checked);
        for (AppListManager p = parent; p != null; p = p.parent) {
            p.checked = p.allChildrenChecked();
        }
    }

    private void checkDown(boolean checked) {
        this.checked = checked;
        for (AppListManager child : children) {
            child.checkDown(checked);
        }
    }

    private boolean allChildrenChecked() {
        for (AppListManager child : children) {
            if (!child.checked) {
                return false;
            }
        }
        return true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /** Marks the tree changed; true also redraws the list showing it. */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        if (needRefresh) {
            refresh(true);
        }
    }

    /** true redraws the list showing this tree. */
    public void refresh(boolean redraw) {
        if (!redraw) {
            return;
        }
        for (AppListManager node = this; node != null; node = node.parent) {
            if (node.changeListener != null) {
                node.changeListener.run();
                return;
            }
        }
    }

    /** Called by the list that shows this tree. */
    void setChangeListener(Runnable changeListener) {
        this.changeListener = changeListener;
    }
}
