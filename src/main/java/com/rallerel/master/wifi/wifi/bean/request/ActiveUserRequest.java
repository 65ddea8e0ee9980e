/*
 * Holds one user's app and device identity values as public string fields, each with a matching
 * getter and setter, on top of whatever BaseEntity supplies. Because the fields are public,
 * writing a field directly and calling its setter have the same effect. Every getter returns the
 * stored reference unchanged.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class ActiveUserRequest extends BaseEntity {

    public String appname;     // app身份标识
    public String version;  // app版本
    public String ua;          // User-Agent
    public String androidId;   // 安卓id
    public String imei;        // 设备码
    public String mac;         // mac地址
    public String oaid;        // oaid
    public String userUuid;         // 用户唯一标识

    public String getAppname() {
        return appname;
    }

    public String getVersion() {
        return version;
    }

    public String getUa() {
        return ua;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Like every other field here, userUuid reads as null until it is assigned, because nothing in
     * this class sets a default.
     */
    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
