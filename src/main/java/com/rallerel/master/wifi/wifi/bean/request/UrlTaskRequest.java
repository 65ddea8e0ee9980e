/*
 * Carries an app name, a user uuid and a task id over BaseEntity.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class UrlTaskRequest extends BaseEntity {

    public String appname;
    public String userUuid;
    /**
     * taskId is a long, wider than the int taskId in AppTaskRequest.TaskList, and an unset value
     * reads 0L.
     */
    public long taskId;

    public String getAppname() {
        return appname;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
