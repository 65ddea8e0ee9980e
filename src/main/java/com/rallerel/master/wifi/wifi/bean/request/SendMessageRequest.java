/*
 * Carries a phone number, a user uuid and an app name over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class SendMessageRequest extends BaseEntity {

    /**
     * phone is kept as a String, so leading zeros or a plus sign stay as entered, and nothing here
     * checks its format.
     */
    public String phone;
    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
