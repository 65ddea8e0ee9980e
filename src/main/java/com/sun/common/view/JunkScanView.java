package com.sun.common.view;

/**
 * View of the junk scan presenters: the scan line under the size count-up.
 */
public interface JunkScanView {

    /** show true with the name being scanned; false when the scan line should go. */
    void onScanProgress(boolean show, String name);

    default void onScanPath(String path) {
    }
}
