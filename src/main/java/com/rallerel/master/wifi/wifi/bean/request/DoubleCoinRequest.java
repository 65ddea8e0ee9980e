/*
 * Carries a user uuid, an app name, a free-text reason and an int multiplier, each with a plain
 * getter and setter.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class DoubleCoinRequest extends BaseEntity{

    public String userUuid;
    public String appname;
    public String reason;
    /**
     * As a primitive int, multiple reads 0 until setMultiple is called, and it has no null state
     * to mark it unset.
     */
    public int multiple;

    public String getAppname() {
        return appname;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getReason() {
        return reason;
    }

    public String getUserUuid() {
        return userUuid;
    }


    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }


}
