package com.sun.common.listener;

/**
 * Marks a page as a view of the quick-clean switch presenter BannerAdView.
 */
public interface AdStateListener {
}
