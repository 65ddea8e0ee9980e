/*
 * Holds one app's package name, label and icon, fixed at construction, plus a mutable lock flag.
 * getAppName, isSelected and setSelected are aliases over the same name and flag, so ticking a row
 * and locking an app change one state.
 */
package com.sun.common.model;

import android.graphics.drawable.Drawable;

/**
 * One app row of the app-lock lists; its flag means "this app is (to be) locked".
 */
public class LockAppInfo {
    private final String packageName;
    private final String name;
    private final Drawable icon;
    /**
     * The only mutable field; the selected and locked accessors all read or write it.
     */
    private boolean locked;

    public LockAppInfo(String packageName, String name, Drawable icon, boolean locked) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getAppName() {
        return getName();
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return isLocked();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setSelected(boolean selected) {
        setLocked(selected);
    }
}
