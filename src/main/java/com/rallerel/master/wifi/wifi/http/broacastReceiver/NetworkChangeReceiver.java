/*
 * Broadcast receiver that reports each event to VdsAgent, then looks up the active network and
 * shows a no-connection toast when there is none or it is unavailable. A working connection
 * produces no output.
 */
package com.rallerel.master.wifi.wifi.http.broacastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sun.common.util.ToastUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        //注意：最开始进来时info可能为null
        if (info == null || !info.isAvailable()) {
            ToastUtils.show("当前无网络连接，请检查网络设置");
        }
    }
}
