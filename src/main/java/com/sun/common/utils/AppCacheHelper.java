package com.sun.common.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.sun.common.format.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures the cache of every installed app: what the system reports for it (when usage access
 * allows) plus its Android/data/&lt;pkg&gt;/cache folder on external storage. Runs on the
 * caller's thread and answers through exactly one callback.
 */
public final class AppCacheHelper {

    /** No installed package could be read. */
    public static final int ERROR_NO_PACKAGES = 1;

    private AppCacheHelper() {
    }

    /**
     * Every installed package, zero sizes included, goes to onScanFinished; an empty list goes
     * to onScanFailed instead.
     */
    public static void scanCache(Context context, ScanCallback callback) {
        List<CacheInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        File dataDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        }
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            CacheInfo info = new CacheInfo();
            info.packageName = packageInfo.packageName;
            if (appInfo != null) {
                info.appName = appInfo.loadLabel(pm).toString();
                info.icon = appInfo.loadIcon(pm);
            }
            info.cacheSize = systemCacheBytes(context, appInfo);
            if (dataDir != null) {
                info.cacheSize += sizeOf(new File(new File(dataDir, packageInfo.packageName), "cache"));
            }
            list.add(info);
        }
        if (list.isEmpty()) {
            callback.onScanFailed(list, ERROR_NO_PACKAGES);
        } else {
            callback.onScanFinished(list);
        }
    }

    /** The cache the system counts for the app; 0 without usage access or before API 26. */
    private static long systemCacheBytes(Context context, ApplicationInfo appInfo) {
        if (appInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0;
        }
        try {
            StorageStatsManager manager =
                    (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            if (manager == null) {
                return 0;
            }
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
                    appInfo.packageName, Process.myUserHandle());
            return stats.getCacheBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] children = file.listFiles();
        long total = 0;
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    public static String formatSize(long size) {
        return SizeFormatter.formatFileSize(size);
    }

    /** One app's cache. */
    public static class CacheInfo {
        public String packageName;
        public String appName;
        public long cacheSize;
        public Drawable icon;
    }

    /** Answer of scanCache. */
    public interface ScanCallback {
        void onScanFinished(List<CacheInfo> list);

        void onScanFailed(List<CacheInfo> list, int errorCode);
    }
}
