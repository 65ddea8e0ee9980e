package com.android.contract;

/**
 * Marks the provider of the installed-app list (InstalledAppManager).
 */
public interface AppListProvider {
}
