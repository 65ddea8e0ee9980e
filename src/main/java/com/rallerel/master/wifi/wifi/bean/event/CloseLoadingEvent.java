/*
 * Event carrying one boolean, isShowLoading, given at construction and read or changed through the
 * accessors.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class CloseLoadingEvent extends BaseEntity {

    public boolean isShowLoading;

    public CloseLoadingEvent(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }


    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
