package com.rallerel.master.wifi.wifi.bean.softwaremanagement;

import android.graphics.drawable.Drawable;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

/**
 * One installed user app of the software-management lists. The model and every tab share the same
 * instances, so equality stays identity; the icon is transient, so Gson and serialisation skip it.
 */
public class SoftInfo extends BaseEntity {

    public String name;
    public transient Drawable icon;
    /** Install day, formatted yyyy-MM-dd. */
    public String firstInstallTime;
    public String packageName;
    /** 0 when the app was not used in the usage window. */
    public long lastTimeUsed;
    /** Bytes. */
    public long size;
    public boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(String firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
