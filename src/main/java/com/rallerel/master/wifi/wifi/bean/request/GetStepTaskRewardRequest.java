/*
 * Carries an app name, an int target step count and a user uuid, with plain accessors and no base
 * class.
 */
package com.rallerel.master.wifi.wifi.bean.request;

public class GetStepTaskRewardRequest {

    public String appname;
    /**
     * targetStepNum reads 0 until setTargetStepNum is called.
     */
    public int targetStepNum;
    public String userUuid;

    public String getAppname() {
        return appname;
    }

    public int getTargetStepNum() {
        return targetStepNum;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setTargetStepNum(int targetStepNum) {
        this.targetStepNum = targetStepNum;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
