/*
 * Event carrying one package name string, set by the only constructor.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class EventPackageName  extends BaseEntity {
    public String packageName;
    public EventPackageName(String packageName){
        this.packageName = packageName;
    }
}
