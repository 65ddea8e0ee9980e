package com.sun.common.presenter;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.android.clean.CleanSettings;
import com.sun.common.mvp.AdModule;

/**
 * Quick-clean switch presenter: the user's quick-clean setting and whether the overlay it needs is
 * allowed. The quick-clean banner counts as shown only when both hold. Off by default.
 */
public class BannerAdView extends AdModule<Object> {

    public BannerAdView(Context context) {
        super(context);
    }

    public boolean isQuickCleanEnabled() {
        return CleanSettings.getInstance().isQuickCleanEnabled();
    }

    public void setQuickCleanEnabled(boolean enabled) {
        CleanSettings.getInstance().setQuickCleanEnabled(enabled);
    }

    public boolean isQuickCleanAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public boolean isBannerShown() {
        return isQuickCleanEnabled() && isQuickCleanAvailable();
    }

    public boolean isReady() {
        return isBannerShown();
    }

    public boolean isLoaded() {
        return isBannerShown();
    }

    public boolean isAdShowing() {
        return isBannerShown();
    }

    /**
     * No floating quick-clean window exists to refresh.
     */
    public void refresh(boolean show) {
    }
}
