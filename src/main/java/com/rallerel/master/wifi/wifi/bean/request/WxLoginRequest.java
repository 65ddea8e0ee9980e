/*
 * Carries an app name, a device code and a code, all as strings over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class WxLoginRequest extends BaseEntity{

    public String appname;
    public String deviceCode;
    /**
     * Unlike WxBindRequest, this class carries no user uuid, and getCode returns whatever string
     * was stored, null if unset.
     */
    public String code;

    public String getAppname() {
        return appname;
    }

    public String getCode() {
        return code;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
