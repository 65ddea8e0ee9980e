package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's agent: there is no push service, so registering does nothing and
 * never calls back; the message and notification-click handlers it is given are kept for whatever
 * delivers a message to them.
 */
public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }
}
