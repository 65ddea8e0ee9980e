package com.sun.common.wallpaper;

/**
 * What the live wallpaper is asked to draw: an image (a Bitmap, or null for the wallpaper it
 * replaces) and the height the caller set it up for.
 */
public class WallpaperConfig {
    private final Object image;
    private final int height;

    public WallpaperConfig(Object image, int height) {
        this.image = image;
        this.height = height;
    }

    public Object getImage() {
        return image;
    }
}
