package com.sun.common.notifier;

/**
 * Told each time a page becomes visible.
 */
public class PageVisibleNotifier {
    private static final PageVisibleNotifier INSTANCE = new PageVisibleNotifier();

    public static PageVisibleNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyPageVisible() {
    }
}
