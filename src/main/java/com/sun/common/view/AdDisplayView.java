package com.sun.common.view;

/**
 * Marks a page as a view of the quick-clean switch presenter BannerAdView.
 */
public interface AdDisplayView {
}
