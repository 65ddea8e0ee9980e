/*
 * Initializes the Umeng push SDK for this app's channel, registers the device, and installs two
 * handlers through PushHandlers: one for custom messages and one for custom notification actions.
 * A custom message with a non-empty "dialog" extra becomes a DialogMessage. That message is stored
 * as JSON under "PUSH_DIALOG_MASSAGE" and then posted on the default EventBus, so both current
 * subscribers and later readers of the stored value can get it. The SDK is configured before the
 * PushAgent is obtained and registered.
 */
package com.android.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.android.handlers.PushHandlers;
import com.android.model.DialogMessage;
import com.android.util.ChannelUtil;
import com.google.gson.Gson;
import com.sun.common.log.LogUtil;
import com.sun.common.util.SpUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;

public class PushManager {
    public static void initPush(Application application, boolean debug) {
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(application);
        // The callback only logs the outcome; the device token is not kept anywhere in this code.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.info("Push","deviceToken --> " + deviceToken);
            }
            @Override
            public void onFailure(String code, String desc) {
                LogUtil.debug("Push","u-push register failure：--> code:" + code + ",desc:" + desc);
            }
        });
        UmengMessageHandler messageHandler = new UmengMessageHandler(){
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                LogUtil.debug("Push","dealWithCustomMessage " + msg.getRaw().toString());
                // The "dialog" extra only gates handling; the dialog text comes from msg.custom.
                // force is true only when the "force" extra is exactly "true"; "TRUE" or a missing
                // value gives false.
                if (!TextUtils.isEmpty(msg.extra.get("dialog"))) {
                    DialogMessage mDialogMessage = new DialogMessage(msg.custom, "true".equals(msg.extra.get("force")));

                    // Saving before posting keeps the dialog available even if no EventBus
                    // subscriber is registered when the message arrives.
                    SpUtils.getInstance().putString("PUSH_DIALOG_MASSAGE", new Gson().toJson(mDialogMessage));
                    EventBus.getDefault().post(mDialogMessage);
                }
            }

            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtil.debug("Push","getNotification " + msg.getRaw().toString());
                // Every builder_id falls to default, so this always returns null.
                switch (msg.builder_id) {
                    default:
                        return null;
                }
            }
        };
        PushHandlers.setMessageHandler(messageHandler);
        /**
         * 自定义行为的回调处理
         * */
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtil.debug("Push","dealWithClick" + msg.getRaw().toString());
                // Only the custom value "open_fun" is recognized, and it is just logged; any other
                // value does nothing.
                if (TextUtils.equals(msg.custom, "open_fun")) {
                    LogUtil.debug("Push","open_fun");
                }
            }
        };
        PushHandlers.setNotificationClickHandler(notificationClickHandler);
    }
}
