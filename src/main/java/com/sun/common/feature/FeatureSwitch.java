package com.sun.common.feature;

import com.sun.common.settings.SettingsStore;

/**
 * Home-page switches from SettingsStore, both off by default: review ("restricted") mode and the
 * net-safe guide.
 */
public class FeatureSwitch {
    public static boolean isRestricted() {
        return SettingsStore.isRestricted();
    }

    public static boolean isNetSafeGuideDisabled() {
        return SettingsStore.isNetSafeGuideDisabled();
    }
}
