/*
 * Reads and writes the quick-clean switch and the float-permission dialog flag through SpUtils
 * under fixed keys, behind a lazily created singleton.
 */
package com.android.clean;

import com.android.contract.CleanSettingsProvider;
import com.sun.common.util.SpUtils;

/**
 * Settings backed by SpUtils. isCleanDisabled always returns false, and the switch callback
 * does nothing.
 */
public class CleanSettings implements CleanSettingsProvider {

    public static CleanSettings instance;

    public static CleanSettings getInstance() {
        if (instance == null) {
            synchronized (CleanSettings.class) {
                if (instance == null)
                    instance = new CleanSettings();
            }
        }
        return instance;
    }

    @Override
    public boolean isQuickCleanEnabled() {
        // Reads the key that setQuickCleanEnabled writes; false when it was never written.
        return SpUtils.getInstance().getBoolean("SettingsQuickCleanSwitchState", false);
    }

    @Override
    public void setFloatPermissionDialogShown(boolean isShown) {
        // Only written in this class; nothing here reads it back.
        SpUtils.getInstance().putBoolean("GrantFloatPermissionDialogState", isShown);
    }

    @Override
    public boolean isCleanDisabled() {
        return false;
    }

    @Override
    public void setQuickCleanEnabled(boolean enabled) {
        SpUtils.getInstance().putBoolean("SettingsQuickCleanSwitchState", enabled);
    }

    @Override
    public void onQuickCleanSwitched(boolean enabled) {

    }

}
