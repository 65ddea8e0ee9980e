/*
 * Pairs an int id with the user uuid and app name it belongs to, each through plain accessors.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class IdiomToCoinRequest extends BaseEntity {

    /**
     * id is a primitive, so a request whose id was never set carries 0.
     */
    public int id;     //   奖励翻倍Id
    public String userUuid;     //   用户唯一标识
    public String appname;     //   app身份标识

    public String getAppname() {
        return appname;
    }

    public int getId() {
        return id;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
