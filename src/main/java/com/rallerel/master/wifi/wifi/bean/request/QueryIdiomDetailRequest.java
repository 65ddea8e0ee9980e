/*
 * Holds a user uuid and an app name, both set through the only constructor and changeable
 * afterwards with the setters.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class QueryIdiomDetailRequest extends BaseEntity {

    public String userUuid;    // 全局唯一标识
    public String appname;     // app身份标识


    /**
     * This constructor takes appname first even though userUuid is declared first. Both parameters
     * are Strings, so swapped arguments still compile.
     */
    public QueryIdiomDetailRequest(String appname, String userUuid) {
        this.appname = appname;
        this.userUuid = userUuid;
    }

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
