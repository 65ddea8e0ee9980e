/*
 * Both scans share one recursive walk: walk carries a folder type down the tree, childDirType
 * decides each subfolder's type, fileType decides each file's, and a file is collected only if its
 * list is non-null. scanJunk and scanImages each run on a ThreadPool worker and sum the sizes
 * there. On the main thread they store their results, paths in WxCleanOptions or items in
 * ImageManager, before they tell the view. Each scan walks both roots in full, even though it
 * collects only some of the types.
 */
package com.sun.common.presenter;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.images.ImageManager;
import com.sun.common.manager.WxCleanOptions;
import com.sun.common.mvp.AdModule;
import com.sun.common.view.WxCleanView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * WeChat scanner. It walks tencent/MicroMsg and Android/data/com.tencent.mm/MicroMsg on a worker
 * thread and sorts the files: junk (cache, xlog, crash, CheckResUpdate folders and log/tmp files),
 * useless cache (sns, avatar, brandicon folders and th_ thumbnails) and chat images (image2 and
 * WeiXin folders). Each size reaches the WxCleanView once per scan, on the main thread.
 */
public class WxScanPresenter extends AdModule<WxCleanView> {

    /**
     * TYPE_NONE means no category yet; with it, only the file-name rules in fileType can give a
     * file a type.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_JUNK = 1;
    public static final int TYPE_CACHE = 2;
    public static final int TYPE_IMAGE = 3;

    /**
     * Names are lower-cased before lookup, so every entry must stay lower case; "CheckResUpdate"
     * and "WeiXin" folders match as "checkresupdate" and "weixin".
     */
    public static final Set<String> JUNK_DIRS = new HashSet<>(Arrays.asList("cache", "xlog", "crash", "checkresupdate"));
    public static final Set<String> CACHE_DIRS = new HashSet<>(Arrays.asList("sns", "avatar", "brandicon"));
    public static final Set<String> IMAGE_DIRS = new HashSet<>(Arrays.asList("image2", "weixin"));
    public static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "webp"));

    public WxScanPresenter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * A missing root makes listFiles return null, and walk then adds nothing for it.
     */
    public static List<File> getRoots() {
        File ext = Environment.getExternalStorageDirectory();
        return Arrays.asList(new File(ext, "tencent/MicroMsg"),
                new File(ext, "Android/data/com.tencent.mm/MicroMsg"));
    }

    /**
     * Finds junk and useless cache; keeps their paths in WxCleanOptions for the clean.
     */
    public void scanJunk() {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                final List<File> junk = new ArrayList<>();
                final List<File> cache = new ArrayList<>();
                for (File root : getRoots()) {
                    // Each root starts at TYPE_NONE; because the images list is null, image files
                    // are passed over.
                    walk(root, TYPE_NONE, junk, cache, null);
                }
                // Byte sums are computed here on the worker, since File.length reads the file
                // system.
                final double junkSize = size(junk);
                final double cacheSize = size(cache);
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The path lists are stored before the view callbacks, so a view that
                        // reacts to the sizes can already find them in WxCleanOptions.
                        WxCleanOptions.getInstance().setJunkFiles(paths(junk));
                        WxCleanOptions.getInstance().setCacheFiles(paths(cache));
                        WxCleanView view = getView();
                        if (view != null) {
                            view.onJunkFileSizeUpdate(junkSize);
                            view.onUselessCacheSizeUpdate(cacheSize);
                        }
                    }
                });
            }
        });
    }

    /**
     * Finds the chat images and puts them into ImageManager.
     */
    public void scanImages() {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                final List<File> images = new ArrayList<>();
                for (File root : getRoots()) {
                    walk(root, TYPE_NONE, null, null, images);
                }
                final double imagesSize = size(images);
                final List<ImageManager.ImageItem> items = new ArrayList<>();
                for (File file : images) {
                    // Length and modification time are read here on the worker as well, so the
                    // main-thread step only hands the list over.
                    items.add(new ImageManager.ImageItem(file.getPath(), file.length(), file.lastModified()));
                }
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        ImageManager.getInstance().setImages(items);
                        WxCleanView view = getView();
                        if (view != null) {
                            view.onChatImagesSizeUpdate(imagesSize);
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds every file below dir to the list of its type; a null list skips that type. dirType is
     * the type the folders above have given.
     */
    private static void walk(File dir, int dirType, List<File> junk, List<File> cache, List<File> images) {
        // listFiles gives null for a path that does not exist, is not a folder or cannot be read,
        // and such a folder is skipped.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Locale.US keeps the lower-casing independent of the device language.
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                // A folder itself never lands in a list; only the files below it do.
                walk(child, childDirType(name, dirType), junk, cache, images);
                continue;
            }
            int type = fileType(name, dirType);
            if (type == TYPE_JUNK && junk != null) {
                junk.add(child);
            } else if (type == TYPE_CACHE && cache != null) {
                cache.add(child);
            } else if (type == TYPE_IMAGE && images != null) {
                images.add(child);
            }
        }
    }

    private static int childDirType(String name, int parentType) {
        // Junk and cache carry all the way down: cache/a/b is still junk. Image does not carry
        // that way, so image2/sns becomes cache.
        if (parentType == TYPE_JUNK || parentType == TYPE_CACHE) {
            return parentType;
        }
        if (JUNK_DIRS.contains(name)) {
            return TYPE_JUNK;
        }
        if (CACHE_DIRS.contains(name)) {
            return TYPE_CACHE;
        }
        if (IMAGE_DIRS.contains(name)) {
            return TYPE_IMAGE;
        }
        // A folder not in any set inherits its parent's type, so image2/ab/cd stays image.
        return parentType;
    }

    private static int fileType(String name, int dirType) {
        // The checks run junk, then cache, then image. In an image folder "a.log" is junk and
        // "th_a" is cache, and a .tmp file is junk wherever it lies.
        if (dirType == TYPE_JUNK || name.endsWith(".log") || name.endsWith(".tmp")) {
            return TYPE_JUNK;
        }
        if (dirType == TYPE_CACHE || name.startsWith("th_")) {
            return TYPE_CACHE;
        }
        if (dirType == TYPE_IMAGE) {
            // WeChat keeps received images without an extension.
            int dot = name.lastIndexOf('.');
            // In an image folder "a" (no dot) and "a.jpg" count as images, while "a.mp4" gives
            // TYPE_NONE; "a." has an empty extension, which is not in the set.
            if (dot < 0 || IMAGE_EXTENSIONS.contains(name.substring(dot + 1))) {
                return TYPE_IMAGE;
            }
        }
        return TYPE_NONE;
    }

    private static List<String> paths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static double size(List<File> files) {
        // The sum is kept as a double and given to the view callbacks as is; an empty list gives
        // 0.0.
        double total = 0;
        for (File file : files) {
            total += file.length();
        }
        return total;
    }
}
