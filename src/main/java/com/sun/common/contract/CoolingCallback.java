package com.sun.common.contract;

/**
 * View of the temperature presenter NativeAdView.
 */
public interface CoolingCallback {

    default void onInfoText(String info) {
    }

    default void onFlagText(boolean flag, String text) {
    }
}
