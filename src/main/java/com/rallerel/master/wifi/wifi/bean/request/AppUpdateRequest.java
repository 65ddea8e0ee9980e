/*
 * Holds only an app name, read and written through the public field or its plain getter and
 * setter.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class AppUpdateRequest extends BaseEntity {

    public String appname;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
