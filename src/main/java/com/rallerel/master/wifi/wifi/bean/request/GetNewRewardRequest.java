/*
 * Pairs a user uuid with an app name through plain accessors and, unlike NewUserRewardRequest,
 * does not extend BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

public class GetNewRewardRequest {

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
