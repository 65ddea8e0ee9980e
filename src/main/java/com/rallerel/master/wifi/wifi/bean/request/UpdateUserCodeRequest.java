/*
 * Pairs a user uuid with an int invitation code over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class UpdateUserCodeRequest extends BaseEntity {

    public String userUuid;
    /**
     * This is a primitive int, so a fresh request carries 0 for this code rather than null.
     */
    public int fatherInvatitionCode;

    public int getFatherInvatitionCode() {
        return fatherInvatitionCode;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setFatherInvatitionCode(int fatherInvatitionCode) {
        this.fatherInvatitionCode = fatherInvatitionCode;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
