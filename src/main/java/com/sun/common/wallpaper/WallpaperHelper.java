package com.sun.common.wallpaper;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.almighty.wifi.wallpaper.LiveWallpaperService;
import com.money.common.utils.thread.ThreadPool;
import com.sun.common.util.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's live wallpaper: whether LiveWallpaperService is the active wallpaper, what it should
 * draw (mode, owner, config and a saved copy of the wallpaper it replaces), and the stored result
 * of the last set-up.
 */
public class WallpaperHelper {
    private static final String KEY_ENABLED = "live_wallpaper_enabled";
    private static final String SAVED_FILE = "live_wallpaper.jpg";
    private static final WallpaperHelper INSTANCE = new WallpaperHelper();

    private int mode;
    private Object owner;
    private WallpaperConfig config;
    private Bitmap saved;

    public static WallpaperHelper getInstance() {
        return INSTANCE;
    }

    /** True when the system's active wallpaper is this app's LiveWallpaperService. */
    public static boolean isWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName())
                && LiveWallpaperService.class.getName().equals(info.getServiceName());
    }

    public static boolean isLiveWallpaperSet(Context context) {
        return isWallpaperActive(context);
    }

    public static boolean isEnabled(Context context) {
        return isWallpaperActive(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWallpaperType(int mode) {
        setMode(mode);
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setCallback(WallpaperConfig config) {
        this.config = config;
    }

    public void setWallpaperConfig(WallpaperConfig config) {
        setCallback(config);
    }

    public WallpaperConfig getConfig() {
        return config;
    }

    /**
     * The system wallpaper as a bitmap, or null when it cannot be read. A copy is kept (in memory
     * and in a file) so the live wallpaper can still show it once it has replaced it.
     */
    public Bitmap getCurrentWallpaper(Context context) {
        Drawable drawable;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (SecurityException e) {
            return null;
        }
        final Bitmap bitmap = toBitmap(drawable);
        if (bitmap != null) {
            saved = bitmap;
            final File file = savedFile(context);
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        file.delete();
                    }
                }
            });
        }
        return bitmap;
    }

    /** The copy kept by getCurrentWallpaper, read back from its file after a restart; else null. */
    public Bitmap getSavedWallpaper(Context context) {
        if (saved == null) {
            File file = savedFile(context);
            if (file.isFile()) {
                saved = BitmapFactory.decodeFile(file.getPath());
            }
        }
        return saved;
    }

    public void setWallpaperSetResult(boolean enabled) {
        SpUtils.getInstance().putBoolean(KEY_ENABLED, enabled);
    }

    public void setEnabled(boolean enabled) {
        setWallpaperSetResult(enabled);
    }

    private static File savedFile(Context context) {
        return new File(context.getFilesDir(), SAVED_FILE);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
