package com.sun.common.junk;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;

import java.util.List;

/**
 * Keeps the last junk scan in memory for the process: the package junk (so a later visit only
 * measures it again) and the storage file items that deep clean lists.
 */
public class JunkCacheManager {
    private static final JunkCacheManager INSTANCE = new JunkCacheManager();

    private volatile boolean firstScan = true;
    private volatile List<AppJunkPackageSets> packageSets;
    private volatile List<AppFileItem> fileItems;

    public static JunkCacheManager getInstance() {
        return INSTANCE;
    }

    /** True until the first full scan has been stored. */
    public boolean isFirstScan() {
        return firstScan;
    }

    public void finishFirstScan() {
        firstScan = false;
    }

    public void saveJunkPackageSets() {
        finishFirstScan();
    }

    public List<AppJunkPackageSets> getPackageSets() {
        return packageSets;
    }

    public List<AppJunkPackageSets> getJunkPackageSets() {
        return getPackageSets();
    }

    public void setPackageSets(List<AppJunkPackageSets> packageSets) {
        this.packageSets = packageSets;
    }

    public void setJunkPackageSets(List<AppJunkPackageSets> packageSets) {
        setPackageSets(packageSets);
    }

    /** Null until a scan has reported its files. */
    public List<AppFileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<AppFileItem> fileItems) {
        this.fileItems = fileItems;
    }

    /** Files were deleted: the next deep clean looks at storage again. */
    public void onCleaned() {
        fileItems = null;
    }
}
