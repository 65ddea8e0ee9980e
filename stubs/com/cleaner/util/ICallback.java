// Stand-in for the native junk-scan library's callback (com.cleaner.util, a JNI library not served).
package com.cleaner.util;

import java.util.List;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util): receives the results of a
 * NativeUtil scan, on the thread that started it.
 */
public interface ICallback {

    /** The package junk found by a full scan. */
    void result(List<AppJunkPackageSets> list);

    /** The total bytes after a rescan of known package junk. */
    void result(double totalSize);

    /** The install packages and big files found on external storage. */
    void result2(List<AppFileItem> list);

    /** The number of package folders about to be scanned. */
    void onInit(int total);

    /** One package folder scanned: its path, its bytes and the share of folders done (0..1). */
    void scan(String path, double size, float percent);
}
