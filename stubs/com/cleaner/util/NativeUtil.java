// Stand-in for the native junk-scan library (com.cleaner.util, a JNI library not served): the same
// scan done in Java over external storage.
package com.cleaner.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sun.common.app.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util), written in Java. Scans external
 * storage for junk. Package junk lives under Android/data/&lt;pkg&gt; and Android/obb/&lt;pkg&gt;:
 * each top-level entry of a package folder is one item, ad folders (found at any depth) are items
 * of their own, and a package the system does not know is left over (installed status 2). Then the
 * whole storage is walked for install packages (*.apk) and big files. Both calls run on the
 * caller's thread and report through the callback before they return; the lists may be empty but
 * are never null.
 */
public final class NativeUtil {

    /** A file of at least this many bytes is a big file. */
    static final long BIG_FILE_BYTES = 10L * 1000 * 1000;

    /** Deeper folders are not walked. */
    static final int MAX_DEPTH = 16;

    private NativeUtil() {
    }

    /**
     * Full scan: package junk to {@link ICallback#result(List)}, then storage files to
     * {@link ICallback#result2(List)}.
     */
    public static void nativeGetJunkInfo(ICallback callback, long startMillis) {
        File root = getStorageRoot();
        callback.result(scanPackages(root, callback));
        callback.result2(scanFiles(root));
    }

    /**
     * Rescan: measures the items of a former scan again, in place (an item whose path is gone
     * gets size 0), reports the new total to {@link ICallback#result(double)}, then the storage
     * files to {@link ICallback#result2(List)}. Without former sets it does a full scan.
     */
    public static void nativeScanFileSize(List<AppJunkPackageSets> sets, ICallback callback, long startMillis) {
        if (sets == null) {
            nativeGetJunkInfo(callback, startMillis);
            return;
        }
        double total = 0;
        for (AppJunkPackageSets packageSets : new ArrayList<>(sets)) {
            for (AppJunkCategorySets category : packageSets.getItems()) {
                for (AppJunkItem item : category.getItems()) {
                    File file = new File(item.getPath());
                    long size = 0;
                    if (file.exists()) {
                        size = item.getIsAd() > 0 ? sizeOf(file, 0) : measure(file, null, null, null, 1);
                    }
                    item.setSize(size);
                    total += size;
                }
            }
        }
        callback.result(total);
        callback.result2(scanFiles(getStorageRoot()));
    }

    /** External storage, or null when it is not mounted. */
    static File getStorageRoot() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File root = Environment.getExternalStorageDirectory();
        return root != null && root.isDirectory() ? root : null;
    }

    static List<AppJunkPackageSets> scanPackages(File root, ICallback callback) {
        List<File> packageDirs = new ArrayList<>();
        if (root != null) {
            for (String base : new String[]{"Android/data", "Android/obb"}) {
                File[] dirs = new File(root, base).listFiles();
                if (dirs == null) {
                    continue;
                }
                for (File dir : dirs) {
                    if (dir.isDirectory()) {
                        packageDirs.add(dir);
                    }
                }
            }
        }
        callback.onInit(packageDirs.size());

        Context context = TaskRunner.getContext();
        PackageManager pm = context != null ? context.getPackageManager() : null;
        Map<String, AppJunkPackageSets> byPackage = new LinkedHashMap<>();
        int done = 0;
        for (File dir : packageDirs) {
            String pkg = dir.getName();
            String appName = "None";
            int installedStatus = 1;
            if (pm != null) {
                try {
                    appName = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    installedStatus = 2;
                }
            }
            AppJunkPackageSets packageSets = byPackage.get(pkg);
            if (packageSets == null) {
                packageSets = new AppJunkPackageSets(pkg, installedStatus);
                byPackage.put(pkg, packageSets);
            }
            AppJunkCategorySets cache = new AppJunkCategorySets("cache");
            AppJunkCategorySets ad = new AppJunkCategorySets("ad");
            AppJunkCategorySets other = new AppJunkCategorySets("other");
            long dirSize = 0;
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    long size;
                    if (child.isDirectory() && isAdFolder(child)) {
                        size = sizeOf(child, 1);
                        ad.getItems().add(new AppJunkItem(pkg, appName, child.getPath(), 1, size));
                    } else {
                        size = measure(child, pkg, appName, ad.getItems(), 1);
                        AppJunkCategorySets target = "cache".equalsIgnoreCase(child.getName()) ? cache : other;
                        target.getItems().add(new AppJunkItem(pkg, appName, child.getPath(), 0, size));
                    }
                    dirSize += size;
                }
            }
            for (AppJunkCategorySets category : new AppJunkCategorySets[]{cache, ad, other}) {
                if (!category.getItems().isEmpty()) {
                    packageSets.getItems().add(category);
                }
            }
            done++;
            callback.scan(dir.getPath(), dirSize, done / (float) packageDirs.size());
        }
        return new ArrayList<>(byPackage.values());
    }

    /**
     * Bytes under file, leaving out ad folders; those are added to ads (when given) as items of
     * their own.
     */
    static long measure(File file, String pkg, String appName, List<AppJunkItem> ads, int depth) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return 0;
        }
        long total = 0;
        for (File child : children) {
            if (child.isDirectory() && isAdFolder(child)) {
                if (ads != null) {
                    ads.add(new AppJunkItem(pkg, appName, child.getPath(), 1, sizeOf(child, depth + 1)));
                }
                continue;
            }
            total += measure(child, pkg, appName, ads, depth + 1);
        }
        return total;
    }

    /** All bytes under file. */
    static long sizeOf(File file, int depth) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] children = file.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return 0;
        }
        long total = 0;
        for (File child : children) {
            total += sizeOf(child, depth + 1);
        }
        return total;
    }

    /**
     * Ad SDK and splash material: ad, ads, ad_*, ads_*, adcache*, splash, gdt*, ttad*, ksad*,
     * baidu/mobads.
     */
    static boolean isAdFolder(File dir) {
        String name = dir.getName().toLowerCase(Locale.US);
        if (name.equals("ad") || name.equals("ads") || name.startsWith("ad_") || name.startsWith("ads_")
                || name.startsWith("adcache") || name.equals("splash") || name.startsWith("gdt")
                || name.startsWith("ttad") || name.startsWith("ksad")) {
            return true;
        }
        File parent = dir.getParentFile();
        return name.equals("mobads") && parent != null && parent.getName().equalsIgnoreCase("baidu");
    }

    /** Install packages (type 2) and big files (type 1) anywhere on storage. */
    static List<AppFileItem> scanFiles(File root) {
        List<AppFileItem> files = new ArrayList<>();
        if (root != null) {
            collectFiles(root, files, 0);
        }
        return files;
    }

    private static void collectFiles(File dir, List<AppFileItem> files, int depth) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files, depth + 1);
            } else if (child.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                files.add(new AppFileItem(child.getPath(), child.getName(), child.length(), 2));
            } else if (child.length() >= BIG_FILE_BYTES) {
                files.add(new AppFileItem(child.getPath(), child.getName(), child.length(), 1));
            }
        }
    }
}
