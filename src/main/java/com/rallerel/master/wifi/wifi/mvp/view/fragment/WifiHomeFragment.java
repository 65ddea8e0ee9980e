/*
 * Runs the Wi‑Fi home screen: a list of nearby networks filled through onWifiListLoaded, a top
 * status view for the current connection, a sliding panel, and one suggested function card chosen
 * from stored last-use times. System Wi‑Fi and connectivity broadcasts and a Wi‑Fi NetworkCallback
 * update the shared fields wifiEnabled, wifiConnected, ssid and currentWifi, which the list
 * callback and the top view then read. A 30-second Rx timer asks the presenter for a fresh list
 * while the page is resumed and visible, and pause, hiding or view destruction stops it.
 * initWidgets sets up the adapter, receivers and timer that the other methods rely on, and
 * onDestroyView takes them down again. Location-permission prompts, guide dialogs and a
 * full-screen speed-test entry are driven by EventBus events, the launch style and remotely
 * configured show limits.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.os.Bundle;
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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.dialog.WiFiSpeedTestLoadingDialog;
import com.rallerel.master.wifi.wifi.widget.MySlidingUpPanelLayout;
import com.rallerel.master.wifi.wifi.widget.NetWorkStatusTopView;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sun.common.adapter.WifiHomeAdapter;
import com.sun.common.remote.RemoteConfig;
import com.sun.common.adload.AdLoadListener;
import com.sun.common.admodel.AdData;
import com.sun.common.app.TaskRunner;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.contract.WifiListView;
import com.sun.common.event.FirstFunBackEvent;
import com.sun.common.event.HomeRefreshEvent;
import com.sun.common.event.UsageThresholdEvent;
import com.sun.common.event.WifiExceptionEvent;
import com.sun.common.feature.FeatureSwitch;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.presenter.WifiListPresenter;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;
import com.sun.common.task.DelayedTask;
import com.sun.common.util.NetworkUtil;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 对应WiFi首页
 */
public class WifiHomeFragment extends BaseMvpFragment
        implements WifiListView, AdLoadListener, AdLifecycleListener {

    /**
     * Argument key under which newInstance stores the launch style; initWidgets reads it back with
     * a default of 0, and onFunctionClick maps the value to the page it opens.
     */
    public static final String KEY_S_S_STYLE = "Key_s_s_style";

    public static final String TAG = WifiHomeFragment.class.getSimpleName();

    /**
     * Request code for the location-source settings screen opened from onHandleWifiExceptionEvent;
     * onActivityResult refreshes the connected network only when this code comes back.
     */
    private static final int REQUEST_CODE_SETTINGS = 101;

    /**
     * Request code for the location permission request; onRequestPermissionsResult reports the
     * outcome and restarts refreshing only for this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;

    // 解锁引导弹窗随机选用的样式
    public static int[] guideStyles = new int[]{0, 3, 1, 4};

    /**
     * Nearby networks from the last presenter result; onWifiListLoaded clears and refills this
     * same object each time, and it is the list the adapter is given.
     */
    public List<WifiBean> wifiList = new ArrayList<>();

    /**
     * Connected network as built by refreshCurrentWifi; it is created once and then overwritten
     * field by field, so the adapter and top view keep the same reference.
     */
    public WifiBean currentWifi;

    public WifiHomeAdapter wifiAdapter;

    /**
     * Launch style from the arguments; 0 opens nothing extra, and 1 to 4 open a page or guide
     * through onFunctionClick.
     */
    public int style;

    public WifiListPresenter wifiListPresenter;

    public SwipeRefreshLayout mSwipeLayout;

    public MySlidingUpPanelLayout mSlidingLayout;

    public NetWorkStatusTopView mNetWorkStatusTopView;

    public ImageView mIvClose;

    public ImageView mIvSpeedCenter;

    public ImageView mIvSpeedTips;

    public ImageView mIvWhiteScroll;

    public RecyclerView mRvWifi;

    public RelativeLayout mRlBottom;

    /**
     * WifiInfo from the previous refreshCurrentWifi call, kept so a change of network id can be
     * detected.
     */
    public WifiInfo currentWifiInfo;

    public FullscreenAdProviderPresenter adPresenter;

    /**
     * SSID of the connected network without quotes, or "" after a disconnected or connecting
     * broadcast; onWifiListLoaded uses it to drop the connected entry from the list.
     */
    public String ssid;

    /**
     * Set only by WIFI_STATE_CHANGED broadcasts; while false, onWifiListLoaded discards every
     * result, so the list stays as it was until an enabled state arrives.
     */
    public boolean wifiEnabled;

    /**
     * Set by the network-state and connectivity broadcasts; decides whether onWifiListLoaded
     * removes the connected entry and updates the top view.
     */
    public boolean wifiConnected;

    /**
     * Mirrors the sliding panel's last settled state; passed to the top view with every
     * updateState call.
     */
    public boolean panelExpanded = false;

    public WifiBroadcastReceiver wifiReceiver;

    /**
     * Values handed out through getFromType and getToType; -1 until a setter is called.
     */
    public int fromType = -1;
    public int toType = -1;

    /**
     * Subscription of the 30-second refresh timer; null or disposed means no timer is running,
     * which is what startWifiRefreshTimer checks before creating a new one.
     */
    public Disposable refreshDisposable;

    /**
     * True until the first location prompt is shown, so only that prompt is reported as "firstin".
     */
    public boolean locationFirstShow;

    /**
     * True until the first permission result arrives, so only that result is reported as
     * "firstin".
     */
    public boolean locationFirstResult;

    /**
     * Set once this page has raised the permission prompt; onResume stops asking after that.
     */
    public boolean locationAsked;

    /**
     * Keeps the unlock guide from being stacked; cleared only when the dialog reports onClose.
     */
    public boolean guideShown;

    /**
     * Last Wi‑Fi network reported by onAvailable; capability changes are acted on only for this
     * network.
     */
    public Network currentNetwork;

    /**
     * Snapshot of isFirstTime taken in initWidgets; decides whether the net-safe guide may be
     * shown on creation.
     */
    public boolean firstIn;

    /**
     * Last value given to setUserVisibleHint; showNetSafeGuide does nothing while it is false.
     */
    public boolean userVisible;

    /**
     * Set at the end of initWidgets; before that, setUserVisibleHint only records visibility and
     * touches no views.
     */
    public boolean viewReady;

    /**
     * Function ids shown as the suggestion card: 0 net speed-up, 1 net safety, 2 speed test, 3
     * phone cooling, 4 phone speed-up, as mapped in updateFunctionList; after that method runs it
     * holds at most one id.
     */
    public Set<Integer> functionTypes;

    /**
     * True while the full-screen speed-test entry is shown; the pulse animation keeps looping only
     * while this is true.
     */
    public boolean fullscreenMode;

    /**
     * Rotation reused each time full-screen mode is switched on; cancelled on exit and in
     * onDestroyView.
     */
    public RotateAnimation scrollAnimation;

    /**
     * Grow-and-shrink pulse for the speed tips icon; built once in startSpeedTipsAnimation and
     * restarted from its own end listener.
     */
    public AnimatorSet speedTipsAnimator;



    /**
     * Registered in initWidgets for Wi‑Fi transport only and unregistered in onDestroyView;
     * onAvailable records the newest Wi‑Fi network, and capability changes on it trigger a list
     * refresh.
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            setCurrentNetwork(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network,
                NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Capability updates for any other network, such as one that is being replaced, are
            // ignored so only the tracked network causes a refresh.
            if (network.equals(getCurrentNetwork())) {
                wifiListPresenter.refreshWifiList(false);
            }
        }
    };

    /**
     * Picks the single suggested function from the five stored last-use times, persists it and
     * hands it to the adapter. Example: speed-up used, net safety never used and the device on
     * Wi‑Fi gives count 1, so the else branch picks id 1; with all five used, the first one older
     * than 20 minutes in the order 0, 1, 4, 2, 3 is picked, and none is picked if all are fresh.
     */
    public final void updateFunctionList() {
        long netSpeedupLastTime = SettingsStore.getNetSpeedupTime();
        long netSafeLastTime = SettingsStore.getNetSafeTime();
        long netSpeedTestLastTime = SettingsStore.getNetSpeedTestTime();
        long phoneCoolingLastTime = SettingsStore.getPhoneCoolingTime();
        long phoneSpeedLastTime = SettingsStore.getPhoneSpeedTime();

        // Counts how many of the five functions have ever been used, i.e. have a stored time above
        // 0.
        int count = 0;
        if (netSpeedupLastTime > 0) {
            count += 1;
        }
        if (netSafeLastTime > 0) {
            count += 1;
        }
        if (netSpeedTestLastTime > 0) {
            count += 1;
        }
        if (phoneCoolingLastTime > 0) {
            count += 1;
        }
        if (phoneSpeedLastTime > 0) {
            count += 1;
        }

        // Once two or more functions have been used, the stored flag is set before posting, so
        // later calls see it and do not post the event again.
        if (!SettingsStore.isUsageThresholdReached()) {
            // 用过两项及以上时只通知一次
            if (count >= 2) {
                SettingsStore.setUsageThresholdReached();
                EventBus.getDefault().post(new UsageThresholdEvent());
            }
        }
        functionTypes = SettingsStore.getFunctionTypes();
        // A function is out of date when at least 1,200,000 ms (20 minutes) have passed since its
        // last use; a never-used function has time 0 and so is always out of date.
        boolean isNetSpeedupOutDate =
                System.currentTimeMillis() - netSpeedupLastTime >= 1200000L;
        boolean isNetSafeOutDate =
                System.currentTimeMillis() - netSafeLastTime >= 1200000L;
        boolean isNetSpeedTestOutDate =
                System.currentTimeMillis() - netSpeedTestLastTime >= 1200000L;
        boolean isPhoneCoolingOutDate =
                System.currentTimeMillis() - phoneCoolingLastTime >= 1200000L;
        boolean isPhoneSpeedOutDate =
                System.currentTimeMillis() - phoneSpeedLastTime >= 1200000L;

        if (netSpeedupLastTime > 0 && !isNetSpeedupOutDate) {
            functionTypes.remove(0);
        }
        if (netSafeLastTime > 0 && !isNetSafeOutDate) {
            functionTypes.remove(1);
        }
        if (netSpeedTestLastTime > 0 && !isNetSpeedTestOutDate) {
            functionTypes.remove(2);
        }
        if (phoneCoolingLastTime > 0 && !isPhoneCoolingOutDate) {
            functionTypes.remove(3);
        }
        if (phoneSpeedLastTime > 0 && !isPhoneSpeedOutDate) {
            functionTypes.remove(4);
        }
        // The set is emptied here, so whatever the steps above did, it holds at most the one id
        // added below.
        functionTypes.clear();

        // 五项都用过时挑出一项已过期的，否则挑出一项还没用过的
        if (count >= 5) {
            // Order of preference is 0, 1, 4, 2, 3; net safety (1) is skipped when the device is
            // not on Wi‑Fi. Example: speed-up used 5 minutes ago and net safety used 30 minutes
            // ago on Wi‑Fi gives id 1.
            if (isNetSpeedupOutDate) {
                functionTypes.add(0);
            } else if (isNetSafeOutDate && NetworkUtil.isWifi(TaskRunner.getContext())) {
                functionTypes.add(1);
            } else if (isPhoneSpeedOutDate) {
                functionTypes.add(4);
            } else if (isNetSpeedTestOutDate) {
                functionTypes.add(2);
            } else if (isPhoneCoolingOutDate) {
                functionTypes.add(3);
            }
        } else {
            // With fewer than five used, the first never-used function in the same order 0, 1, 4,
            // 2, 3 is picked, again skipping net safety when not on Wi‑Fi.
            if (netSpeedupLastTime <= 0) {
                functionTypes.add(0);
            } else if (netSafeLastTime <= 0 && NetworkUtil.isWifi(TaskRunner.getContext())) {
                functionTypes.add(1);
            } else if (phoneSpeedLastTime <= 0) {
                functionTypes.add(4);
            } else if (netSpeedTestLastTime <= 0) {
                functionTypes.add(2);
            } else if (phoneCoolingLastTime <= 0) {
                functionTypes.add(3);
            }
        }
        // Persisted so the next call's getFunctionTypes starts from this pick.
        SettingsStore.saveFunctionTypes(functionTypes);

        if (functionTypes.contains(1)) {
            int value = SettingsStore.getNetSafeValue();
            // When net safety is suggested and the stored score is 0 or at least 85, a new score
            // is drawn: nextInt(24) + 1 lies in 1 to 24 inclusive.
            if (value >= 85 || value == 0) {
                SettingsStore.setNetSafeValue(new Random().nextInt(24) + 1);
            }
        }
        // The adapter is null until initWidgets has run, so early calls only update the stored
        // set.
        if (wifiAdapter != null) {
            wifiAdapter.setFunctionTypes(functionTypes);
        }
    }

    /**
     * Turns on the full-screen speed-test entry when the remote config allows another show.
     * Example: max 3 shows, 2 already shown, interval 3,600,000 ms and the last show 2 hours ago
     * gives true. It returns early once full-screen mode is on, so this method never turns it off;
     * onHomeEyeClick does. A null config or presenter leaves the mode unchanged.
     */
    public final void updateFullscreenAd() {
        if (FeatureSwitch.isRestricted()) {
            return;
        }
        // 如果已经处于全屏模式，什么都不做
        if (fullscreenMode) {
            return;
        }
        if (adPresenter != null) {
            // Looks up the config with the same id pair that createPresenters passes to the ad
            // presenter, so the show limits match that ad slot.
            AdData.Config config =
                    RemoteConfig.getInstance().getConfig(125, 17179869184L);
            if (config != null) {
                // 展示次数未满且距上次展示已超过间隔时才展示
                int totalCount = config.getMaxShowCount();
                long duration = config.getShowInterval();
                // Count and time are written by onHomeEyeClick each time the entry is used.
                int showCount = SettingsStore.getHomeEyeShowCount();
                long lastTime = SettingsStore.getHomeEyeShowTime();
                if (showCount < totalCount &&
                        System.currentTimeMillis() - lastTime >= duration) {
                    setFullscreenMode(true);
                } else {
                    setFullscreenMode(false);
                }
            }
        }
    }

    /**
     * Shows or hides the four full-screen images together and starts or stops their animations;
     * the flag is stored first so the pulse listener sees the new value when cancel ends the
     * animation.
     */
    public final void setFullscreenMode(boolean fullscreen) {
        fullscreenMode = fullscreen;
        mIvClose.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        mIvSpeedCenter.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        mIvSpeedTips.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        mIvWhiteScroll.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
        if (fullscreen) {
            if (scrollAnimation == null) {
                // Pivots at the view's centre (0.5 of its own width and height), so the image
                // spins in place, one full turn every 2000 ms, repeating indefinitely.
                scrollAnimation = new RotateAnimation(0, 360,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            scrollAnimation.setRepeatCount(Animation.INFINITE);
            mIvWhiteScroll.setAnimation(scrollAnimation);
            scrollAnimation.setDuration(2000);
            mIvWhiteScroll.startAnimation(scrollAnimation);
            // The pulse restarts itself from its end listener for as long as fullscreenMode stays
            // true.
            startSpeedTipsAnimation();
        } else {
            // Cancelling ends the set; its end listener then finds fullscreenMode already false
            // and does not restart it.
            if (speedTipsAnimator != null) {
                speedTipsAnimator.cancel();
            }
            if (scrollAnimation != null) {
                scrollAnimation.cancel();
            }
        }
    }

    /**
     * Stores the launch style in the arguments so it is read back in initWidgets.
     */
    public static WifiHomeFragment newInstance(int style) {

        Bundle args = new Bundle();
        args.putInt(KEY_S_S_STYLE, style);
        WifiHomeFragment fragment = new WifiHomeFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.cw;
    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper bar = StatusBarHelper.with(this);
        bar.statusBarDarkFont(false);
        bar.titleBar(R.id.sn);
        bar.init();
    }

    /**
     * Requests a list only when both Wi‑Fi and location services are on, then opens whatever page
     * the launch style asks for.
     */
    @Override
    public void initDataAndEvents() {
        if (WifiSupportManager.isWifiEnabled(getActivity())
                && WifiSupportManager.isLocationServiceEnabled(getActivity())) {
            wifiListPresenter.refreshWifiList(false);
        }
        onFunctionClick(style);
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // Both presenters are added to the list the base class supplies; the ad presenter is
        // created with the same id used for the config lookup in updateFullscreenAd.
        wifiListPresenter = new WifiListPresenter(getActivity());
        presenters.add(wifiListPresenter);
        adPresenter =
                new FullscreenAdProviderPresenter(this, 17179869184L,
                        "homepage_eye", null);
        presenters.add(adPresenter);

    }

    @Override
    public void initViews(View view) {
        // A pull asks for location permission if it is missing and forces a list refresh; the
        // spinner is hidden after 1500 ms whatever the refresh does, and the null check covers a
        // view that is already gone by then.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkLocationPermission();
                wifiListPresenter.refreshWifiList(true);
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeLayout != null) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                }, 1500L);
            }
        });

        mSlidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                    SlidingUpPanelLayout.PanelState newState) {
                LogUtil.debug("newState:", String.valueOf(newState));
                // Pull-to-refresh works only while the panel is collapsed; the settings icon shows
                // only then. Dragging, anchored and hidden states leave all of this unchanged.
                switch (newState) {
                    case COLLAPSED://完成闭合
                        mSwipeLayout.setEnabled(true);
                        panelExpanded = false;
                        mSlidingLayout.setExpand(false);
                        mNetWorkStatusTopView
                                .updateState(ssid, panelExpanded, wifiConnected);
                        mNetWorkStatusTopView.setSettingIconVisibility(View.VISIBLE);
                        break;
                    case EXPANDED://完成展开
                        mSwipeLayout.setEnabled(false);
                        panelExpanded = true;
                        mSlidingLayout.setExpand(true);
                        mNetWorkStatusTopView
                                .updateState(ssid, panelExpanded, wifiConnected);
                        mNetWorkStatusTopView.setSettingIconVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        mNetWorkStatusTopView.setOnTopViewListener(new NetWorkStatusTopView.OnTopViewListener() {
            @Override
            public void onWifiClick(WifiBean bean) {
                // The host must be a BsMvpAct; getActivity() returns null once the fragment is
                // detached, hence the check before adding the detail page.
                BsMvpAct parent = (BsMvpAct) WifiHomeFragment.this.getActivity();
                if (parent != null) {
                    parent.addFragment(WifiHomeFragment.this,
                            WifiDetailFragment.newInstance(bean));
                    StatsTracker.track("wifiStatusIconClick");
                }
            }

            @Override
            public void onSettingClick() {
                BsMvpAct parent = (BsMvpAct) WifiHomeFragment.this.getActivity();
                if (parent != null) {
                    parent.addFragment(WifiHomeFragment.this, SettingsPageFragment.newInstance(true));
                    StatsTracker.track("settingIconClick");
                }
            }
        });
    }

    @Override
    public void initWidgets(View rootView) {
        // Style is read first because initWidgets later checks it for the net-safe guide, and
        // initDataAndEvents passes it to onFunctionClick.
        if (getArguments() != null) {
            style = getArguments().getInt(KEY_S_S_STYLE, 0);
        }

        // Both location flags start equal to firstIn and are cleared after the first prompt and
        // the first result.
        firstIn = isFirstTime();
        locationFirstResult = locationFirstShow = firstIn;

        // The panel height comes from the root view height cached in settings. Example: a 1920 px
        // root, 462 px for 154dp, a 72 px status bar and 36 px for 12dp give 1920 - 462 - 72 + 36
        // = 1422 px.
        int panelHeight = SettingsStore.getRootViewHeight();
        if (panelHeight == 0) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so the measurement runs once; the stored
                            // height lets later creations skip it.
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int bottom = rootView.getHeight();
                            SettingsStore.setRootViewHeight(bottom);
                            mSlidingLayout.setPanelHeight(
                                    bottom - ScreenUtil.dpToPx(154.0F)
                                            - getStatusBarHeight()
                                            + ScreenUtil.dpToPx(12));
                        }
                    });

        } else {
            mSlidingLayout.setPanelHeight(
                    panelHeight - ScreenUtil.dpToPx(154.0F)
                            - this.getStatusBarHeight() + ScreenUtil.dpToPx(12));
        }

        // The bottom block's top margin is the status bar height plus 34dp; params that are not
        // margin params are wrapped so a top margin can be set.
        ViewGroup.LayoutParams layoutParams = mRlBottom.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        mlp.topMargin = this.getStatusBarHeight() + ScreenUtil.dpToPx(34);
        mRlBottom.setLayoutParams(mlp);

        mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        // This set is handed to the adapter; updateFunctionList later replaces the field with the
        // stored set and passes that to the adapter through setFunctionTypes.
        functionTypes = new HashSet<>();
        wifiAdapter = new WifiHomeAdapter(this, functionTypes);
        mRvWifi.setAdapter(wifiAdapter);
        reportHomePageShow(isFirstTime());

        // 广播接收
        wifiReceiver = new WifiBroadcastReceiver();
        // Covers Wi‑Fi state, network state, scan, supplicant, signal, connectivity and two raw
        // config actions; the receiver acts only on the state, network-state and connectivity
        // ones.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        // Registered on the host activity; onDestroyView unregisters this same receiver object.
        getActivity().registerReceiver(wifiReceiver, filter);

        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(
                            NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            // Same callback object that onDestroyView unregisters.
            manager.registerNetworkCallback(request, networkCallback);
        }

        mSwipeLayout.setColorSchemeColors(Color.parseColor("#303F9F"));
        mSwipeLayout.setDistanceToTriggerSync(200);

        // The interval emits at once, so the first refresh happens now rather than 30 seconds
        // later.
        startWifiRefreshTimer();

        // Set only after all views and listeners exist, so setUserVisibleHint can safely touch
        // them from here on.
        viewReady = true;

        // The card is chosen before the guide check so the guide decision uses current stored
        // times.
        updateFunctionList();

        // The net-safe guide shows on creation only on a later run, with launch style 0, when net
        // safety has never been used; showNetSafeGuide adds its own Wi‑Fi and visibility checks.
        if (!firstIn && style == 0 && SettingsStore.getNetSafeTime() == 0) {
            showNetSafeGuide();
        }

        updateFullscreenAd();
    }

    /**
     * 刷新wifi列表，WiFi已连接时从列表中移除当前连接的wifi并刷新顶栏
     */
    @Override
    public void onWifiListLoaded(List<WifiBean> wifiBeanList) {
        // WiFi未打开时不处理
        if (!wifiEnabled) {
            // With Wi‑Fi off, results are dropped and the list on screen is left unchanged.
            return;
        }
        LogUtil.debug(TAG, wifiBeanList == null ? "wifi列表为空"
                : "wifi size: " + wifiBeanList.size() + " " + wifiBeanList.toString());
        // The list is emptied first, so a null or empty result leaves it empty.
        wifiList.clear();

        if (wifiBeanList != null && wifiBeanList.size() != 0) {
            wifiList.addAll(wifiBeanList);
        }

        wifiAdapter.setCurrentWifi(currentWifi);
        wifiAdapter.setWifiList(wifiList);

        // Only when connected is the matching entry removed from this same list object that the
        // adapter holds.
        if (wifiConnected) {
            // 从列表中移除当前已连接wifi
            if (!TextUtils.isEmpty(ssid) && wifiList.size() != 0) {
                WifiBean connected = null;

                // Matches the unquoted SSID against each name and removes the first match only;
                // other entries with the same name stay in the list.
                for (WifiBean item : wifiList) {
                    if (TextUtils.equals(ssid, item.getWifiName())) {
                        connected = item;
                        break;
                    }
                }

                if (connected != null) {
                    wifiList.remove(connected);
                }
            }
            // The top view is updated only while connected; disconnects update it from the
            // broadcast receiver instead.
            mNetWorkStatusTopView.updateState(ssid, panelExpanded, wifiConnected);
        }
    }

    @Override
    public void onWifiListError(String errMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the location settings screen re-reads the list state and the connected
        // network, since location services may now be on.
        if (requestCode == REQUEST_CODE_SETTINGS) {

            if (this.wifiAdapter != null) {
                this.wifiAdapter.refresh();
            }
            refreshCurrentWifi();
            mNetWorkStatusTopView.showWifiInfo(currentWifi);
        }
    }

    /**
     * Reads the current connection and copies its name, signal, link speed, IP and security into
     * currentWifi; returns early without changes when no connection info is available. Callers
     * then pass currentWifi to the top view.
     */
    public final void refreshCurrentWifi() {
        WifiInfo newWifiInfo = WifiSupportManager.getConnectionInfo(getActivity());

        if (newWifiInfo == null) {
            return;
        }

        // 网络切换了刷新一遍数据
        if (currentWifiInfo != null && currentWifiInfo.getNetworkId() != -1 &&
                newWifiInfo.getNetworkId() != currentWifiInfo.getNetworkId()) {
            long startTime = SettingsStore.getNetSafeTime();
            boolean isNetSafeOutDate =
                    System.currentTimeMillis() - startTime >= 1200000L;

            // When net safety was used within the last 20 minutes, its time is moved back to
            // exactly 20 minutes ago so it counts as out of date, and the card is recomputed so it
            // can be suggested for the new network. Example: used 5 minutes ago, then switched
            // network, gives a time of now − 1,200,000 ms and isNetSafeOutDate true.
            if (startTime > 0 && !isNetSafeOutDate) {
                SettingsStore.setNetSafeTime(
                        System.currentTimeMillis() - 1200000L);
                functionTypes.clear();
                SettingsStore.saveFunctionTypes(functionTypes);
                updateFunctionList();
            }
        }
        currentWifiInfo = newWifiInfo;

        if (currentWifiInfo != null) {
            // getSSID returns the name in double quotes when it is UTF-8, so quotes are stripped
            // before comparing with list entries.
            ssid = currentWifiInfo.getSSID().replace("\"", "");
        }

        WifiConfiguration tmpConfig = null;

        if (newWifiInfo != null) {
            // Saved configs still carry the quoted SSID, so they are compared with the raw getSSID
            // value together with the network id; the first match wins.
            for (WifiConfiguration config : WifiSupportManager.getConfiguredNetworks(getActivity())) {
                if (TextUtils.equals(config.SSID, newWifiInfo.getSSID())
                        && config.networkId == newWifiInfo.getNetworkId()) {
                    tmpConfig = config;
                    break;
                }
            }
        }

        // Created on first use only and then overwritten field by field.
        if (currentWifi == null) {
            currentWifi = new WifiBean();
        }

        currentWifi.setWifiName(ssid);
        currentWifi.setLevelValue(currentWifiInfo.getRssi());
        currentWifi.setLinkSpeed(WifiSupportManager.getLinkSpeed(currentWifiInfo));
        currentWifi.setIpAddress(WifiSupportManager.intToIp(currentWifiInfo.getIpAddress()));
        currentWifi.setState("已连接");
        // Security is read from the matching saved config; without a match the bean keeps its
        // existing capabilities.
        if (tmpConfig != null) {
            currentWifi.setCapabilities(
                    WifiSupportManager.getCapabilities(tmpConfig));
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility is stored before the viewReady check so showNetSafeGuide sees it even for
        // calls made before the views exist.
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (!viewReady) {
            return;
        }
        // Becoming visible restarts the timer, reports a non-first show, and re-evaluates the
        // full-screen entry and the card; becoming hidden only stops the timer.
        if (isVisibleToUser) {
            startWifiRefreshTimer();
            reportHomePageShow(false);

            updateFullscreenAd();
            updateFunctionList();
        } else {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
        }

    }


    /**
     * At most one timer runs: a new subscription is made only when none exists or the old one was
     * disposed by onPause, setUserVisibleHint or onDestroyView. Ticks come on the computation
     * scheduler and are moved to the main thread before calling the presenter.
     */
    public final void startWifiRefreshTimer() {
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        if (wifiListPresenter != null) {
                            wifiListPresenter.refreshWifiList(false);
                        }
                    }).subscribe();
        }
    }

    /**
     * Reports one homePageShow event per function; speed-up and speed test are always reported as
     * finished, while net safety, cooling and phone speed-up count as finished only within 20
     * minutes of their last use. A never-used function has time 0, so its difference is huge and
     * it is reported as cleanable.
     */
    public final void reportHomePageShow(boolean isFirstTime) {
        String ifFirst = isFirstTime ? "firstin" : "UnFirstin";
        StatsTracker.trackWithParams("homePageShow",
                new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedup", "functionStatus",
                        "finishcleaning"});

        StatsTracker.trackWithParams("homePageShow",
                new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedTest", "functionStatus",
                        "finishcleaning"});

        // 网络安全
        if (System.currentTimeMillis() - SettingsStore.getNetSafeTime()
                < 1200000L) {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "netSafe", "functionStatus",
                            "finishcleaning"});
        } else {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "netSafe", "functionStatus",
                            "cleanable"});
        }

        // 手机降温
        if (System.currentTimeMillis() - SettingsStore.getPhoneCoolingTime()
                < 1200000L) {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneCoolDown",
                            "functionStatus", "finishcleaning"});
        } else {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneCoolDown",
                            "functionStatus", "cleanable"});
        }

        // 加速手机
        if (System.currentTimeMillis() - SettingsStore.getPhoneSpeedTime()
                < 1200000L) {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneSpeeding",
                            "functionStatus", "finishcleaning"});
        } else {
            StatsTracker.trackWithParams("homePageShow",
                    new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneSpeeding",
                            "functionStatus", "cleanable"});
        }
    }



    /**
     * Asks for both coarse and fine location in one request; the result arrives in
     * onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
     */
    public final void requestLocationPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requestPermissions(permissions.toArray(new String[0]),
                REQUEST_CODE_PERMISSION);
        StatsTracker.trackWithParams("locationPermissionShow",
                new String[]{"ifFirst", locationFirstShow ? "firstin" : "UnFirstin"});
        // Clearing the first-show flag keeps later prompts from being reported as first, and
        // locationAsked stops onResume from asking again.
        locationFirstShow = false;
        locationAsked = true;
    }

    /**
     * 接受wifi状态广播处理
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the broadcast to the analytics agent before handling it.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    // A missing extra gives 0, which is WIFI_STATE_DISABLING, so it is handled
                    // like a disabling state.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            LogUtil.debug(TAG, "已经关闭");
                            wifiAdapter.refresh();
                            // After this, onWifiListLoaded drops every result until an enabled
                            // state is received.
                            wifiEnabled = false;
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            LogUtil.debug(TAG, "正在关闭");
                            wifiAdapter.refresh();
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            LogUtil.debug(TAG, "已经打开");
                            // Set before the refresh so the list it produces is accepted by
                            // onWifiListLoaded.
                            wifiEnabled = true;
                            wifiListPresenter.refreshWifiList(false);
                            wifiAdapter.refresh();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            LogUtil.debug(TAG, "正在打开");
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            LogUtil.debug(TAG, "未知状态");
                            break;
                        default:
                            break;
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    // Every network-state broadcast triggers a refresh; states other than
                    // disconnected, connected and connecting do nothing more.
                    wifiListPresenter.refreshWifiList(false);

                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Log.d(TAG, "--NetworkInfo--" + info.toString());

                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi没连接上
                        LogUtil.info(TAG, "wifi没连接上");
                        wifiConnected = false;
                        wifiListPresenter.refreshWifiList(true);
                        ssid = "";
                        mNetWorkStatusTopView.updateState(ssid, panelExpanded, wifiConnected);
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                        LogUtil.info(TAG, "wifi连接上了");
                        wifiConnected = true;
                        wifiListPresenter.refreshWifiList(true);
                        // The connected network is re-read before the top view is given
                        // currentWifi and ssid, so both show the new network.
                        refreshCurrentWifi();
                        mNetWorkStatusTopView.showWifiInfo(currentWifi);
                        mNetWorkStatusTopView.updateState(ssid, panelExpanded, wifiConnected);
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {//正在连接
                        LogUtil.info(TAG, "wifi正在连接");
                        wifiConnected = false;
                        ssid = "";
                        // While connecting, ssid is cleared and the top view shows a connecting
                        // state instead of network details.
                        mNetWorkStatusTopView.updateExpanded(panelExpanded);
                        mNetWorkStatusTopView.showConnecting();
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The active network decides the top view: Wi‑Fi re-reads the connection,
                    // mobile shows the mobile state, and no active or no connected network shows
                    // the no-network state.
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                LogUtil.info(TAG, "当前WiFi连接可用 ");
                                wifiConnected = true;
                                refreshCurrentWifi();
                                mNetWorkStatusTopView.showWifiInfo(currentWifi);
                                // The card is recomputed because net safety can be suggested only
                                // while on Wi‑Fi.
                                updateFunctionList();
                            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                LogUtil.info(TAG, "当前移动网络连接可用 ");
                                mNetWorkStatusTopView.showMobileNetwork();
                                updateFunctionList();
                            }
                        } else {
                            LogUtil.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                            mNetWorkStatusTopView.showNoNetwork();

                        }
                    } else {
                        LogUtil.info(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                        mNetWorkStatusTopView.showNoNetwork();

                    }
                    break;
                case WifiManager.RSSI_CHANGED_ACTION:

                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:

                    break;
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":

                    break;
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 缺少定位权限时请求定位权限
     */
    public final void checkLocationPermission() {
        // Does nothing when coarse location is already granted; in restricted mode an explanation
        // dialog comes first and the system prompt follows only on confirm, while cancel does
        // nothing.
        if (PermissionUtils.needRequest(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (FeatureSwitch.isRestricted()) {
                PermissionDescFragment.show(getActivity()).setListener(
                        new PermissionDescFragment.ActionListener() {
                            @Override
                            public void onConfirm() {
                                requestLocationPermission();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                requestLocationPermission();
            }
        }
    }

    // Queued, so it runs once the page that posts it has popped back to this one.
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onFirstFunBackEvent(FirstFunBackEvent event) {
        // The card is recomputed first so the check below sees the fresh pick; the net-safe guide
        // shows only after a successful function run when net safety is suggested, otherwise the
        // location prompt is tried.
        updateFunctionList();
        if (event.success && functionTypes.contains(1)) {
            showNetSafeGuide();
        } else {
            checkLocationPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleWifiExceptionEvent(WifiExceptionEvent event) {
        // Type 0 means missing permission and asks for it; type 1 opens the location settings
        // screen, and the result is handled in onActivityResult. Other types are ignored.
        switch (event.getType()) {
            case 0:
                checkLocationPermission();
                break;
            case 1:
                startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        REQUEST_CODE_SETTINGS);
                showToast("请开启定位服务，获取附近WiFi信息");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(HomeRefreshEvent event) {
        if (wifiAdapter != null) {
            // Redraws the list from the adapter's current data without asking the presenter for a
            // new list.
            wifiAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The adapter is refreshed for every request code, before the code is checked.
        if (this.wifiAdapter != null) {
            this.wifiAdapter.refresh();
        }
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Only the first result, the coarse location entry, decides success; a cancelled
            // request has empty results and counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startWifiRefreshTimer();
                refreshCurrentWifi();
                if (WifiSupportManager.isWifiEnabled(getActivity())) {
                    mNetWorkStatusTopView.showWifiInfo(currentWifi);
                }
                StatsTracker.trackWithParams("locationPermissionResult",
                        new String[]{"ifFirst", locationFirstResult ? "firstin" : "UnFirstin",
                                "success", "true"});
            } else {
                StatsTracker.trackWithParams("locationPermissionResult",
                        new String[]{"ifFirst", locationFirstResult ? "firstin" : "UnFirstin",
                                "success", "false"});
            }
            // Cleared after the first result so only that one is reported as "firstin".
            locationFirstResult = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG, "onResume()");
        // Restarts the timer that onPause disposed; startWifiRefreshTimer does nothing if one is
        // already running.
        startWifiRefreshTimer();
        // On the first run the permission prompt is left to the guide flow (cancel or
        // onFirstFunBackEvent) rather than raised on resume. Later runs ask on resume until this
        // page has asked once, so closing the system dialog does not raise it again.
        if (!isFirstTime() && !locationAsked) {
            checkLocationPermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug(TAG, "onPause()");
        // Stopping here means no refreshes run while the page is in the background; the disposed
        // state lets onResume start a new timer.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        // Everything registered in initWidgets is released here, before super.onDestroyView.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.unregisterNetworkCallback(networkCallback);
        }
        if (this.wifiAdapter != null) {
            this.wifiAdapter.release();
        }

        if (scrollAnimation != null) {
            scrollAnimation.cancel();
        }
        if (speedTipsAnimator != null) {
            // Listeners are removed before cancel so the end callback cannot restart the pulse on
            // a destroyed view.
            speedTipsAnimator.removeAllListeners();
            speedTipsAnimator.cancel();
        }
        super.onDestroyView();
    }

    public void onAdLoad(String scene) {

    }

    @Override
    public int getFromType() {
        return fromType;
    }

    public void setFromType(int type) {
        fromType = type;
    }

    @Override
    public int getToType() {
        return toType;
    }

    public void setToType(int type) {
        toType = type;
    }

    /**
     * Leaves full-screen mode, shows a loading dialog and records the show time and count that
     * updateFullscreenAd checks next time; when the ad presenter runs the task, the dialog is
     * dismissed and the speed test page opens.
     */
    public void onHomeEyeClick() {
        setFullscreenMode(false);
        WiFiSpeedTestLoadingDialog.show(getActivity());
        SettingsStore.setHomeEyeShowTime(System.currentTimeMillis());
        SettingsStore.setHomeEyeShowCount(SettingsStore.getHomeEyeShowCount() + 1);
        adPresenter.showAd(getActivity(), new DelayedTask(1) {
            @Override
            public void run() {
                WiFiSpeedTestLoadingDialog.dismiss(WifiHomeFragment.this.getActivity());
                showFragment(NetSpeedTestFragment.newInstance("HomeEyeBtn"));
            }
        });
    }

    /**
     * 按入口样式打开对应功能
     */

    public void onFunctionClick(int style) {
        // Style 2 and 4 open the same phone speed-up page with different entrance tags; style 0
        // and any unknown value open nothing.
        switch (style) {
            case 0:
                break;
            case 1:
                showAfterUnlockGuide();
                break;
            case 2:
                showFragment(PhoneAccelerationFragment.newInstanceWithEntrance("instaClickIn"));
                break;
            case 3:
                showFragment(SafeFragment.newInstance());
                break;
            case 4:
                showFragment(PhoneAccelerationFragment.newInstanceWithEntrance("homeClickIn"));
                break;
            default:
        }
    }

    /**
     * Does nothing when the host is not a BsMvpAct, which includes a detached fragment whose
     * activity is null.
     */
    public void showFragment(BaseMvpFragment next) {
        FragmentActivity parent = this.getActivity();
        if (parent instanceof BsMvpAct) {
            ((BsMvpAct) parent).addFragment(this, next);
        }
    }

    public final void showAfterUnlockGuide() {
        // Returns while a guide is already up, since guideShown is reset only by onClose.
        if (guideShown) {
            return;
        }
        guideShown = true;
        // 动态指定按钮样式
        int style = guideStyles[new Random().nextInt(4)];
        // nextInt(4) picks an index 0 to 3, so the style is one of 0, 3, 1 or 4 from guideStyles;
        // the dialog is not cancelable, so it closes only through its own actions.
        AfterUnlockGuideDialog dialog = AfterUnlockGuideDialog.newInstance(style);
        dialog.setCancelable(false);
        dialog.setListener(new AfterUnlockGuideDialog.OnGuideListener() {
            @Override
            public void onClose() {
                guideShown = false;
            }

            @Override
            public void onItemClick(int style) {
                // Item 1 opens the ARP check, 0 network speed-up for the current Wi‑Fi, 3 phone
                // cooling and 4 phone speed-up; each is tagged "unlockPopup", and other values do
                // nothing.
                switch (style) {
                    case 1:
                        showFragment(ArpCheckFragment.newInstance("unlockPopup"));
                        break;
                    case 0:
                        showFragment(
                                NetAccelerateFragment.newInstance(currentWifi, "unlockPopup"));
                        break;
                    case 3:
                        showFragment(PhoneCoolingFragment.newInstanceWithEntrance("unlockPopup"));
                        break;
                    case 4:
                        showFragment(PhoneAccelerationFragment.newInstanceWithEntrance(
                                "unlockPopup"));
                        break;
                    default:
                        break;
                }
            }
        });
        FragmentManager fm = getFragmentManager();
        dialog.show(fm, "AfterUnlockGuideDialog");
        // The same dialog, manager and tag are passed to the analytics agent after showing.
        VdsAgent.showDialogFragment(dialog, fm, "AfterUnlockGuideDialog");
    }

    public final void showNetSafeGuide() {
        // The guide appears only on Wi‑Fi, while the page is visible, and when the feature switch
        // allows it.
        if (!NetworkUtil.isWifi(TaskRunner.getContext()) || !userVisible
                || FeatureSwitch.isNetSafeGuideDisabled()) {
            return;
        }
        NetSafeGuideDialog dialog = NetSafeGuideDialog.newInstance();
        dialog.setListener(new NetSafeGuideDialog.GuideActionListener() {
            @Override
            public void onUse() {
                FragmentActivity activity = getActivity();
                // The ARP check opens only when the host is ManAct; otherwise the use action does
                // nothing.
                if (activity instanceof ManAct) {
                    ((ManAct) activity).addFragment(WifiHomeFragment.this,
                            ArpCheckFragment.newInstance("HomePopup"));
                }
            }

            @Override
            public void cancel() {
                // Declining the guide moves on to the location permission prompt.
                checkLocationPermission();
            }
        });
        dialog.setCancelable(false);
        FragmentManager fm = getFragmentManager();
        dialog.show(fm, "NetSafeGuideDialog");
        VdsAgent.showDialogFragment(dialog, fm, "NetSafeGuideDialog");
    }

    public Network getCurrentNetwork() {
        return currentNetwork;
    }

    public void setCurrentNetwork(Network network) {
        this.currentNetwork = network;
    }

    /**
     * 状态栏高度，取不到系统值时退回到25dp
     */
    public final int getStatusBarHeight() {
        // Fallback order is the system dimen, then StatusBarHelper.getStatusBarHeight(activity), then 25dp when both give 0.
        int identifier = TaskRunner.getContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        int height;
        // getIdentifier returns 0 when the resource is not found, so only a positive id is read.
        if (identifier > 0) {
            height = TaskRunner.getContext().getResources().getDimensionPixelSize(identifier);
        } else {
            height = 0;
        }
        if (height == 0) {
            if (StatusBarHelper.getStatusBarHeight(getActivity()) == 0) {
                height = ScreenUtil.dpToPx(25.0F);
            } else {
                height = StatusBarHelper.getStatusBarHeight(getActivity());
            }
        }
        return height;
    }

    /**
     * 测速提示图标的缩放动画
     */
    public final void startSpeedTipsAnimation() {
        // Built once: 300 ms growing to 1.15 times its size, then 300 ms back to 1, in sequence.
        // The end listener starts the set again while fullscreenMode is true, giving a 600 ms loop
        // that stops once setFullscreenMode(false) clears the flag and cancels it.
        if (speedTipsAnimator == null) {
            PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f);
            PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f);
            ObjectAnimator animOut =
                    ObjectAnimator.ofPropertyValuesHolder(mIvSpeedTips, pvhX1, pvhY1);
            animOut.setDuration(300);
            PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1.15f, 1f);
            PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.15f, 1f);
            ObjectAnimator animIn =
                    ObjectAnimator.ofPropertyValuesHolder(mIvSpeedTips, pvhX2, pvhY2);
            animIn.setDuration(300);
            speedTipsAnimator = new AnimatorSet();
            speedTipsAnimator.play(animOut).before(animIn);
            speedTipsAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (fullscreenMode) {
                        if (mIvSpeedTips != null) {
                            speedTipsAnimator.start();
                        }
                    }
                }
            });
        }
        speedTipsAnimator.start();
    }
}
