/*
 * Holds an int amount together with the user uuid and app name it applies to, and it extends no
 * base class.
 */
package com.rallerel.master.wifi.wifi.bean.request;

public class GetMoneyRequest {

    /**
     * amount reads 0 until it is set, so a request whose amount was never filled carries zero.
     */
    public int amount;
    public String userUuid;
    public String appname;

    public int getAmount() {
        return amount;
    }

    public String getAppname() {
        return appname;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
