/*
 * Holds a single user uuid on top of BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class GetUserRequest extends BaseEntity {

    public String userUuid;

    /**
     * Because this constructor is declared explicitly, the no-argument form stays available even
     * if another constructor is added.
     */
    public GetUserRequest() {

    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
