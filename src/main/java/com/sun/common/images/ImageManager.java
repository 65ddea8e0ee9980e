package com.sun.common.images;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Store of the scanned WeChat chat images and of the user's selection, grouped by the day each
 * image was last modified (newest day first). Used on the main thread only.
 */
public class ImageManager {

    /**
     * One chat image.
     */
    public static class ImageItem {
        public String path;
        public long size;
        public long date;
        public boolean selected;

        public ImageItem(String path, long size, long date) {
            this.path = path;
            this.size = size;
            this.date = date;
        }
    }

    /**
     * The images of one day.
     */
    public static class Section {
        public String day;
        public List<ImageItem> images = new ArrayList<>();

        public Section(String day) {
            this.day = day;
        }

        public boolean isAllSelected() {
            for (ImageItem item : images) {
                if (!item.selected) {
                    return false;
                }
            }
            return !images.isEmpty();
        }
    }

    private static final ImageManager INSTANCE = new ImageManager();

    private final List<Section> sections = new ArrayList<>();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets every image and the selection.
     */
    public void reset() {
        sections.clear();
    }

    /**
     * Replaces the images with a new scan result; nothing is selected.
     */
    public void setImages(List<ImageItem> images) {
        sections.clear();
        List<ImageItem> sorted = new ArrayList<>(images);
        Collections.sort(sorted, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return Long.compare(b.date, a.date);
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Section current = null;
        for (ImageItem item : sorted) {
            item.selected = false;
            String day = format.format(new Date(item.date));
            if (current == null || !current.day.equals(day)) {
                current = new Section(day);
                sections.add(current);
            }
            current.images.add(item);
        }
    }

    public List<Section> getSections() {
        return sections;
    }

    public List<ImageItem> getSelectedImages() {
        List<ImageItem> selected = new ArrayList<>();
        for (Section section : sections) {
            for (ImageItem item : section.images) {
                if (item.selected) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * Sum of the sizes of the selected images, in bytes.
     */
    public double getSelectedSize() {
        double total = 0;
        for (ImageItem item : getSelectedImages()) {
            total += item.size;
        }
        return total;
    }

    public void setSectionSelected(int section, boolean selected) {
        for (ImageItem item : sections.get(section).images) {
            item.selected = selected;
        }
    }

    /**
     * Drops deleted images; days left without images are dropped too.
     */
    public void removeImages(Collection<ImageItem> removed) {
        Set<ImageItem> gone = new HashSet<>(removed);
        for (int i = sections.size() - 1; i >= 0; i--) {
            Section section = sections.get(i);
            section.images.removeAll(gone);
            if (section.images.isEmpty()) {
                sections.remove(i);
            }
        }
    }
}
