/*
 * Carries an app name, a user uuid and a numeric code, each read and set through plain accessors.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class BoundPhoneRequest extends BaseEntity {

    public String appname;
    public String userUuid;
    /**
     * code is a boxed Integer, so it stays null until set rather than defaulting to 0. getCode can
     * return null, and unboxing that result into an int without a check throws.
     */
    public Integer code;

    public String getAppname() {
        return appname;
    }

    public Integer getCode() {
        return code;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
