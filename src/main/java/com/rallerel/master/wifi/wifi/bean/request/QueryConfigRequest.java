/*
 * Holds a user uuid and an app name over BaseEntity; each getter returns the stored string as it
 * is, or null if it was never set.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class QueryConfigRequest extends BaseEntity {

    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
