/*
 * Shows the home Wi-Fi screen: nearby networks in a RecyclerView inside a sliding panel, plus a
 * top status view for the current connection. Wi-Fi and connectivity broadcasts, a Wi-Fi network
 * callback, pull-to-refresh and a repeating timer all call presenter.refreshWifiList, and the
 * presenter's results come back through showWifiList. The receiver and refreshWifiInfo write the
 * shared fields wifiEnabled, wifiConnected, currentSsid and currentWifi, which are read when the
 * list and status view are drawn. updatePopupTypes turns the stored last-use stamps of five
 * features into at most one popup type, saves it and passes it to the adapter. initView registers
 * the receiver and network callback, and onDestroyView unregisters them.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.almighty.wifi.R;
import com.android.adapter.WifiListAdapter;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.callback.WifiAdapterCallback;
import com.android.d5.n;
import com.android.display.DensityUtils;
import com.android.event.FirstFunBackEvent;
import com.android.event.OpenFloatFunctionEvent;
import com.android.event.RefreshHomeEvent;
import com.android.event.WifiExceptionEvent;
import com.android.h5.b;
import com.android.k6.l;
import com.android.log.Logger;
import com.android.mvp.BasePresenter;
import com.android.prefs.AppPreferences;
import com.android.presenter.WifiHomePresenter;
import com.android.u1.g;
import com.android.util.NetworkUtils;
import com.android.util.PermissionUtils;
import com.android.view.WifiHomeView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.widget.MySlidingUpPanelLayout;
import com.solmelor.wifi.widget.NetWorkStatusTopView;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Wifi界面
 */

public class WifiHomeFragment extends BaseMvpFragment implements WifiHomeView, WifiAdapterCallback {
    public static final String TAG = WifiHomeFragment.class.getSimpleName();

    @BindView(R.id.i8)
    public RecyclerView mRvWifi;

    @BindView(R.id.i6)
    public SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.q4)
    public NetWorkStatusTopView mNetWorkStatusTopView;

    @BindView(R.id.ja)
    public MySlidingUpPanelLayout mSlidingLayout;

    @BindView(R.id.gt)
    public RelativeLayout mRlBottom;

    /**
     * Created in initView with the fragment as callback and the initial, empty popupTypes set.
     */
    public WifiListAdapter wifiAdapter;
    /**
     * The fragment's own copy of the last result; showWifiList clears and refills it instead of
     * keeping the list it was given.
     */
    public List<WifiBean> wifiList = new ArrayList<>();
    /**
     * Written only by the WIFI_STATE_CHANGED branch of the receiver; while false, showWifiList
     * drops every result it receives.
     */
    public boolean wifiEnabled;
    /**
     * Set true by a CONNECTED network state or by an active Wi-Fi connectivity change, and false
     * by DISCONNECTED or CONNECTING; the mobile-network branch leaves it unchanged.
     */
    public boolean wifiConnected;
    /**
     * SSID with its quotes stripped by refreshWifiInfo, emptied on disconnect or while connecting;
     * showWifiList uses it to take the connected network out of the list.
     */
    public String currentSsid;
    /**
     * Last network reported by onAvailable; onCapabilitiesChanged refreshes only for this network.
     */
    public Network currentNetwork;
    public WifiBroadcastReceiver wifiReceiver;
    public WifiHomePresenter presenter;
    /**
     * Mirrors the panel state from the slide listener and is passed to every status-view update.
     */
    public boolean panelExpanded = false;
    /**
     * Starts as the first-launch flag and is cleared after the first permission request is
     * reported, so only that report says "firstin".
     */
    public boolean locationFirstIn;
    /**
     * Same idea as locationFirstIn, but cleared after the first permission result is reported.
     */
    public boolean permissionFirstIn;
    /**
     * Bean for the connected network, created on the first refreshWifiInfo and then updated in
     * place; it is handed to the adapter and the status view.
     */
    public WifiBean currentWifi;
    /**
     * Connection info from the previous refreshWifiInfo; its network id is compared with the new
     * one to detect a switch to another network.
     */
    public WifiInfo wifiInfo;
    public boolean initialFirst;
    /**
     * Set at the end of initView; setUserVisibleHint can run before the view exists and returns
     * early until this is true.
     */
    public boolean viewCreated;
    /**
     * Handle of the repeating refresh; null or disposed means no timer is running, which is what
     * startRefreshTimer checks.
     */
    public b refreshDisposable;
    /**
     * Replaced by the set read from AppPreferences on each updatePopupTypes call; the adapter gets
     * the new set through setPopupTypes.
     */
    public Set<Integer> popupTypes;
    /**
     * Last visibility hint; showNetSafeGuideDialog shows its dialog only while this is true.
     */
    public boolean userVisible;

    /**
     * -1 is the value returned until a setter is called.
     */
    public int spacingBottom = -1;
    public int spacingTop = -1;

    public static WifiHomeFragment newInstance() {
        // No arguments are attached, so getArguments() in initView is null for fragments made
        // here.
        WifiHomeFragment fragment = new WifiHomeFragment();
        return fragment;
    }

    public Network getCurrentNetwork() {
        return currentNetwork;
    }

    public void setCurrentNetwork(Network currentNetwork) {
        this.currentNetwork = currentNetwork;
    }

    @Override
    public int getSpacingBottom() {
        return spacingBottom;
    }

    public void setSpacingBottom(int spacingBottom) {
        this.spacingBottom = spacingBottom;
    }

    @Override
    public int getSpacingTop() {
        return spacingTop;
    }

    public void setSpacingTop(int spacingTop) {
        this.spacingTop = spacingTop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cc;
    }

    @Override
    public void initView(View view) {
        // The first-launch flag is read once here, and both permission-report flags start from it.
        initialFirst = isFirstLaunch();
        permissionFirstIn = locationFirstIn = initialFirst;

        if (getArguments() != null) {
            getArguments().getBoolean("first_net_speedup_showed", true);
        }

        // 计算panel的高度
        int panelHeight = AppPreferences.getMainHeight();
        // A stored height of 0 means none has been measured yet, so the root view is measured
        // after its first layout pass and the result is stored.
        if (panelHeight == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // onGlobalLayout fires on every layout pass; removing the listener first means
                    // the height is stored and the panel sized only once.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int mainHeight = view.getHeight();
                    AppPreferences.setMainHeight(mainHeight);
                    // The panel height is the root height minus 154 dp (55 + 81 + 18) and the
                    // status bar, plus 12 dp; e.g. a 1920 px root on a density-3 screen with a 72
                    // px status bar gives 1920 − 462 − 72 + 36 = 1422 px.
                    mSlidingLayout.setPanelHeight(mainHeight - DensityUtils.dp2px(55.0F + 81 + 18) - getStatusBarHeight() + DensityUtils.dp2px(12));
                }
            });
        } else {
            // Same formula with the stored height; nothing here updates the stored height once it
            // is nonzero, so later size changes are not measured again.
            mSlidingLayout.setPanelHeight(panelHeight - DensityUtils.dp2px(55.0F + 81 + 18) - getStatusBarHeight() + DensityUtils.dp2px(12));
        }

        // 顶部留出状态栏的高度
        ViewGroup.LayoutParams lp = mRlBottom.getLayoutParams();
        ViewGroup.MarginLayoutParams ml;
        // Existing margin params are reused; otherwise width and height are copied into new
        // MarginLayoutParams so that a top margin can be set.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ml = (ViewGroup.MarginLayoutParams) lp;
        } else {
            ml = new ViewGroup.MarginLayoutParams(lp);
        }
        // The bottom area starts below the status bar plus 34 dp.
        ml.topMargin = getStatusBarHeight() + DensityUtils.dp2px(34);
        mRlBottom.setLayoutParams(ml);

        mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        popupTypes = new HashSet<>();
        wifiAdapter = new WifiListAdapter(this, popupTypes);
        mRvWifi.setAdapter(wifiAdapter);

        // The first-launch flag is read again here rather than reusing initialFirst.
        reportHomePageShow(isFirstLaunch());

        // wifi状态改变广播监听(是否链接了wifi，wifi的状态)
        wifiReceiver = new WifiBroadcastReceiver();
        // The receiver's switch handles only four of these eight actions; scan results, RSSI and
        // the two string actions match no case and are ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        // Registered on the activity with this exact receiver instance, which onDestroyView passes
        // to unregisterReceiver.
        getActivity().registerReceiver(wifiReceiver, filter);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Requests only Wi-Fi transport, so networkCallback hears about Wi-Fi networks alone.
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
        }

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#303F9F"));
        mSwipeLayout.setDistanceToTriggerSync(200);
        // Starts the 30-second refresh; the tick checks presenter for null itself.
        startRefreshTimer();
        viewCreated = true;
        // Runs after the adapter exists so that setPopupTypes reaches it.
        updatePopupTypes();
    }

    /**
     * Logs five homePageShow events, one per function item: netSpeedup and netSpeedTest always
     * report finishcleaning, and the other three report finishcleaning if their stamp lies within
     * the last 20 minutes (1,200,000 ms) and cleanable otherwise.
     */
    public final void reportHomePageShow(boolean ifFirstIn) {
        String firstInStr = ifFirstIn ? "firstin" : "UnFirstin";
        Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "netSpeedup", "functionStatus", "finishcleaning");
        Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "netSpeedTest", "functionStatus", "finishcleaning");
        long safeCleanStamp = AppPreferences.getNetSafeTime();
        // E.g. a net-safe stamp 5 minutes old gives 300,000 < 1,200,000 and finishcleaning; a
        // stamp of 0 gives a difference far above the limit and cleanable.
        if (System.currentTimeMillis() - safeCleanStamp < 20 * 60 * 1000) {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "netSafe", "functionStatus", "finishcleaning");
        } else {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "netSafe", "functionStatus", "cleanable");
        }

        long coolingStamp = AppPreferences.getPhoneCoolDownTime();
        if (System.currentTimeMillis() - coolingStamp < 20 * 60 * 1000) {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "myPhoneCoolDown", "functionStatus", "finishcleaning");
        } else {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "myPhoneCoolDown", "functionStatus", "cleanable");
        }

        long speedUpStamp = AppPreferences.getPhoneSpeedUpTime();
        if (System.currentTimeMillis() - speedUpStamp < 20 * 60 * 1000) {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "myPhoneSpeeding", "functionStatus", "finishcleaning");
        } else {
            Analytics.onEvent("homePageShow", "ifFirst", firstInStr, "functionItem", "myPhoneSpeeding", "functionStatus", "cleanable");
        }
    }

    /**
     * 获取当前所在的每个网络的信息
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // Only the newest available network is kept; an earlier one that is still up no longer
            // triggers refreshes.
            setCurrentNetwork(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Capability changes of other Wi-Fi networks are ignored; for the tracked one the list
            // is refreshed without the forced flag.
            if (network.equals(getCurrentNetwork())) {
                presenter.refreshWifiList(false);
            }
        }
    };

    @Override
    public void initListener(View view) {
        // A pull first offers the location-permission dialog if needed, then forces a refresh, and
        // hides the spinner after 1500 ms whatever the refresh returns.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showPermissionDesc();
                presenter.refreshWifiList(true);
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Guards against the bound view being cleared before the 1500 ms delay
                        // ends.
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                }, 1500);
            }
        });
        mSlidingLayout.a(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Logger.debug("newState:", String.valueOf(newState));
                // Only EXPANDED and COLLAPSED are handled; other panel states leave the flags and
                // views as they were.
                switch (newState) {
                    case EXPANDED:
                        // 展开时禁用下拉刷新
                        mSwipeLayout.setEnabled(false);
                        panelExpanded = true;
                        mSlidingLayout.setExpand(true);
                        mNetWorkStatusTopView.updateWifiStatus(currentSsid, panelExpanded, wifiConnected);
                        mNetWorkStatusTopView.setSettingIconVisibility(View.GONE);
                        break;
                    case COLLAPSED:
                        mSwipeLayout.setEnabled(true);
                        panelExpanded = false;
                        mSlidingLayout.setExpand(false);
                        mNetWorkStatusTopView.updateWifiStatus(currentSsid, panelExpanded, wifiConnected);
                        mNetWorkStatusTopView.setSettingIconVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        mNetWorkStatusTopView.setOnTopViewListener(new NetWorkStatusTopView.OnTopViewListener() {
            @Override
            public void onSettingClick() {
                // getActivity() is null once the fragment is detached, in which case the click
                // does nothing.
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                if (activity != null) {
                    SettingsPageFragment page = SettingsPageFragment.newInstance(true);
                    activity.startFragment(WifiHomeFragment.this, page);
                    Analytics.onEvent("settingIconClick");
                }
            }

            @Override
            public void onWifiStatusClick(WifiBean wifiBean) {
                BaseMvpActivity activity = (BaseMvpActivity) getActivity();
                if (activity != null) {
                    WifiDetailFragment page = WifiDetailFragment.newInstance(wifiBean);
                    activity.startFragment(WifiHomeFragment.this, page);
                    Analytics.onEvent("wifiStatusIconClick");
                }
            }
        });
    }

    /**
     * 如果没有定位权限，动态权限先弹出说明dialog
     */
    public final void showPermissionDesc() {
        // needRequest false means coarse location is already granted, so no dialog is shown.
        if (!PermissionUtils.needRequest(android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return;
        }
        // onDeny does nothing, so the dialog comes back on the next pull, resume or event that
        // calls this method.
        PermissionDescFragment.show(getActivity()).setOnPermissionDescListener(new PermissionDescFragment.OnPermissionDescListener() {
            @Override
            public void onAllow() {
                requestLocationPermission();
            }

            @Override
            public void onDeny() {
            }
        });
    }

    public final void requestLocationPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 100 is the one onRequestPermissionsResult acts on; coarse location is
        // first, and only the first grant result is checked there.
        requestPermissions(permissions.toArray(new String[0]), 100);
        // Reported before the flag is cleared, so only the first request counts as "firstin".
        Analytics.onEvent("locationPermissionShow", "ifFirst", locationFirstIn ? "firstin" : "UnFirstin");
        locationFirstIn = false;
    }

    /**
     * Shows the net safe guide dialog.
     */
    public final void showNetSafeGuideDialog() {
        // The guide appears only while Wi-Fi is connected and the fragment is visible; otherwise
        // the call does nothing.
        if (NetworkUtils.isWifiConnected(AppContext.get()) && userVisible) {
            NetSafeGuideDialog dialog = NetSafeGuideDialog.newInstance();
            dialog.setOnGuideListener(new NetSafeGuideDialog.OnGuideListener() {
                @Override
                public void onConfirm() {
                    FragmentActivity activity = getActivity();
                    // Confirm opens the ARP check only when the host is MainActivity.
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.startFragment(WifiHomeFragment.this, ArpCheckFragment.newInstance("HomePopup"));
                    }
                }

                @Override
                public void cancel() {
                    // Cancelling falls back to the location-permission dialog.
                    showPermissionDesc();
                }
            });
            // Not cancelable, so only the dialog's own buttons close it.
            dialog.setCancelable(false);
            FragmentManager mFragmentManager = getFragmentManager();
            dialog.show(mFragmentManager, "NetSafeGuideDialog");
            VdsAgent.showDialogFragment(dialog, mFragmentManager, "NetSafeGuideDialog");
        }
    }

    @Override
    public void initImmersionBar() {
        g config = g.a(this);
        config.c(false);
        config.g(R.id.qu);
        config.w();
    }

    /**
     * 自动刷新wifi信号强度 30s hearbeat
     */
    public final void startRefreshTimer() {
        // A new timer is built only when none is active, so the calls from initView, onResume,
        // visibility changes and permission grants never stack timers.
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = n.a(0L, 30L, TimeUnit.SECONDS)
                    .a(com.android.b6.b.b())
                    .a((com.android.k5.g<Long>) tick -> {
                        // Each tick refreshes without the forced flag; presenter can still be null
                        // if the timer fires before addPresenters.
                        if (presenter != null) {
                            presenter.refreshWifiList(false);
                        }
                    }).d();
        }
    }

    @Override
    public void addPresenters(List<BasePresenter> presenterList) {
        // The presenter is used without null checks in the receiver, network callback and refresh
        // listener, so it has to exist before they fire.
        presenter = new WifiHomePresenter(getActivity());
        presenterList.add(presenter);
    }

    @Override
    public void showWifiList(List<WifiBean> wifiList) {
        // Results that arrive while Wi-Fi is not known to be enabled are dropped entirely, leaving
        // the previous list in place.
        if (wifiEnabled) {
            Logger.debug(TAG, wifiList == null ? "wifi列表为空" : "wifi size: " + wifiList.size() + " " + wifiList.toString());
            // Clears and refills the fragment's list; a null or empty result leaves it empty.
            this.wifiList.clear();
            if (wifiList != null && wifiList.size() != 0) {
                this.wifiList.addAll(wifiList);
            }
            // The current Wi-Fi is set before the list.
            wifiAdapter.setCurrentWifi(currentWifi);
            wifiAdapter.setWifiList(this.wifiList);
            // Runs after setWifiList, on the same list object that was passed to the adapter.
            if (wifiConnected) {
                if (!TextUtils.isEmpty(currentSsid) && this.wifiList.size() != 0) {
                    Iterator<WifiBean> it = this.wifiList.iterator();
                    while (it.hasNext()) {
                        WifiBean next = it.next();
                        if (TextUtils.equals(currentSsid, next.getWifiName())) {
                            // Removes only the first entry whose name equals the connected SSID;
                            // the break right after the removal keeps the iterator's next() from
                            // running again on the changed list, which would throw
                            // ConcurrentModificationException.
                            this.wifiList.remove(next);
                            break;
                        }
                    }
                }
                // 连接wifi后，刷新NetWorkStatusTopView
                mNetWorkStatusTopView.updateWifiStatus(currentSsid, panelExpanded, wifiConnected);
            }
        }
    }

    @Override
    public void refreshWifiIfReady() {
        // Refreshes only when both Wi-Fi and location are enabled, since either being off is
        // checked first.
        if (WifiSupportManager.isWifiEnabled(getActivity()) && WifiSupportManager.isLocationEnabled(getActivity())) {
            presenter.refreshWifiList(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code onHandleWifiExceptionEvent uses to open the location settings.
        if (requestCode == 101) {
            // 从定位设置页返回后刷新
            if (wifiAdapter != null) {
                wifiAdapter.refreshState();
            }
            refreshWifiInfo();
            // refreshWifiInfo runs first so the status view gets the updated bean.
            mNetWorkStatusTopView.setWifiBean(currentWifi);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer, receiver, network callback and adapter are all released before
        // super.onDestroyView.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        if (wifiAdapter != null) {
            wifiAdapter.release();
        }
        super.onDestroyView();
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onFirstFunBackEvent(FirstFunBackEvent event) {
        updatePopupTypes();
        // The net-safe guide is shown only when the event asks for it and type 1 is selected; in
        // every other case the permission dialog is offered.
        if (event.showGuide && popupTypes.contains(1)) {
            showNetSafeGuideDialog();
        } else {
            showPermissionDesc();
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent event) {
        if (wifiAdapter != null) {
            // Redraws every row without reloading the list.
            wifiAdapter.notifyDataSetChanged();
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onHandleWifiExceptionEvent(WifiExceptionEvent event) {
        int type = event.getType();
        // Type 1 opens the location settings with request code 101, handled in onActivityResult;
        // type 0 offers the permission dialog; any other type is ignored.
        switch (type) {
            case 1:
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                showToast("请开启定位服务，获取附近WiFi信息");
                break;
            case 0:
                showPermissionDesc();
                break;
        }
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // 这个监听wifi的打开与关闭，与wifi的连接无关
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_DISABLING);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLING:
                            Logger.debug(TAG, "正在关闭");
                            // While disabling, wifiEnabled stays true; only DISABLED clears it.
                            wifiAdapter.refreshState();
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            Logger.debug(TAG, "已经关闭");
                            wifiAdapter.refreshState();
                            wifiEnabled = false;
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            Logger.debug(TAG, "正在打开");

                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            Logger.debug(TAG, "已经打开");
                            // Set before the refresh so that the coming results pass the check in
                            // showWifiList.
                            wifiEnabled = true;
                            // 更新wifi列表
                            presenter.refreshWifiList(false);
                            wifiAdapter.refreshState();
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            Logger.debug(TAG, "未知状态");
                            break;
                    }
                    break;
                // 这个监听wifi的连接状态即是否连上了一个有效无线路由
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Every network-state change refreshes without the forced flag; DISCONNECTED
                    // and CONNECTED then refresh again with it.
                    presenter.refreshWifiList(false);
                    Parcelable parcelableExtra = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Log.d(TAG, "--NetworkInfo--" + parcelableExtra.toString());
                    // States other than DISCONNECTED, CONNECTED and CONNECTING get only the first
                    // refresh.
                    if (NetworkInfo.State.DISCONNECTED == ((NetworkInfo) parcelableExtra).getState()) {
                        Logger.info(TAG, "wifi没连接上");
                        wifiConnected = false;

                        presenter.refreshWifiList(true);
                        currentSsid = "";
                        // wifi连接状态的刷新
                        mNetWorkStatusTopView.updateWifiStatus(currentSsid, panelExpanded, wifiConnected);
                    } else if (NetworkInfo.State.CONNECTED == ((NetworkInfo) parcelableExtra).getState()) {
                        Logger.info(TAG, "wifi连接上了");
                        wifiConnected = true;
                        // 更新wifi列表
                        presenter.refreshWifiList(true);
                        // refreshWifiInfo fills currentWifi and currentSsid before both go to the
                        // status view.
                        refreshWifiInfo();
                        mNetWorkStatusTopView.setWifiBean(currentWifi);
                        // wifi连接状态的刷新
                        mNetWorkStatusTopView.updateWifiStatus(currentSsid, panelExpanded, wifiConnected);
                    } else if (NetworkInfo.State.CONNECTING == ((NetworkInfo) parcelableExtra).getState()) {
                        Logger.info(TAG, "wifi正在连接");
                        wifiConnected = false;
                        // While connecting, the SSID is emptied and the status view shows a
                        // connecting state instead of a network name.
                        currentSsid = "";

                        mNetWorkStatusTopView.setExpanded(panelExpanded);
                        mNetWorkStatusTopView.showConnecting();
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The active network decides the status: Wi-Fi marks the connection and
                    // reloads its info, mobile shows the mobile state, and a null or unconnected
                    // network shows no network; a connected network of any other type changes
                    // nothing.
                    NetworkInfo mActiveNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (mActiveNetworkInfo != null) {
                        if (mActiveNetworkInfo.isConnected()) {
                            if (mActiveNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                Logger.info(TAG, "当前WiFi连接可用 ");
                                wifiConnected = true;
                                refreshWifiInfo();

                                mNetWorkStatusTopView.setWifiBean(currentWifi);
                                // Re-checked because the net-safe popup (type 1) is offered only
                                // while Wi-Fi is connected.
                                updatePopupTypes();
                            } else if (mActiveNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                Logger.info(TAG, "当前移动网络连接可用 ");
                                mNetWorkStatusTopView.showMobileConnected();
                                updatePopupTypes();
                            }
                        } else {
                            Logger.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                            mNetWorkStatusTopView.showNoNetwork();
                        }
                    } else {
                        Logger.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                        mNetWorkStatusTopView.showNoNetwork();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter state is refreshed for every request code, before the code is checked.
        if (wifiAdapter != null) {
            wifiAdapter.refreshState();
        }
        switch (requestCode) {
            case 100:
                // Only the first result, coarse location, decides success; e.g. results {GRANTED,
                // DENIED} still count as granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the timer is restarted and the connection info reloaded; the
                    // status view is updated only if Wi-Fi is on.
                    startRefreshTimer();
                    refreshWifiInfo();
                    if (WifiSupportManager.isWifiEnabled(getActivity())) {
                        mNetWorkStatusTopView.setWifiBean(currentWifi);
                    }

                    Analytics.onEvent("locationPermissionResult", "ifFirst", !permissionFirstIn ? "UnFirstin" : "firstin", "success", "true");
                } else {
                    Analytics.onEvent("locationPermissionResult", "ifFirst", !permissionFirstIn ? "UnFirstin" : "firstin", "success", "false");
                }
                // Cleared for any result, so later results report "UnFirstin".
                permissionFirstIn = false;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume()");
        // Restarts the timer that onPause disposed.
        startRefreshTimer();
        // On first launch the permission dialog is not offered here.
        if (!isFirstLaunch()) {
            showPermissionDesc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause()");
        // Disposing keeps the handle non-null, and startRefreshTimer treats a disposed handle as
        // no timer.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the early return so that showNetSafeGuideDialog sees visibility even
        // before the view exists.
        userVisible = isVisibleToUser;
        if (!viewCreated) return;
        // Becoming hidden stops the timer; becoming visible starts it again, reports the page as
        // not first and recomputes popup types.
        if (!isVisibleToUser) {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
        } else {
            startRefreshTimer();
        }

        if (isVisibleToUser) {
            reportHomePageShow(false);
        }

        if (isVisibleToUser) {
            updatePopupTypes();
        }
    }

    /**
     * 根据各功能最近一次使用的时间，计算首页需要提示的功能
     */
    public final void updatePopupTypes() {
        // Last-use stamps of the five features; a value of 0 or less means the feature has never
        // been used.
        long speedUpStamp = AppPreferences.getSpeedUpTime();
        long safeCleanStamp = AppPreferences.getNetSafeTime();
        long coolDownStamp = AppPreferences.getCoolDownTime();
        long myPhoneCoolDownStamp = AppPreferences.getPhoneCoolDownTime();
        long myPhoneSpeedUpStamp = AppPreferences.getPhoneSpeedUpTime();

        // Counts the features used at least once, from 0 to 5.
        int disableCount = 0;
        if (speedUpStamp > 0) {
            disableCount++;
        }
        if (safeCleanStamp > 0) {
            disableCount++;
        }
        if (coolDownStamp > 0) {
            disableCount++;
        }
        if (myPhoneCoolDownStamp > 0) {
            disableCount++;
        }
        if (myPhoneSpeedUpStamp > 0) {
            disableCount++;
        }
        // The first time two or more features have been used, the float function is marked opened
        // and an OpenFloatFunctionEvent is posted; once marked, this never runs again.
        if (!AppPreferences.isFloatFunctionOpened() && disableCount >= 2) {
            // finished cleaning count >= 2, open float function
            AppPreferences.setFloatFunctionOpened();
            com.android.k6.c.d().b(new OpenFloatFunctionEvent());
        }

        popupTypes = AppPreferences.getPopupTypes();
        // Each flag is true when its feature was used within the last 20 minutes; a stamp of 0
        // gives a difference far above 1,200,000 and so false.
        boolean speedUpItemHasOpen = (System.currentTimeMillis() - speedUpStamp < 20 * 60 * 1000);
        boolean safeCleanItemHasOpen = (System.currentTimeMillis() - safeCleanStamp < 20 * 60 * 1000);
        boolean coolDownItemHasOpen = (System.currentTimeMillis() - coolDownStamp < 20 * 60 * 1000);
        boolean myPhoneCoolDownItemHasOpen = (System.currentTimeMillis() - myPhoneCoolDownStamp < 20 * 60 * 1000);
        boolean myPhoneSpeedUpItemHasOpen = (System.currentTimeMillis() - myPhoneSpeedUpStamp < 20 * 60 * 1000);

        if (speedUpStamp > 0 && speedUpItemHasOpen) {
            popupTypes.remove(0);
        }
        if (safeCleanStamp > 0 && safeCleanItemHasOpen) {
            popupTypes.remove(1);
        }
        if (coolDownStamp > 0 && coolDownItemHasOpen) {
            popupTypes.remove(2);
        }
        if (myPhoneCoolDownStamp > 0 && myPhoneCoolDownItemHasOpen) {
            popupTypes.remove(3);
        }
        if (myPhoneSpeedUpStamp > 0 && myPhoneSpeedUpItemHasOpen) {
            popupTypes.remove(4);
        }

        // The set is emptied here, so the selection below starts from nothing and adds at most one
        // type.
        popupTypes.clear();

        // With all five used: type 0 if speed-up is older than 20 minutes; else the first stale
        // one of 1 (only on Wi-Fi), 4, 2, 3. E.g. speed-up 5 min ago, off Wi-Fi, phone speed-up 10
        // min ago, cool-down 1 h ago gives {2}; all fresh gives an empty set.
        if (disableCount >= 5) {
            if (speedUpItemHasOpen) {
                if (!safeCleanItemHasOpen && NetworkUtils.isWifiConnected(AppContext.get())) {
                    popupTypes.add(1);
                } else {
                    if (!myPhoneSpeedUpItemHasOpen) {
                        popupTypes.add(4);
                    } else {
                        if (!coolDownItemHasOpen) {
                            popupTypes.add(2);
                        } else {
                            if (!myPhoneCoolDownItemHasOpen) {
                                popupTypes.add(3);
                            }
                        }

                    }
                }

            } else {
                popupTypes.add(0);
            }
        } else {
            // With fewer than five used, the first never-used feature is picked in the order 0, 1
            // (only on Wi-Fi), 4, 2, 3; if the only unused one is net-safe and Wi-Fi is off,
            // nothing is added.
            if (speedUpStamp <= 0) {
                popupTypes.add(0);
            } else if (safeCleanStamp <= 0 && NetworkUtils.isWifiConnected(AppContext.get())) {
                popupTypes.add(1);
            } else if (myPhoneSpeedUpStamp <= 0) {
                popupTypes.add(4);
            } else if (coolDownStamp <= 0) {
                popupTypes.add(2);
            } else if (myPhoneCoolDownStamp <= 0) {
                popupTypes.add(3);
            }
        }
        // Saved so the next call and refreshWifiInfo start from this selection.
        AppPreferences.savePopupTypes(popupTypes);

        if (popupTypes.contains(1)) {
            int dangerousDeviceCount = AppPreferences.getDangerousDeviceCount();
            // When net-safe is suggested and the stored device count is 0 or at least 85, it is
            // reset to a random value from 1 to 24.
            if (dangerousDeviceCount >= 85 || dangerousDeviceCount == 0) {
                AppPreferences.setDangerousDeviceCount(new Random().nextInt(24) + 1);
            }
        }

        // The adapter is null until initView creates it, so the set is only saved in that case.
        if (wifiAdapter != null) {
            wifiAdapter.setPopupTypes(popupTypes);
        }
    }

    public final int getStatusBarHeight() {
        // Reads the platform's status-bar dimension; a missing resource leaves the height at 0.
        int resourceId = AppContext.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = AppContext.get().getResources().getDimensionPixelSize(resourceId);
        }

        // 取不到状态栏高度时的兜底
        if (statusBarHeight == 0) {
            // If the height is still 0, the value from g.a(getActivity()) is used when nonzero,
            // and 25 dp otherwise.
            if (g.a(getActivity()) == 0) {
                statusBarHeight = DensityUtils.dp2px(25);
            } else {
                statusBarHeight = g.a(getActivity());
            }
        }
        return statusBarHeight;
    }

    /**
     * 刷新wifi连接信息
     */
    public final void refreshWifiInfo() {
        WifiInfo info = WifiSupportManager.getConnectionInfo(getActivity());
        WifiSupportManager.getConnectionInfo(getActivity());
        // Without connection info nothing changes, including currentSsid and currentWifi.
        if (info == null) {
            return;
        }
        // A switch counts only when a previous info with a valid id (not -1) exists and the new id
        // differs, so the first call after start never triggers this.
        if (wifiInfo != null && wifiInfo.getNetworkId() != -1 && info.getNetworkId() != wifiInfo.getNetworkId()) {
            // Refresh popupTypes if wifi changed but not first time.
            long safeCLeanStamp = AppPreferences.getNetSafeTime();
            boolean safeCleanItemHasOpen = (System.currentTimeMillis() - safeCLeanStamp < 20 * 60 * 1000);
            if (safeCLeanStamp > 0 && safeCleanItemHasOpen) {
                // Moving the net-safe stamp back exactly 20 minutes makes it stale (the check is
                // strictly less than), so net-safe can be suggested again on the new network.
                AppPreferences.setNetSafeTime(System.currentTimeMillis() - 20 * 60 * 1000);
                popupTypes.clear();
                AppPreferences.savePopupTypes(popupTypes);
                updatePopupTypes();
            }
        }
        wifiInfo = info;
        // WifiInfo reports SSIDs in double quotes, which are removed for display and for matching
        // list entries by name.
        currentSsid = wifiInfo.getSSID().replace("\"", "");
        WifiConfiguration currentConfig = null;
        List<WifiConfiguration> mWifiConfiguration = WifiSupportManager
                .getConfiguredNetworks(getActivity());
        if (wifiInfo != null) {
            for (WifiConfiguration config : mWifiConfiguration) {
                // Compared with the raw quoted SSID, the form configured networks also use, and
                // also by network id, so two saved configs with the same name are told apart.
                if (TextUtils.equals(config.SSID, wifiInfo.getSSID())
                        && config.networkId == wifiInfo.getNetworkId()) {
                    currentConfig = config;
                    break;
                }
            }
        }

        // Created once and then updated in place on every refresh.
        if (currentWifi == null) {
            currentWifi = new WifiBean();
        }
        currentWifi.setWifiName(currentSsid);
        currentWifi.setLevelValue(wifiInfo.getRssi());
        currentWifi.setLinkSpeed(WifiSupportManager.getLinkSpeed(wifiInfo));
        currentWifi.setIdAddress(WifiSupportManager
                .intToIp(wifiInfo.getIpAddress()));
        currentWifi.setState("已连接");
        // Capabilities change only when a matching saved configuration was found; otherwise the
        // bean keeps its previous value.
        if (currentConfig != null) {
            currentWifi.setCapabilities(WifiSupportManager.getSecurity(currentConfig));
        }
    }
}
