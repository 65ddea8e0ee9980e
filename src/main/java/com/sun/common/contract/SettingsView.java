package com.sun.common.contract;

import com.sun.common.mvp.MvpView;

/**
 * View of SettingsPresenter: the settings page with its quick-clean red dot.
 */
public interface SettingsView extends MvpView {

    void setRedDotVisible(boolean isVisible);
}
