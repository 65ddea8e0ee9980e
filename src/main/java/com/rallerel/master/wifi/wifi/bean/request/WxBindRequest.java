/*
 * Carries an app name, a code string and a user uuid over BaseEntity, each through plain
 * accessors.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class WxBindRequest extends BaseEntity{

    public String appname;         // app身份标识
    /**
     * code is a String here, whereas BoundPhoneRequest keeps its code as an Integer, so values
     * cannot be passed between the two without conversion.
     */
    public String code;            // 微信登录授权,string 类型的数据。
    public String userUuid;         // 用户身份标识

    public String getAppname() {
        return appname;
    }

    public String getCode() {
        return code;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }


}
