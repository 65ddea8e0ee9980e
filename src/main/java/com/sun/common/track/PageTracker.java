package com.sun.common.track;

/**
 * Receives a page's show and hide reports.
 */
public class PageTracker {
    public void onShow() {
    }

    public void onHide() {
    }

    public void release() {
    }
}
