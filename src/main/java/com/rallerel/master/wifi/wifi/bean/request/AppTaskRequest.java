/*
 * Carries a user uuid, an app name and a list of TaskList entries, each pairing a task id with a
 * coin multiplier. The outer getter and setter pass the list reference straight through without
 * copying it. Later changes to a list given to setTaskList therefore show up in this request.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

import java.util.List;

public class AppTaskRequest extends BaseEntity {

    public String userUuid;
    public String appname;

    public List<TaskList> taskList;

    public String getAppname() {
        return appname;
    }



    public List<TaskList> getTaskList() {
        return taskList;
    }

    public String getUserUuid() {
        return userUuid;
    }




    public void setAppname(String appname) {
        this.appname = appname;
    }



    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }




    /**
     * When the no-argument constructor is used, both int fields start at 0, so a multiple left
     * unset reads 0.
     */
    public static class TaskList{
        //app任务ID
        public int taskId;

        //app金币翻倍倍数
        public int multiple;

        public TaskList() {
        }

        public int getMultiple() {
            return multiple;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Sets both fields at once, task id first; for example, new TaskList(7, 2) gives taskId 7
         * and multiple 2.
         */
        public TaskList(int taskId, int multiple) {
            this.taskId = taskId;
            this.multiple = multiple;
        }
    }

}
