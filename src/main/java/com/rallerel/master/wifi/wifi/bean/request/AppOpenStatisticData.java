/*
 * Carries three device identifier strings and an int new-user flag as public fields, with no
 * accessors.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class AppOpenStatisticData extends BaseEntity {

    public String imei;
    public String androidid;
    public String mac;
    public int is_new; 	// 是否为新用户（1：是，0：否）
}
