/*
 * Carries an int step count along with the user uuid and app name, over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class StepBubbleRequest extends BaseEntity {

    /**
     * stepNum reads 0 until it is set, and setStepNum stores any int as given, negative values
     * included.
     */
    public int stepNum;
    public String userUuid;
    public String appname;

    public String getAppname() {
        return appname;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
