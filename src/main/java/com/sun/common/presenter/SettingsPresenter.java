package com.sun.common.presenter;

import android.support.v4.app.FragmentActivity;

import com.sun.common.contract.SettingsView;
import com.sun.common.mvp.AdModule;

/**
 * Settings page presenter: decides the quick-clean red dot by the home page's rule.
 */
public class SettingsPresenter extends AdModule<SettingsView> {

    public SettingsPresenter(FragmentActivity activity) {
        super(activity);
    }

    public boolean shouldShowRedDot() {
        return FunctionDataProvider.shouldShowRedDot(context);
    }
}
