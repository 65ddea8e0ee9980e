package com.android.handlers;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * Holds the push message and notification-click handlers installed at start-up, for the push
 * service to deliver to.
 */
public class PushHandlers {
    private static UmengMessageHandler messageHandler;
    private static UmengNotificationClickHandler notificationClickHandler;

    public static void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public static UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public static void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public static UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
