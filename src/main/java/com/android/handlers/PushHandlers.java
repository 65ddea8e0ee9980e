package com.android.handlers;

import com.rallerel.master.wifi.wifi.MyApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * Hands the push message and notification-click handlers installed at start-up to the push
 * agent, for the push service to deliver to.
 */
public class PushHandlers {
    public static void setMessageHandler(UmengMessageHandler handler) {
        PushAgent.getInstance(MyApplication.getInstance()).setMessageHandler(handler);
    }

    public static void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        PushAgent.getInstance(MyApplication.getInstance()).setNotificationClickHandler(handler);
    }
}
