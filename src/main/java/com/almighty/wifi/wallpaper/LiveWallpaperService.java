package com.almighty.wifi.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.sun.common.wallpaper.WallpaperConfig;
import com.sun.common.wallpaper.WallpaperHelper;

/**
 * The app's live wallpaper. While it is the active wallpaper the app stays alive in the
 * background; its engine draws the image WallpaperHelper was given, else the wallpaper it
 * replaced (the saved copy, or the current one), scaled to fill the screen.
 */
public class LiveWallpaperService extends WallpaperService {

    /** Kept for the callers that open the chooser; the system starts and stops the service. */
    public static void start() {
    }

    public static void stop() {
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /** Draws once per surface change and whenever the wallpaper becomes visible. */
    class WallpaperEngine extends Engine {
        private Bitmap image;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            image = null;
        }

        private Bitmap loadImage() {
            WallpaperConfig config = WallpaperHelper.getInstance().getConfig();
            if (config != null && config.getImage() instanceof Bitmap) {
                return (Bitmap) config.getImage();
            }
            Bitmap saved = WallpaperHelper.getInstance().getSavedWallpaper(getApplicationContext());
            return saved != null ? saved : WallpaperHelper.getInstance().getCurrentWallpaper(getApplicationContext());
        }

        private void draw(SurfaceHolder holder) {
            if (image == null) {
                image = loadImage();
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(Color.BLACK);
                if (image != null) {
                    canvas.drawBitmap(image, cropRect(image, canvas.getWidth(), canvas.getHeight()),
                            new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }

        /** The centred part of the bitmap with the screen's aspect ratio. */
        private Rect cropRect(Bitmap bitmap, int width, int height) {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            if ((long) bw * height > (long) bh * width) {
                int w = (int) ((long) bh * width / Math.max(height, 1));
                return new Rect((bw - w) / 2, 0, (bw + w) / 2, bh);
            }
            int h = (int) ((long) bw * height / Math.max(width, 1));
            return new Rect(0, (bh - h) / 2, bw, (bh + h) / 2);
        }
    }
}
