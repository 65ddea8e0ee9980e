/*
 * Flattens a list of sections into adapter positions: each section takes one header row followed
 * by its items, and a header's position is the number of rows in all earlier sections. Subclasses
 * supply the counts, the holders and the binding. This class maps a position to its section, its
 * view type and an item index, so each lookup walks the sections from the start. When attached to
 * a grid it makes headers span the full width.
 */
package com.sun.common.images;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecyclerView adapter of sections: each section is a header row followed by its items. In a
 * GridLayoutManager a header takes the whole row.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType and used by onCreateViewHolder to pick which subclass factory
     * builds the holder.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The 1 is the header, so a section with no items still takes one row.
            count += 1 + getItemCountInSection(section);
        }
        return count;
    }

    /**
     * The section the row at this adapter position belongs to, or -1 when there is none.
     */
    public int getSectionIndex(int position) {
        // Example: with sections of 2 and 3 items, section 0 covers positions 0 to 2 and section 1
        // covers 3 to 6, so position 4 gives section 1.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getItemCountInSection(section);
            if (position >= start && position < end) {
                return section;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The number of rows before this section, which is the adapter position of its header.
     */
    public int getCountBeforeSection(int section) {
        int count = 0;
        for (int i = 0; i < section; i++) {
            count += 1 + getItemCountInSection(i);
        }
        return count;
    }

    public boolean isSectionHeader(int position) {
        int section = getSectionIndex(position);
        // The check against -1 keeps positions past the last row from reading as headers.
        return section >= 0 && getCountBeforeSection(section) == position;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int section = getSectionIndex(position);
        int header = getCountBeforeSection(section);
        if (position == header) {
            onBindHeaderViewHolder(holder, section);
        } else {
            // Position minus the header minus one gives the item index; e.g. position 5 with its
            // header at 3 is item 1.
            onBindItemViewHolder(holder, section, position - header - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup is installed only if a GridLayoutManager is already set when the adapter is
        // attached; any other layout manager is left alone.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSectionHeader(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
