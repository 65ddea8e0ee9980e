package com.sun.common.presenter;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.android.clean.JunkCacheItemFactory;
import com.cleaner.util.AppFileItem;
import com.money.common.utils.thread.ThreadPool;
import com.sun.common.contract.CleanScanListener;
import com.sun.common.mvp.AdModule;
import com.sun.common.node.JunkNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Storage scanner of the short-video apps. It walks their folders under Android/data on a worker
 * thread: log, temp and crash files are garbage, the other files under a cache folder are browsed
 * video cache. Both lists go to the CleanScanListener on the main thread, once per scan.
 */
public class GarbageCleaner extends AdModule<CleanScanListener> {

    /**
     * Douyin and Kuaishou, with their lite versions.
     */
    public static final String[] VIDEO_PACKAGES = new String[]{
            "com.ss.android.ugc.aweme",
            "com.ss.android.ugc.aweme.lite",
            "com.smile.gifmaker",
            "com.kuaishou.nebula"};

    public GarbageCleaner(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The root node of the video-clean list ("垃圾缓存", checked, type 10003).
     */
    public JunkNode createRootGroup() {
        return new JunkCacheItemFactory().getJunkCacheItem();
    }

    public void loadData() {
        startScan();
    }

    public void startScan() {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                final List<AppFileItem> garbage = new ArrayList<>();
                final List<AppFileItem> videoCache = new ArrayList<>();
                File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
                for (String pkg : VIDEO_PACKAGES) {
                    final File root = new File(dataDir, pkg);
                    if (!root.isDirectory()) {
                        continue;
                    }
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            CleanScanListener view = getView();
                            if (view != null) {
                                view.onProgressUpdate(root.getPath(), 0);
                            }
                        }
                    });
                    collect(root, false, false, garbage, videoCache);
                }
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        CleanScanListener view = getView();
                        if (view != null) {
                            view.onGarbageScanned(garbage);
                            view.onVideoCacheScanned(videoCache);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sorts every file below dir: inLog marks a log or crash folder, inCache a cache folder.
     */
    private static void collect(File dir, boolean inCache, boolean inLog,
                                List<AppFileItem> garbage, List<AppFileItem> videoCache) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                boolean logDir = name.equals("log") || name.equals("logs") || name.equals("crash")
                        || name.equals("temp") || name.equals("tmp");
                collect(child, inCache || name.contains("cache"), inLog || logDir, garbage, videoCache);
            } else if (inLog || name.endsWith(".log") || name.endsWith(".tmp")) {
                garbage.add(toItem(child));
            } else if (inCache) {
                videoCache.add(toItem(child));
            }
        }
    }

    private static AppFileItem toItem(File file) {
        return new AppFileItem(file.getPath(), file.getName(), file.length(), 0);
    }
}
