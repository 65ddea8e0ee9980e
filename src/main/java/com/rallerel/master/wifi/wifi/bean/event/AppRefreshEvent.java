/*
 * Event with no fields; its type alone is the message.
 */
package com.rallerel.master.wifi.wifi.bean.event;

import com.rallerel.master.wifi.wifi.base.BaseEntity;

public class AppRefreshEvent extends BaseEntity {
}
