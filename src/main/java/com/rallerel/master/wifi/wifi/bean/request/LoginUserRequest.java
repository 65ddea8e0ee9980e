/*
 * Holds one user uuid over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class LoginUserRequest extends BaseEntity {

    public String userUuid;

    /**
     * Declaring this constructor explicitly means that adding another constructor would not remove
     * the no-argument form.
     */
    public LoginUserRequest() {

    }

    public String getUserUuid() {
        return userUuid;
    }


    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }


}
