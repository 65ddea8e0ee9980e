/*
 * Holds a user uuid and an app name over BaseEntity with plain accessors. These are the same two
 * fields GetNewRewardRequest carries without a base class.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class NewUserRewardRequest extends BaseEntity {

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
