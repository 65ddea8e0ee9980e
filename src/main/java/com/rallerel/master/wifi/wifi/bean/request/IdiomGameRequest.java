/*
 * Carries a user uuid, an app name and an answer result, all as strings, and its only constructor
 * requires all three.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class IdiomGameRequest extends BaseEntity {

    public String userUuid; 	        //   用户唯一标识
    public String appname; 	            //   app身份标识
    public String result; 	//   答题结果（0：错误，1：正确）


    /**
     * The arguments come in the order appname, userUuid, result, which is not the field order. All
     * three are Strings, so swapping two of them still compiles. Since there is no no-argument
     * constructor, code can only create an instance through this one.
     */
    public IdiomGameRequest(String appname, String userUuid, String result) {
        this.appname = appname;
        this.userUuid = userUuid;
        this.result = result;
    }

    public String getAppname() {
        return appname;
    }

    public String getResult() {
        return result;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
