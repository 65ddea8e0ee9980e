package com.sun.common.listener;

import android.view.View;

/**
 * View of FullscreenAdProviderPresenter: every page holding one implements it. The presenter calls
 * onAdLoad and onAdClicked; the pages override onAdClicked under one of the later names of its
 * chain, so each default hands on to the next.
 */
public interface AdLifecycleListener {

    default void onAdLoad(String placement) {
    }

    default void onAdClicked(String id) {
        onAdClose(id);
    }

    default void onAdClose(String id) {
        onAdClosed(id);
    }

    default void onAdClosed(String id) {
        onAdFailed(id);
    }

    default void onAdFailed(String id) {
        onAdFinished(id);
    }

    default void onAdFinished(String id) {
        onAdEvent(id);
    }

    default void onAdEvent(String id) {
        onAdFail(id);
    }

    default void onAdFail(String id) {
    }

    default void onAdViewLoaded(View view) {
    }
}
