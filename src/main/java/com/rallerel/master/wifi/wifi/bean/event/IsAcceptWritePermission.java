package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

/**
 * Sticky result of the write-permission check: whether the app may write.
 */
public class IsAcceptWritePermission extends BaseEntity {

    public boolean accept;

    public IsAcceptWritePermission(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }
}
