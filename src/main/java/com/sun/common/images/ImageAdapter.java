/*
 * Shows the images held by the ImageManager singleton as a sectioned grid; SectionedAdapter turns
 * each adapter position into a day header or an image cell and calls the bind methods here. The
 * adapter keeps no copy of the data: counts and rows are read from ImageManager on every call, and
 * the selection lives in ImageManager's items. A header tap selects or clears the whole day, and
 * an image tap flips one image. Either way the affected rows are redrawn and the optional listener
 * gets the new total selected size. Thumbnails are decoded from disk while a row is bound.
 */
package com.sun.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.almighty.wifi.R;

import java.util.List;

/**
 * Grid of the chat images kept by ImageManager: a header per day with a check box for the whole
 * day, then a thumbnail with a check box per image. Every change of the selection is reported with
 * the new selected size.
 */
public class ImageAdapter extends SectionedAdapter {

    /**
     * Told after every change of the selection.
     */
    public interface OnImageClickListener {
        void onSelectionChanged(View view, double selectedFileLength);
    }

    /**
     * Thumbnails are decoded down to about this many pixels per side.
     */
    public static final int THUMB_SIZE = 240;

    private final LayoutInflater inflater;
    /**
     * May stay null, in which case selection changes are simply not reported.
     */
    private OnImageClickListener onImageClickListener;

    public ImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    /**
     * Read fresh each time, so after ImageManager.setImages or removeImages the RecyclerView has
     * to be notified by the caller, or its row count and these counts disagree.
     */
    private List<ImageManager.Section> sections() {
        return ImageManager.getInstance().getSections();
    }

    @Override
    public int getSectionCount() {
        return sections().size();
    }

    @Override
    public int getItemCountInSection(int section) {
        return sections().get(section).images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(inflater.inflate(R.layout.boost_item_wx_image_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new ImageHolder(inflater.inflate(R.layout.boost_item_wx_image, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, final int section) {
        HeaderHolder header = (HeaderHolder) holder;
        final ImageManager.Section data = sections().get(section);
        header.tvDay.setText(data.day);
        // An empty day reads as not all selected, because isAllSelected returns false for no
        // images.
        header.cbAll.setChecked(data.isAllSelected());
        header.cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so its new state is what the whole day is
                // set to.
                ImageManager.getInstance().setSectionSelected(section, ((CheckBox) v).isChecked());
                // Redraws the header and every image of the day; e.g. for section 1 after a day of
                // 3 images the range starts at position 4 and spans 1 + its image count rows.
                notifyItemRangeChanged(getCountBeforeSection(section), 1 + getItemCountInSection(section));
                selectionChanged(v);
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int section, int index) {
        final ImageHolder image = (ImageHolder) holder;
        final ImageManager.ImageItem item = sections().get(section).images.get(index);
        // Decoded synchronously on the thread that binds, and again on every rebind of the cell.
        image.ivThumb.setImageBitmap(decodeThumbnail(item.path));
        image.cbSelected.setChecked(item.selected);
        // The model is flipped first and the box is then set from it, so a tap on the box itself,
        // which toggles the box on its own, still ends up matching item.selected.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = !item.selected;
                image.cbSelected.setChecked(item.selected);
                // The header's check box follows the day's images.
                notifyItemChanged(getCountBeforeSection(section));
                selectionChanged(v);
            }
        };
        image.itemView.setOnClickListener(toggle);
        image.cbSelected.setOnClickListener(toggle);
    }

    private void selectionChanged(View view) {
        if (onImageClickListener != null) {
            onImageClickListener.onSelectionChanged(view, ImageManager.getInstance().getSelectedSize());
        }
    }

    /**
     * Null when the file is no image BitmapFactory can read.
     */
    public static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least THUMB_SIZE; e.g. 1000x800 gives
        // sample 2 (500x400 still fits, 250x200 would not), while an image under 480 px on either
        // side keeps sample 1.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A day's header row.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvDay;
        public CheckBox cbAll;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_wx_image_day);
            cbAll = itemView.findViewById(R.id.cb_wx_image_day);
        }
    }

    /**
     * One image cell.
     */
    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView ivThumb;
        public CheckBox cbSelected;

        public ImageHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_wx_image);
            cbSelected = itemView.findViewById(R.id.cb_wx_image);
        }
    }
}
