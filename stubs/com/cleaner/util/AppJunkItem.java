// Stand-in for the native junk-scan library's item bean (com.cleaner.util, a JNI library not served).
package com.cleaner.util;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util): one folder or file of an app's
 * junk: owner, path, bytes and whether it holds ad material.
 */
public class AppJunkItem {
    private final String packageName;
    private final String appName;
    private final String path;
    private final int isAd;
    private double size;

    public AppJunkItem(String packageName, String appName, String path, int isAd, double size) {
        this.packageName = packageName;
        this.appName = appName;
        this.path = path;
        this.isAd = isAd;
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The app label, or "None" when the package is not installed. */
    public String getAppName() {
        return appName;
    }

    public String getPath() {
        return path;
    }

    /** 1 for ad material, else 0. */
    public int getIsAd() {
        return isAd;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
