/*
 * Event carrying one enable flag, set at construction, read through isEnable and changed with
 * setEnable.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class UnInstallButtonStateEvent extends BaseEntity {

    public boolean isEnable;

    public UnInstallButtonStateEvent(boolean isEnable) {
        this.isEnable = isEnable;
    }


    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }
}
