/*
 * Pairs an int id with a user uuid and an app name over BaseEntity, with plain accessors.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class TurntableToCoinRequest extends BaseEntity {

    /**
     * As a primitive, id reads 0 on a fresh instance, so an unset id cannot be told apart from an
     * explicit 0.
     */
    public int id;
    public String userUuid;
    public String appname;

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
