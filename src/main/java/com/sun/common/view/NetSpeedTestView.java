package com.sun.common.view;

import com.sun.common.mvp.MvpView;

/**
 * View of NetSpeedTestPresenter: receives the delay text ("23ms", or "--ms" when unreachable).
 */
public interface NetSpeedTestView extends MvpView {
    void onDelayResult(String delayResult);
}
