package com.sun.common.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View of CleanResultAdPresenter: a result page with a native ad slot. The presenter calls
 * canShowAd, updateAdState, onAdClick and onAdCompleted; pages override them under the later
 * names of each chain.
 */
public interface CleanResultAdView {

    ViewGroup getAdContainerView();

    void onAdClose();

    default boolean canShowAd() {
        return isPageVisible();
    }

    default boolean isPageVisible() {
        return true;
    }

    default void updateAdState(boolean noVideo, int position) {
        onAdShow(noVideo, position);
    }

    default void onAdShow(boolean noVideo, int position) {
        onNativeAdResult(noVideo, position);
    }

    default void onNativeAdResult(boolean noVideo, int position) {
    }

    default void onAdClick() {
        onNativeAdClick(0);
    }

    default void onNativeAdClick(int position) {
        onAdClicked((View) null);
    }

    default void onAdClicked(View view) {
    }

    default void onAdCompleted(int position) {
        onAdStateChanged(position);
    }

    default void onAdStateChanged(int position) {
    }

    default void onNativeAdError(String error) {
    }

    default void onNativeAdRendered(View view) {
    }

    default void restoreLayout() {
    }

    default void onDislikeSelect() {
    }
}
