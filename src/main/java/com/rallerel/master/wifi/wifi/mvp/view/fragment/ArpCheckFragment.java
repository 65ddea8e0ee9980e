/*
 * Runs a network device scan for the security-check page and then hands the results to
 * FinishCleanFragment2. initWidgets reads the entrance argument. When Wi-Fi is on, it builds the
 * device list, starts an ArpScanTask with this fragment as callback, plays a shield animation and
 * preloads a fullscreen ad. Each onDeviceFound updates the count text and the list. When
 * onProgress reaches its total, it saves the count and calls showResultPage, which shows the ad
 * before switching fragments. Back and exit both pop to root and post a PageExitEvent when the
 * entrance was the home popup or a first visit from the result page.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;
import com.sun.common.adapter.ArpDeviceAdapter;
import com.sun.common.arp.ArpScanCallback;
import com.sun.common.arp.ArpScanTask;
import com.sun.common.event.PageExitEvent;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.log.LogUtil;
import com.sun.common.ad.AdManager;
import com.sun.common.mvp.AdModule;
import com.sun.common.app.TaskRunner;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;
import com.sun.common.task.DelayedTask;
import com.sun.common.tracker.EventTracker;
import com.ui.ad.IFMI;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArpCheckFragment extends BaseMvpFragment implements ArpScanCallback, AdLifecycleListener {

    public TextView tvDevNumber;
    public RecyclerView rvDev;
    public ArpDeviceAdapter deviceAdapter;

    public LottieAnimationView mLottie;

    /**
     * Incremented once per onDeviceFound; saved through SettingsStore and passed to the result
     * page when the scan completes.
     */
    public int deviceCount;
    public ArpScanTask scanTask;
    /**
     * Handed to the adapter at construction; stays null when initWidgets returns early because
     * Wi-Fi is off.
     */
    public List<WifiDeviceInfo> devices;

    /**
     * Set in initWidgets only after the Wi-Fi check passes; onDeviceFound reuses it for the count
     * highlight.
     */
    public int highlightColor;
    public LinearLayoutManager layoutManager;

    public FullscreenAdProviderPresenter adPresenter;

    public TextView mTvTitle;
    /**
     * Filled by readArguments from the "functionEntrance" argument; it decides the back and exit
     * routes and is reported in stats.
     */
    public String functionEntrance;

    public View mIncludeWifiCloseView;

    @Override
    public int getLayoutId() {
        return R.layout.c5;
    }

    @Override
    public void initDataAndEvents() {

    }

    /**
     * Stores the entrance under the key that readArguments reads back in initWidgets.
     */
    public static ArpCheckFragment newInstance(String functionEntrance) {
        ArpCheckFragment fragment = new ArpCheckFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", functionEntrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean shouldInterceptBack() {
        boolean fromPopup = TextUtils.equals("HomePopup", functionEntrance);
        // Returning true consumes the back press after popping to root. The event carries true for
        // the first-visit result-page case and false for the popup case; other entrances fall back
        // to the base handling.
        if (fromPopup || (isFirstTime() && TextUtils.equals("ResultPage", functionEntrance))) {
            EventBus.getDefault().post(new PageExitEvent(!fromPopup));
            popToRoot();
            return true;
        }
        return super.shouldInterceptBack();
    }

    /**
     * Falls back to "unknown" when the key is missing; with no arguments bundle at all,
     * functionEntrance stays null, which TextUtils.equals treats as matching neither entrance.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        if (args != null){
            functionEntrance = args.getString("functionEntrance", "unknown");
        }
    }

    @Override
    public void createPresenters(List<AdModule> mPresenters) {
        // adPresenter has to exist before initWidgets calls load and before showResultPage calls
        // showAd.
        adPresenter = AdManager.getInstance().createFullscreenPresenter(64L, "resultpageinterstitial","netsafe");
        mPresenters.add(adPresenter);
    }

    @Override
    public void onDestroyView() {
        // Cancels only a scan still running or queued, so callbacks stop reaching a fragment whose
        // views are gone; cancel(true) also allows the worker thread to be interrupted.
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.RUNNING || scanTask.getStatus() == AsyncTask.Status.PENDING)) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onError(int code,String msg) {
        LogUtil.log("test", "===> error code: " + code + ", msg: " + msg);
    }

    @Override
    public void exitCurrentPage() {
        boolean fromPopup = TextUtils.equals("HomePopup", functionEntrance);
        // Same routing as shouldInterceptBack, so the layout's back button and the system back key
        // leave the page the same way.
        if (fromPopup || (isFirstTime() && TextUtils.equals("ResultPage", functionEntrance))) {
            EventBus.getDefault().post(new PageExitEvent(!fromPopup));
            popToRoot();
        } else {
            super.exitCurrentPage();
        }
    }

    @Override
    public void initViews(View rootView) {
        rootView.findViewById(R.id.i3).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                exitCurrentPage();
            }
        });

        rootView.findViewById(R.id.xa).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Asks for Wi-Fi to be turned on, then leaves; the page does not rescan on its own
                // afterwards.
                WifiSupportManager.openWifi(getActivity());
                exitCurrentPage();
            }
        });
    }

    @Override
    public void initWidgets(View rootView) {
        // Must run first: the Wi-Fi-off path, the stats report and later back handling all read
        // functionEntrance.
        readArguments();
        mTvTitle.setText("安全检测");
        // With Wi-Fi off the method returns here, so no scan, adapter or ad load is set up and
        // only the notice view is shown.
        if (!WifiSupportManager.isWifiEnabled(TaskRunner.getContext())) {
            showToast("请打开wifi,并连接后重试");

            mIncludeWifiCloseView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIncludeWifiCloseView, View.VISIBLE);
            TextView tv = mIncludeWifiCloseView.findViewById(R.id.ww);
            tv.setText("连接免费WiFi，请先打开WLAN");

            return;
        }

        highlightColor = Color.parseColor("#F99A10");

        devices = new ArrayList<>();
        deviceAdapter = new ArpDeviceAdapter(R.layout.d5, devices);
        layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        rvDev.setLayoutManager(layoutManager);
        deviceAdapter.attachToRecyclerView(rvDev);
        SpannableString ss = new SpannableString("网络安全检测中");
        // The span runs from index 4 to 7 of the seven-character string, colouring its last three
        // characters.
        ss.setSpan(new ForegroundColorSpan(highlightColor), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(ss);

        scanTask = new ArpScanTask(getContext(), this);
        // SERIAL_EXECUTOR queues the scan behind any other AsyncTask on that executor instead of
        // running it in parallel.
        scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        mLottie.setImageAssetsFolder("dunpai");
        mLottie.setAnimation("dunpai.json");
        mLottie.enableMergePathsForKitKatAndAbove(true);
        mLottie.loop(true);
        mLottie.useHardwareAcceleration(true);
        mLottie.playAnimation();

        showToast("安全查杀需要较长时间，请耐心等候");
        EventTracker.getInstance().track("page", "page", "page_network_security");
        StatsTracker.report("wifiSafePageShow",
                new String[]{"ifFirst", isFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

        // Loads the interstitial early so it can be ready when showResultPage asks for it at scan
        // end.
        adPresenter.load(getActivity());
    }

    @Override
    public void onProgress(int progress, int total) {
        LogUtil.log("test", "===> progress: " + progress + ", total: " + total);
        // Only the call where progress reaches total ends the page; earlier calls just log.
        if (progress >= total) {
            SettingsStore.saveDeviceCount(deviceCount);

            showResultPage(false);
        }
    }

    /**
     * Does nothing unless the host is a BsMvpAct. When isFromBackPressed is true the switch runs
     * at once with no ad; otherwise the task is given to adPresenter.showAd, which decides when it
     * runs. The result page receives the title, type, entrance, device count and the adapter's
     * device list.
     */
    public final void showResultPage(final boolean isFromBackPressed) {
        final FragmentActivity context = getActivity();
        if (context instanceof BsMvpAct) {
            DelayedTask afterAdTask = new DelayedTask(1) {
                @Override
                public void run() {
                    ((BsMvpAct) context).switchFragment(ArpCheckFragment.this,
                            FinishCleanFragment2.newInstance("安全检测", "type_net_safe",functionEntrance, isFromBackPressed, deviceCount, deviceAdapter.getDevices(), isFirstTime()));
                }
            };

            if (isFromBackPressed) {
                afterAdTask.execute();
            } else {
                adPresenter.showAd(context, afterAdTask);
            }
        }
    }

    @Override
    public void onDeviceFound(WifiDeviceInfo device) {
        // Scan results arrive independently of the fragment's lifecycle, so a late result after
        // detaching is dropped before getString or any view is touched.
        if (isDetached() || getContext() == null) return;
        LogUtil.log("test", "===> find WifiDeviceInfo: " + device.toString());
        deviceCount++;
        String str = getString(R.string.b6, deviceCount);
        SpannableString ss = new SpannableString(str);
        String numberStr = String.valueOf(deviceCount);
        int offset = str.indexOf(numberStr);
        // the highlight also covers the character right after the number
        int highlightEnd = offset + numberStr.length() + 1;
        // Example: for a count of 12 found at offset 5, the span covers indices 5 to 8, the two
        // digits and the next character; indexOf takes the first place those digits appear in the
        // formatted text.
        ss.setSpan(new ForegroundColorSpan(highlightColor), offset, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(ss);

        deviceAdapter.addDevice(device);
        // The scroll is posted so it runs after the adapter change; by then unbind may have
        // cleared rvDev, hence the null check.
        rvDev.post(() -> {
            if (rvDev == null) return;
            int count = deviceAdapter.getItemCount();
            int lastVisibleIndex = count - 1;
            rvDev.smoothScrollToPosition(lastVisibleIndex);
        });
    }

    @Override
    public void onAdClosed(String adName) {
        // When SettingsStore allows it, closing the ad turns on the Cif setting in MyApplication
        // and calls IFMI.sEA(true).
        if (SettingsStore.isCifAllowed()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }

    @Override
    public void onAdLoad(String adKey) {

    }
}
