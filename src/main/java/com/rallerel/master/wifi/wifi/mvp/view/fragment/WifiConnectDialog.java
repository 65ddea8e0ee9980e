/*
 * Asks for a password for one Wi-Fi network and hands the name and password to a registered
 * listener. newInstance stores the WifiBean in the arguments bundle, and initWidgets reads it back
 * and shows its name. setListener must be called before the user taps connect, or the tap sends
 * nothing. Password checks run in connect, and the dialog dismisses itself only on cancel or after
 * a successful hand-off.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.base.BaseDialogFragment;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.sun.common.stats.StatsTracker;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.util.ToastUtils;

/**
 * Description: Wifi连接对话框
 */

public class WifiConnectDialog extends BaseDialogFragment {

    public EditText mEtPwd;
    public TextView mTvWifiName;

    public WifiBean wifiBean;
    public OnConnectListener listener;

    public static WifiConnectDialog newInstance(WifiBean wifiBean) {
        WifiConnectDialog wifiConnectFragment = new WifiConnectDialog();
        Bundle args = new Bundle();
        args.putSerializable("key_bean", wifiBean);
        wifiConnectFragment.setArguments(args);
        return wifiConnectFragment;
    }

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    @Override
    public void initWidgets(View view) {
        getDialog().setCanceledOnTouchOutside(false);
        wifiBean = getWifiBean();

        if (wifiBean != null) {
            mTvWifiName.setText(wifiBean.getWifiName());
        }
        StatsTracker.onEvent("wifiConnPopupShow");
    }

    @Override
    public void initViews(View view) {

    }

    @Instrumented
    public void onClick(View view) {
        // The click is reported to the analytics agent before the id switch runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.v5:
                dismissAllowingStateLoss();
                StatsTracker.onEvent("wifiConnPopupCancel");
                break;
            case R.id.vk:
                connect();
                // Logged after connect returns, so the event fires even when validation rejected
                // the password.
                StatsTracker.onEvent("wifiConnPopupConn");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final Dialog dialog = getDialog();
        if (dialog != null)//先判断dialog是否为空
        {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Integer division happens before the multiply: a 1081-pixel-wide screen gives
                // 1081 / 5 = 216, then 216 * 4 = 864 pixels.
                window.setLayout(ScreenUtil.getScreenWidth(getContext()) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public final void connect() {
        // Checks use the trimmed text, so a password of only spaces counts as empty, and an input
        // like " abcdefgh " passes with length 8.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u5bc6\u7801");
            return;
        }
        // Seven characters are rejected and eight are accepted.
        if (getPassword().length() < 8) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u5927\u4e8e8\u4f4d\u7684\u5bc6\u7801");
            return;
        }

        // If either the bean or the listener is missing, nothing is sent and the dialog stays open
        // with no message.
        if (wifiBean != null && listener != null) {
            listener.onConnect(wifiBean.getWifiName(), getPassword());
            dismissAllowingStateLoss();
        }
    }

    public final String getPassword() {
        return mEtPwd.getText().toString().trim();
    }

    public final WifiBean getWifiBean() {
        // Returns null when no arguments were set, as when the dialog is created without
        // newInstance.
        Bundle args = getArguments();
        WifiBean wifiBean = null;
        if (args != null) {
            wifiBean = (WifiBean) args.getSerializable("key_bean");
        }
        return wifiBean;
    }

    public void setListener(OnConnectListener listener) {
        this.listener = listener;
    }

    public interface OnConnectListener {
        void onConnect(String wifiName, String wifiPwd);
    }
}
