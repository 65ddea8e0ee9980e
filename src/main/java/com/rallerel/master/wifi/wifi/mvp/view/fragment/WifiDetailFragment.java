/*
 * Shows the details of one Wi-Fi network and lets the user connect to it or forget it. The screen
 * is built from a WifiBean passed in the arguments. A connect attempt can take one of two paths.
 * If the network has a saved configuration, it is enabled directly. Otherwise a password dialog
 * adds a new configuration and starts a 15-second timeout. The broadcast receiver, the timeout and
 * the settings-screen result all change mWifiBean and mConnecting, then call initDataAndEvents
 * again to rebuild the rows and the button. The receiver is registered in initWidgets and
 * unregistered in onDestroyView.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.tracker.EventTracker;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.sun.common.log.LogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.sun.common.stats.StatsTracker;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.util.ToastUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiDetailFragment extends BaseMvpFragment {
    public LinearLayout mLlContainer;
    public TextView mTvButton;
    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public TextView mTvTitle;

    /**
     * The values stored in mButtonState, which onClick reads to choose between connecting and
     * opening the system Wi-Fi settings.
     */
    private static final int BUTTON_STATE_CONNECT = 1;
    private static final int BUTTON_STATE_FORGET = 2;
    public WifiBean mWifiBean;
    public WifiConnectDialog mConnectDialog;
    public WifiBroadcastReceiver mReceiver;
    public int mButtonState; //1立即连接 2 忘记 条件不在这个里面不可能点击
    /**
     * True from the start of a connect attempt until it succeeds, fails authentication or times
     * out; the timeout and the supplicant-error handler act only while it is true.
     */
    public boolean mConnecting;
    /**
     * Handle for the pending connect timeout, so that a success, an auth error or view destruction
     * can cancel it.
     */
    public Disposable mTimerDisposable;

    /**
     * Safe to call at any time: it does nothing when no timer was started or the timer has already
     * fired or been disposed.
     */
    public final void disposeTimer() {
        if(mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.ck;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {

    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper.with(this).init();
    }

    @Override
    public void initWidgets(View view) {
        mTvTitle.setText("网络详情");
        // The receiver must be unregistered in onDestroyView, because it holds this fragment and
        // touches its views.
        mReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//监听wifi是否连接状态
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);//监听密码是否正确
        getActivity().registerReceiver(mReceiver, intentFilter);
        EventTracker.getInstance().logEvent("page", "page", "page_wifi_detail");
        StatsTracker.onEvent("wifidetailPage", new String[]{"connect", "true"});
    }

    @Override
    public void initDataAndEvents() {
        // This method is re-run after every state change, so the old rows are cleared first to
        // avoid duplicates.
        mLlContainer.removeAllViews();
        // The argument bean is copied into a new WifiBean only on the first call; later calls
        // reuse mWifiBean as changed by the receiver or by onActivityResult.
        if(mWifiBean == null) {
            WifiBean bean = getArgumentBean();
            mWifiBean = new WifiBean();
            mWifiBean.setWifiName(bean.getWifiName());
            mWifiBean.setLevel(bean.getLevel());
            mWifiBean.setLevelValue(bean.getLevelValue());
            mWifiBean.setState(bean.getState());
            mWifiBean.setCapabilities(bean.getCapabilities());
            mWifiBean.setLinkSpeed(bean.getLinkSpeed());
            mWifiBean.setIpAddress(bean.getIpAddress());
        }
        addDetailRow("WiFi名称", mWifiBean.getWifiName());
        // Level is taken as a negative dBm-like value, so -45 is shown as "55%".
        addDetailRow("信号强度", (100 + mWifiBean.getLevelValue()) + "%");
        // Empty capabilities map to "", which addDetailRow then skips, so no encryption row is
        // shown.
        addDetailRow("加密方式", TextUtils.isEmpty(mWifiBean.getCapabilities()) ? "" : WifiSupportManager.getEncryptionType(mWifiBean.getCapabilities()));
        addDetailRow("最大连接速度", mWifiBean.getLinkSpeed());
        addDetailRow("分配的IP地址", mWifiBean.getIpAddress());
        // Only the exact state "未连接" offers connecting; any other state, such as "已连接", turns the
        // button into forget.
        if(mWifiBean.getState().equals("未连接")) {
            mButtonState = BUTTON_STATE_CONNECT;
            mTvButton.setText("立即连接");
        } else {
            mButtonState = BUTTON_STATE_FORGET;
            mTvButton.setText("忘记WiFi");
        }
    }

    /**
     * Returns null when no arguments were set; newInstance stores the bean under the same
     * "key_bean" key.
     */
    public final WifiBean getArgumentBean() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            return (WifiBean)bundle.getSerializable("key_bean");
        }
        return null;
    }

    /**
     * Null or empty values add no row, so clearing the speed or IP on the bean hides those rows on
     * the next rebuild.
     */
    public final void addDetailRow(String key, String value) {
        if(!TextUtils.isEmpty(value)) {
            // Inflated with attachToRoot false so the row takes its layout params from
            // mLlContainer but is added explicitly below.
            View container = LayoutInflater.from(getContext()).inflate(R.layout.d7, mLlContainer, false);
            TextView keyView = container.findViewById(R.id.wo);
            TextView valueView = container.findViewById(R.id.z0);
            keyView.setText(key);
            valueView.setText(value);
            mLlContainer.addView(container);
        }
    }

    /**
     * Use this to create the fragment, because initDataAndEvents expects the bean under
     * "key_bean".
     */
    public static WifiDetailFragment newInstance(WifiBean bean) {
        WifiDetailFragment fragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.i3:
                popToRoot();
                StatsTracker.onEvent("wifidetailBackClick");
                break;
            case R.id.v4:
                if(mButtonState == BUTTON_STATE_CONNECT) {
                    StatsTracker.onEvent("wifidetailConnClick");
                    connectWifi();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                    StatsTracker.onEvent("wifidetailForgetClick");
                }
                break;
        }
    }

    /**
     * There are three paths: an open network is added with an empty password; a secured network
     * with a saved configuration is re-enabled; a secured network with no saved configuration
     * opens the password dialog.
     */
    public final void connectWifi() {//立即连接
        if(WifiSupportManager.getCipherType(mWifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS){//无密码,直接连
            connectNetwork(mWifiBean.getWifiName(), "");
        } else {//以及保存连接信息
            WifiConfiguration tempConfig = WifiSupportManager.findConfiguration(getActivity(), mWifiBean.getWifiName());
            if (tempConfig != null) {//已保存过配置
                WifiInfo wifiInfo = WifiSupportManager.getConnectedWifiInfo(getActivity());
                if(wifiInfo != null) {
                    // The current network is disabled first, then enableNetwork with true switches
                    // to the saved one.
                    WifiSupportManager.getWifiManager(getActivity()).disableNetwork(wifiInfo.getNetworkId());
                }
                WifiSupportManager.getWifiManager(getActivity()).enableNetwork(tempConfig.networkId, true);
                // Unlike connectNetwork, this path leaves the button enabled and starts no
                // timeout; the receiver clears mConnecting when the connection comes up.
                mTvButton.setText("正在连接...");
                mConnecting = true;
            } else {
                showConnectDialog();
            }
        }
    }

    public final void showConnectDialog() {
        // The visibility check stops a second dialog from stacking when this is called again, for
        // example after a repeated auth error.
        if(mWifiBean == null) {
            return;
        }
        if(mConnectDialog != null && mConnectDialog.isVisible()) {
            return;
        }
        mConnectDialog = WifiConnectDialog.newInstance(mWifiBean);
        mConnectDialog.setListener(new WifiConnectDialog.OnConnectListener() {
            @Override
            public void onConnect(String netName, String netPass) {
                // The SSID and password entered in the dialog go through the same add-network path
                // as open networks.
                connectNetwork(netName, netPass);
            }
        });
        FragmentManager fragmentManager = getFragmentManager();
        String tag = WifiConnectDialog.class.getName();
        mConnectDialog.show(fragmentManager, tag);
        // Reports the dialog display to the analytics agent with the same manager and tag.
        VdsAgent.showDialogFragment(mConnectDialog, fragmentManager, tag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from system settings, the network counts as forgotten if its configuration
        // is gone. In that case its connection data is cleared and the button reverts to connect.
        if(requestCode == 100) {
            LogUtil.d("wsLog", "系统wifi返回");
            WifiConfiguration tempConfig = WifiSupportManager.findConfiguration(getActivity(), mWifiBean.getWifiName());
            if (tempConfig == null) {//忘记了
                mWifiBean.setState("未连接");
                mWifiBean.setLinkSpeed("");
                mWifiBean.setIpAddress("");
                initDataAndEvents();
            }
        }
    }
    /**
     * 连接指定的网络
     *
     * @param ssid 热点网络名
     * @param pwd  网络密码
     */
    @SuppressLint("CheckResult")
    public void connectNetwork(String ssid, String pwd) {
        // When Wi-Fi is off, this asks the system to turn it on and returns without adding the
        // network; the user has to tap connect again.
        if(!WifiSupportManager.isWifiEnabled(getContext())) {
            ToastUtils.show("请先打开WiFi");
            WifiSupportManager.openWifi(getContext());
            return;
        }
        WifiConfiguration wifiConfig = WifiSupportManager.createWifiConfig(ssid, pwd,
                WifiSupportManager.getCipherType(mWifiBean.getCapabilities()));
        WifiSupportManager.addNetwork(wifiConfig, getContext());
        // Disabled to block a second attempt; it is re-enabled on success, on an auth error or on
        // timeout.
        mTvButton.setEnabled(false);
        mTvButton.setText("正在连接...");
        mConnecting = true;
        startConnectTimeout();
    }

    //15秒内仍在连接则视为超时
    public final void startConnectTimeout() {
        // Fires once after 15 seconds and delivers on the main thread, so the callback can touch
        // views.
        mTimerDisposable = Observable.timer(15L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // If no success or auth error arrived in time, the button is reset and
                        // connectWifi runs again. A configuration saved by the failed attempt is
                        // then re-enabled directly; otherwise the dialog reopens.
                        if(mConnecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtils.show("连接超时，请重试");
                            mConnecting = false;
                            StatsTracker.onEvent("wifiConnPopupResult", new String[]{"success", "false"});
                            connectWifi();
                        }
                    }
                });
    }

    /**
     * An inner class, so it reads and updates the enclosing fragment's bean, button and flags
     * directly.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // A disconnect or connecting state is only logged; the UI changes only on
                    // CONNECTED.
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi没连接上
                        LogUtil.d("wsLog", "wifi没连上");
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                        LogUtil.d("wsLog", "连上了");
                        WifiInfo wifiInfo = WifiSupportManager.getConnectedWifiInfo(getContext());
                        // WifiInfo returns the SSID wrapped in double quotes, so they are stripped
                        // before comparing with the bean's plain name.
                        String ssid = wifiInfo.getSSID().replace("\"", "");
                        if(TextUtils.isEmpty(ssid)) {
                            return;
                        }
                        if(ssid.equals(mWifiBean.getWifiName())) {//当前连接的就是该WiFi
                            // The toast appears only on a change to connected, not on repeated
                            // CONNECTED broadcasts.
                            if(!TextUtils.equals("已连接", mWifiBean.getState())) {
                                ToastUtils.show("连接成功");
                            }
                            mWifiBean.setState("已连接");
                            // The bean's IP address and link speed are refreshed from the live
                            // connection so the rebuilt rows show them.
                            mWifiBean.setIpAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
                            mWifiBean.setLinkSpeed(WifiSupportManager.getLinkSpeedText(wifiInfo));
                            mTvButton.setEnabled(true);
                            disposeTimer();
                            mConnecting = false;
                            StatsTracker.onEvent("wifiConnPopupResult", new String[]{"success", "true"});
                        } else {
                            // Another network came up, so this one is marked not connected and the
                            // button offers connect.
                            mWifiBean.setState("未连接");
                        }
                        // Rebuilds the rows and the button from the updated bean in both branches.
                        initDataAndEvents();
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {
                        //正在连接
                        LogUtil.d("wsLog", "正在连接");
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    //密码验证
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    LogUtil.d("wsLog", "连接错误，错误码：" + error);
                    // Only an authentication failure during an attempt started here counts as a
                    // wrong password.
                    if (error == WifiManager.ERROR_AUTHENTICATING && mConnecting) {
                        //密码错误
                        mTvButton.setEnabled(true);
                        mTvButton.setText("立即连接");
                        ToastUtils.show("密码错误，请重试");
                        // Reopens the password dialog so the user can retry with another password.
                        showConnectDialog();
                        disposeTimer();
                        mConnecting = false;
                        StatsTracker.onEvent("wifiConnPopupResult", new String[]{"success", "false"});
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is disposed as well, so a pending timeout cannot update views after they are
        // gone.
        getActivity().unregisterReceiver(mReceiver);
        disposeTimer();
    }
}
