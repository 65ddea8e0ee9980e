package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;
import com.sun.common.permission.PermissionUtils;

import java.util.List;

/**
 * Float-window permission dialog. The positive button opens the system overlay settings with
 * FloGuAct shown over them; either button closes the dialog.
 */
public class FloPmsDiaAct extends BsMvpAct {
    TextView tvPositive;
    TextView tvTitle;
    View mCloseView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, FloPmsDiaAct.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        launch(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.float_permission_dialog;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
    }

    @Override
    public void initView() {
    }

    void jumpPmsPage(View view) {
        PermissionUtils.openSettingsPage(this);
        MyApplication.getApp().setCifEnabled(true);
        final Context appContext = getApplicationContext();
        // Started 300 ms after the settings page so the guide opens on top of it.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                appContext.startActivity(new Intent(appContext, FloGuAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, 300);
        finish();
    }

    void endDialog(View view) {
        finish();
    }
}
