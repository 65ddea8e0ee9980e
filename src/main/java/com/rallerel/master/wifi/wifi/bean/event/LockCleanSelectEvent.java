/*
 * Event carrying a selected flag, an int level and a long size. They default to false, 0 and 0,
 * and the sender sets them through the setters.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class LockCleanSelectEvent extends BaseEntity {

    public boolean isSelected;

    public int level;

    public long size;




    public int getLevel() {
        return level;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
