/*
 * Event object carrying one package name, set at construction and changeable through the setter.
 * The field is spelled pakcName, and its JSON output keeps that spelling.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class AfterUninstallEvent extends BaseEntity {

    public String pakcName;

    public AfterUninstallEvent(String pakcName) {
        this.pakcName = pakcName;
    }

    public String getPakcName() {
        return pakcName;
    }

    public void setPakcName(String pakcName) {
        this.pakcName = pakcName;
    }


}
