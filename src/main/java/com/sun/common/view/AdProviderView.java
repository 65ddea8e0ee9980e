package com.sun.common.view;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * View of AdProviderPresenter: the host of a persistent ad slot. The presenter calls
 * updateAdState, getAdLayoutParams and getAdLayoutId; hosts override them under the later names
 * of each chain.
 */
public interface AdProviderView {

    ViewGroup getAdContainerView();

    void onAdClose();

    default void updateAdState(boolean closable, boolean express) {
        onAdShowResult(closable, express);
    }

    default void onAdShowResult(boolean closable, boolean express) {
        onStateChanged(closable, express);
    }

    default void onStateChanged(boolean closable, boolean express) {
        onAdStateChanged(closable, express);
    }

    default void onAdStateChanged(boolean closable, boolean express) {
    }

    /**
     * Gravity, then the left, top, right and bottom margins of the ad view.
     */
    default int[] getAdLayoutParams() {
        return getMarginDp();
    }

    default int[] getMarginDp() {
        return getAdViewParams();
    }

    default int[] getAdViewParams() {
        return new int[]{Gravity.END | Gravity.BOTTOM, 0, 0, 0, 0};
    }

    default int getAdLayoutId() {
        return getHeaderLayoutId();
    }

    default int getHeaderLayoutId() {
        return 0;
    }
}
