package com.sun.common.config;

import com.sun.common.settings.SettingsStore;

/**
 * The "left for an ad" switch, read from SettingsStore.
 */
public class FeatureSwitch {
    public static boolean isEnabled() {
        return SettingsStore.isFeatureEnabled();
    }
}
