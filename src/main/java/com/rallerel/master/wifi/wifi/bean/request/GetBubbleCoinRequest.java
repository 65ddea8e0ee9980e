/*
 * Carries a bubble id, a user uuid, a multiplier and an app name with plain accessors. Unlike most
 * request classes beside it, it does not extend BaseEntity, so it inherits nothing from that base.
 */
package com.rallerel.master.wifi.wifi.bean.request;

public class GetBubbleCoinRequest {

    /**
     * On a fresh instance, both bubbleId and multiple read 0.
     */
    public int bubbleId;
    public String userUuid;
    public int multiple;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public int getBubbleId() {
        return bubbleId;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setBubbleId(int bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
