package com.sun.common.contract;

import com.cleaner.util.AppFileItem;

import java.util.List;

/**
 * View of the storage scanner GarbageCleaner. Each list of one scan arrives once, on the main
 * thread; the defaults hand each callback on to its other name.
 */
public interface CleanScanListener {

    void onGarbageScanned(List<AppFileItem> files);

    default void onVideoCacheScanned(List<AppFileItem> files) {
        onBrowsingCacheScanned(files);
    }

    default void onBrowsingCacheScanned(List<AppFileItem> files) {
    }

    default void onProgressUpdate(String path, double size) {
        onScanProgress(path, size);
    }

    default void onScanProgress(String path, double size) {
    }
}
