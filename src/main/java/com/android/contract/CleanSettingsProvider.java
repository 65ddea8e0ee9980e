package com.android.contract;

/**
 * The quick-clean settings: the user's switch and the float-permission dialog state.
 */
public interface CleanSettingsProvider {

    boolean isQuickCleanEnabled();

    void setQuickCleanEnabled(boolean enabled);

    void setFloatPermissionDialogShown(boolean isShown);

    boolean isCleanDisabled();

    void onQuickCleanSwitched(boolean enabled);
}
