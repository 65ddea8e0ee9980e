// Stand-in for the native junk-scan library's package bean (com.cleaner.util, a JNI library not served).
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util): the junk of one package folder, by
 * category. Installed status 1 means the package is installed, 2 that only its folders are left.
 */
public class AppJunkPackageSets {
    private final String packageName;
    private final int installedStatus;
    private final List<AppJunkCategorySets> items = new ArrayList<>();

    public AppJunkPackageSets(String packageName, int installedStatus) {
        this.packageName = packageName;
        this.installedStatus = installedStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getInstalledStatus() {
        return installedStatus;
    }

    public List<AppJunkCategorySets> getItems() {
        return items;
    }
}
