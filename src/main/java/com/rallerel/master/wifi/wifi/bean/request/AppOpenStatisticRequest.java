/*
 * Pairs an int type code with one AppOpenStatisticData; left unset, they read 0 and null.
 */
package com.rallerel.master.wifi.wifi.bean.request;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class AppOpenStatisticRequest extends BaseEntity {

    public int etype; 	            // 数据类型
    public AppOpenStatisticData data;
}
