/*
 * Screen that runs a network speed test in three stages: the presenter measures delay,
 * onDelayResult starts a file download whose progress DownloadCallback samples, and the callback
 * then shows an estimated upload speed. Test state such as sample window, peak and stopped flag
 * lives in public fields that the callback reads and writes through the static accessors at the
 * end. Speeds drive a text readout and a needle, whose angle comes from SPEED_STEPS and is
 * animated with an elastic curve. Network broadcasts, registered while resumed, decide whether a
 * restart is allowed and stop a running test when the connection changes.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.tracker.EventTracker;
import com.jakewharton.rxbinding2.view.RxView;
import com.sun.common.config.FeatureSwitch;
import com.sun.common.screen.ScreenUtil;
import io.reactivex.disposables.Disposable;
import com.sun.common.download.DownloadTask;
import com.sun.common.download.Downloader;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.NetSpeedTestPresenter;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.settings.SettingsStore;
import com.sun.common.view.NetSpeedTestView;
import com.ui.ad.IFMI;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetSpeedTestFragment extends BaseMvpFragment implements NetSpeedTestView, AdLifecycleListener {

    /**
     * Rotated directly by DownloadCallback as well as by showSpeed and stopSpeedTest.
     */
    public ImageView mIvBgNeedle;
    public TextView mTvTestSpeed;
    public TextView mTvSpeedShow;
    public TextView mTvTitle;
    public TextView mTvStatusProgress;
    public TextView mTvNetDelay;
    public TextView mTvDownLoadSpeed;
    public TextView mTvUploadSpeed;
    public LottieAnimationView mLottieNetDelay;
    public LottieAnimationView mLottieDownloadSpeed;
    public LottieAnimationView mLottieUploadSpeed;
    public NetSpeedTestPresenter speedTestPresenter;

    /**
     * Start of the open sampling window in epoch milliseconds, or -1 when none is open.
     */
    public long sampleStartTime = -1;
    /**
     * Byte count read when the current sampling window opened.
     */
    public long sampleStartBytes = 0;
    /**
     * Largest bytes-per-window value seen; the upload estimate is a third of it.
     */
    public long maxSpeed;
    // Speed thresholds (bytes per second) marking each 24-degree step of the dial
    public static final int SPEED_STEPS[] = {0, 256 * 1024, 512 * 1024, 1 * 1024 * 1024, 2 * 1024 * 1024, 5 * 1024 * 1024, 10 * 1024 * 1024, 20 * 1024 * 1024, 40 * 1024 * 1024, 60 * 1024 * 1024, 100 * 1024 * 1024};
    /**
     * currentAngle follows every animator frame, so the next animation starts where the needle is.
     */
    public float targetAngle, currentAngle;
    public ValueAnimator needleAnimator;
    public Disposable uploadDisposable;
    public Disposable clickDisposable;
    /**
     * Closed sampling windows in the current download; the download stage ends after nine.
     */
    public int sampleCount = 0;
    public String functionEntrance;
    /**
     * Set by stopSpeedTest and cleared by a restart click; checked when the delay result arrives.
     */
    public boolean stopped = false;
    /**
     * Starts false and is set only by WifiBroadcastReceiver; the test button refuses to restart
     * while it is false.
     */
    public boolean networkAvailable;
    public FullscreenAdProviderPresenter adPresenter;
    public WifiBroadcastReceiver wifiReceiver;

    @Override
    public void initImmersionBar() {

        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setDarkText(true);
        statusBarHelper.apply();

    }

    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }

    @Override
    public void onAdLoad(String chainName) {

    }

    @Override
    public void initDataAndEvents() {

    }

    public static NetSpeedTestFragment newInstance(String functionEntrance) {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initWidgets(View rootView) {
        if (getArguments() != null) {
            functionEntrance = getArguments().getString("functionEntrance");
        }
        showSpeed(0);
        mTvTitle.setText("网络测速");
        updateStatusViews(0);
        mTvStatusProgress.setText("正在测试网络延迟...");
        // Needs createPresenters to have run, since both presenters are used here; onDelayResult
        // continues with the download stage.
        speedTestPresenter.startDelayTest();
        if (!TextUtils.equals("HomeEyeBtn", functionEntrance)) {
            adPresenter.load(this.getActivity());
        }

        EventTracker.getInstance().track("page", "page", "page_speed_test");
        // Records the page view with a flag telling whether this is the first visit.
        EventTracker.track("wifiSpeedTestPageShow", new String[]{"ifFirst", isFirstTime() ? "firstin" : "UnFirstin"});
    }

    @Override
    public void initViews(View rootView) {
        // The close button leaves the page; the test button below toggles between stopping and
        // restarting.
        rootView.findViewById(R.id.i3).setOnClickListener(v -> exitCurrentPage());

        clickDisposable = RxView.clicks(mTvTestSpeed)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (!networkAvailable) {
                        showToast("网络不可用");
                        return;
                    }
                    // A restart goes through the same delay stage as the first run; sampling state
                    // is reset later in onDelayResult.
                    if (stopped) {
                        stopped = false;
                        mTvTestSpeed.setText("停止测速");
                        updateStatusViews(0);
                        mTvStatusProgress.setText("正在测试网络延迟...");
                        speedTestPresenter.startDelayTest();
                    } else {
                        stopSpeedTest();
                    }
                });
    }

    /**
     * Resets the test from any stage: sets the stopped flag, halts the needle animation and the
     * upload timer, cancels the download, and clears every result to placeholders.
     */
    public final void stopSpeedTest() {
        updateStatusViews(-1);
        stopped = true;

        // Cancelled before the rotation reset below so no later animator frame moves the needle
        // back.
        if (needleAnimator != null && needleAnimator.isRunning()) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }

        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }

        mTvStatusProgress.setText("已停止测速");
        mTvTestSpeed.setText("重新测速");

        mIvBgNeedle.setRotation(0);
        currentAngle = 0;

        showSpeed(0);
        // Cancelling the download stops further onProgress calls that would move the dial again.
        Downloader.getInstance().cancel();

        mTvNetDelay.setText("--ms");
        mTvDownLoadSpeed.setText("--/S");
        mTvUploadSpeed.setText("--/S");
    }

    // -1: finished/stopped, 0: testing delay, 1: testing download, 2: testing upload
    public final void updateStatusViews(int status) {
        // Does nothing once detached or before views are bound; in each stage the active metric
        // shows its Lottie animation instead of its text.
        if (!isDetached() && mTvNetDelay != null) {
            switch (status) {
                case 1:
                    mTvNetDelay.setVisibility(View.VISIBLE);
                    mLottieNetDelay.setVisibility(View.GONE);
                    mTvDownLoadSpeed.setVisibility(View.INVISIBLE);
                    mLottieDownloadSpeed.setVisibility(View.VISIBLE);
                    mTvUploadSpeed.setVisibility(View.VISIBLE);
                    mLottieUploadSpeed.setVisibility(View.GONE);

                    mLottieNetDelay.cancelAnimation();
                    mLottieDownloadSpeed.playAnimation();
                    mLottieUploadSpeed.cancelAnimation();
                    break;
                case 2:
                    mTvNetDelay.setVisibility(View.VISIBLE);
                    mLottieNetDelay.setVisibility(View.GONE);
                    mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                    mLottieDownloadSpeed.setVisibility(View.GONE);
                    mTvUploadSpeed.setVisibility(View.INVISIBLE);
                    mLottieUploadSpeed.setVisibility(View.VISIBLE);

                    mLottieNetDelay.cancelAnimation();
                    mLottieDownloadSpeed.cancelAnimation();
                    mLottieUploadSpeed.playAnimation();
                    break;
                case -1:
                    mTvNetDelay.setVisibility(View.VISIBLE);
                    mLottieNetDelay.setVisibility(View.GONE);
                    mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                    mLottieDownloadSpeed.setVisibility(View.GONE);
                    mTvUploadSpeed.setVisibility(View.VISIBLE);
                    mLottieUploadSpeed.setVisibility(View.GONE);

                    mLottieNetDelay.cancelAnimation();
                    mLottieDownloadSpeed.cancelAnimation();
                    mLottieUploadSpeed.cancelAnimation();
                    break;
                case 0:
                    mTvNetDelay.setVisibility(View.INVISIBLE);
                    mLottieNetDelay.setVisibility(View.VISIBLE);
                    mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                    mLottieDownloadSpeed.setVisibility(View.GONE);
                    mTvUploadSpeed.setVisibility(View.VISIBLE);
                    mLottieUploadSpeed.setVisibility(View.GONE);

                    mLottieNetDelay.playAnimation();
                    mLottieDownloadSpeed.cancelAnimation();
                    mLottieUploadSpeed.cancelAnimation();
                    break;
            }
        }
    }

    // Shows the speed with four significant characters and a smaller unit suffix
    public final void updateSpeedText(long show) {
        // Clamped to 0..100 MB/s. Example: 307,200 gives "300.000000", cut to "300.", the dot is
        // dropped, "300K/s"; 1,572,864 gives "1.50M/s".
        if (show < 0) show = 0;
        else if (show > 100 * 1024 * 1024) show = 100 * 1024 * 1024;

        String unit = "K/s";
        double data = show / 1024.0;
        String dataStr = data + "00000";
        if (dataStr.length() >= 4) {
            dataStr = dataStr.substring(0, 4);
        }
        // At exactly 1 MB (1,048,576) this is false and the text reads "1024K/s".
        if (show > 1024 * 1024) {
            data = show / (1024 * 1024.0);
            dataStr = data + "00000";
            if (dataStr.length() >= 4) {
                dataStr = dataStr.substring(0, 4);
            }
            unit = "M/s";
        } else {
            // Drops a dot left at the end of the four characters, as in "300." becoming "300".
            if (TextUtils.equals(".", dataStr.substring(3))) {
                dataStr = dataStr.replace(".", "");
            }
            unit = "K/s";
        }

        String dataStrFinal = String.format("%s%s", dataStr, unit);
        SpannableString ss = new SpannableString(dataStrFinal);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ScreenUtil.dpToPx(9));

        // The smaller size covers only the unit suffix, from the end of the number to the end of
        // the text.
        ss.setSpan(ass, dataStr.length(), dataStrFinal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvSpeedShow.setText(ss);
    }

    /**
     * Zero sets rotation 0 without animating and leaves currentAngle unchanged; other values
     * animate from currentAngle to the new target over 1100 ms, about one sampling window.
     */
    public final void showSpeed(long show) {
        updateSpeedText(show);
        if (show == 0) {
            mIvBgNeedle.setRotation(0);
            return;
        }
        computeTargetAngle(show);
        needleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        needleAnimator.setDuration(1100);
        needleAnimator.setInterpolator(new ElasticOutInterpolator());
        needleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotateAngle = (float) animation.getAnimatedValue();
                LogUtil.d("wsLog", "rotateAngle: " + rotateAngle);
                currentAngle = rotateAngle;
                mIvBgNeedle.setRotation(rotateAngle);
            }
        });
        needleAnimator.start();
    }

    // Maps the speed linearly within its step of the dial, each step spanning 24 degrees
    public final void computeTargetAngle(long speed) {
        // Integer arithmetic on long values. Example: 3 MB is above SPEED_STEPS[4] (2 MB), so 96 +
        // 1,048,576 × 24 / 3,145,728 = 104 degrees; 100 MB reaches 240. Zero or negative speeds
        // leave targetAngle unchanged.
        if (speed > SPEED_STEPS[9]) {
            targetAngle = 216 + (speed - SPEED_STEPS[9]) * 24 / (SPEED_STEPS[10] - SPEED_STEPS[9]);
        } else if (speed > SPEED_STEPS[8]) {
            targetAngle = 192 + (speed - SPEED_STEPS[8]) * 24 / (SPEED_STEPS[9] - SPEED_STEPS[8]);
        } else if (speed > SPEED_STEPS[7]) {
            targetAngle = 168 + (speed - SPEED_STEPS[7]) * 24 / (SPEED_STEPS[8] - SPEED_STEPS[7]);
        } else if (speed > SPEED_STEPS[6]) {
            targetAngle = 144 + (speed - SPEED_STEPS[6]) * 24 / (SPEED_STEPS[7] - SPEED_STEPS[6]);
        } else if (speed > SPEED_STEPS[5]) {
            targetAngle = 120 + (speed - SPEED_STEPS[5]) * 24 / (SPEED_STEPS[6] - SPEED_STEPS[5]);
        } else if (speed > SPEED_STEPS[4]) {
            targetAngle = 96 + (speed - SPEED_STEPS[4]) * 24 / (SPEED_STEPS[5] - SPEED_STEPS[4]);
        } else if (speed > SPEED_STEPS[3]) {
            targetAngle = 72 + (speed - SPEED_STEPS[3]) * 24 / (SPEED_STEPS[4] - SPEED_STEPS[3]);
        } else if (speed > SPEED_STEPS[2]) {
            targetAngle = 48 + (speed - SPEED_STEPS[2]) * 24 / (SPEED_STEPS[3] - SPEED_STEPS[2]);
        } else if (speed > SPEED_STEPS[1]) {
            targetAngle = 24 + (speed - SPEED_STEPS[1]) * 24 / (SPEED_STEPS[2] - SPEED_STEPS[1]);
        } else if (speed > SPEED_STEPS[0]) {
            targetAngle = 0 + (speed - SPEED_STEPS[0]) * 24 / (SPEED_STEPS[1] - SPEED_STEPS[0]);
        }
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        speedTestPresenter = new NetSpeedTestPresenter(getActivity());
        presenters.add(speedTestPresenter);

        adPresenter = AdManager.getInstance()
                .createFullscreenAdPresenter(16L, "resultpageinterstitial", "netspeedtest");
        presenters.add(adPresenter);
    }

    @Override
    public void onDelayResult(String delayResult) {
        // A stop during the delay stage lands here; stopping again resets the views rather than
        // starting the download.
        if (stopped) {
            stopSpeedTest();
            return;
        }
        mTvNetDelay.setText(delayResult);

        // Resets the sampling state DownloadCallback reads so the new download starts with no open
        // window and zero samples.
        sampleStartTime = -1;
        sampleStartBytes = 0;
        sampleCount = 0;

        updateStatusViews(1);
        mTvStatusProgress.setText("正在测试下载速度...");

        DownloadTask downloadFileInfo = new DownloadTask();
        // Downloader creates the temp folder; without external storage the internal cache is used.
        File cacheDir = getActivity().getExternalCacheDir() != null
                ? getActivity().getExternalCacheDir() : getActivity().getCacheDir();
        downloadFileInfo.setSavePath(
                cacheDir + File.separator + "temp" + File.separator + "test.apk");

        // Uses the configured speed-test URL, with a built-in default when none is set.
        downloadFileInfo.setUrl(SettingsStore.getSpeedTestUrl(
                "https://dldir1.qq.com/weixin/android/weixin7021android1800_arm64.apk"));
        Downloader.getInstance().download(downloadFileInfo, new DownloadCallback(this));
    }

    @Override
    public void onAdClosed(String showTotal) {
        // When the switch is on, sets the application's feature flag and passes true to IFMI.sEA.
        if (FeatureSwitch.isEnabled()) {
            MyApplication.getInstance().setFeatureEnabled(true);
            IFMI.sEA(true);
        }
    }

    /**
     * Output starts at 0 for input 0 and settles near 1, swinging around the target with a period
     * of 0.4 of the duration, so the needle overshoots and shakes before resting.
     */
    public class ElasticOutInterpolator implements Interpolator {
        public final float period;

        public ElasticOutInterpolator() {
            this.period = 0.4F;
        }

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2.0D, -10.0F * input)
                    * Math.sin((input - this.period / 4.0F) * 6.283185307179586D / this.period) + 1.0D);
        }
    }

    /**
     * Enables or disables the test from connectivity broadcasts and stops a running test when the
     * network changes.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.net.wifi.WIFI_STATE_CHANGED":
                // Wi-Fi on/off and signal strength changes are ignored.
                case "android.net.wifi.RSSI_CHANGED":
                    break;
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                    showToast("网络改变，停止测速");
                    stopSpeedTest();
                    break;
                case "android.net.wifi.STATE_CHANGE":
                    NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                    // A disconnect changes nothing here; CONNECTIVITY_CHANGE handles loss of the
                    // network.
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        networkAvailable = true;
                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        showToast("网络改变，停止测速");
                        stopSpeedTest();
                    }
                    break;
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Availability follows the active network of any type, and losing it also
                    // stops the test.
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        networkAvailable = true;
                    } else {
                        networkAvailable = false;
                        showToast("网络改变，停止测速");
                        stopSpeedTest();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");

        // A new receiver is registered on each resume and released in onPause, so no network change
        // reaches the fragment while it is paused.
        this.wifiReceiver = new WifiBroadcastReceiver();
        getActivity().registerReceiver(wifiReceiver,  filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which creates a new receiver each time.
        getActivity().unregisterReceiver(wifiReceiver);
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView so no subscription, download callback or animation
        // frame touches views after they are gone.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        if (needleAnimator != null) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        Downloader.getInstance().cancel();
        super.onDestroyView();
    }

    /**
     * The static accessors below let DownloadCallback read and change the fragment's test state;
     * each setter returns the assigned value.
     */
    public static void updateStatus(NetSpeedTestFragment fragment, int state) {
        fragment.updateStatusViews(state);
    }

    public static boolean setNetworkAvailable(NetSpeedTestFragment fragment, boolean network) {
        return fragment.networkAvailable = network;
    }

    public static Disposable setUploadDisposable(NetSpeedTestFragment fragment, Disposable rxTimer) {
        return fragment.uploadDisposable = rxTimer;
    }

    public static float setCurrentAngle(NetSpeedTestFragment fragment, float angle) {
        return fragment.currentAngle = angle;
    }

    public static boolean isStopped(NetSpeedTestFragment fragment) {
        return fragment.stopped;
    }

    public static String getFunctionEntrance(NetSpeedTestFragment fragment) {
        return fragment.functionEntrance;
    }

    public static void stopTest(NetSpeedTestFragment fragment) {
        fragment.stopSpeedTest();
    }

    public static int getSampleCount(NetSpeedTestFragment fragment) {
        return fragment.sampleCount;
    }

    public static int nextSampleCount(NetSpeedTestFragment fragment) {
        // Post-increment: returns the count before adding one.
        return fragment.sampleCount++;
    }

    public static long setMaxSpeed(NetSpeedTestFragment fragment, long speed) {
        return fragment.maxSpeed = speed;
    }

    public static long getMaxSpeed(NetSpeedTestFragment fragment) {
        return fragment.maxSpeed;
    }

    public static long setSampleStartTime(NetSpeedTestFragment fragment, long time) {
        return fragment.sampleStartTime = time;
    }

    public static long getSampleStartTime(NetSpeedTestFragment fragment) {
        return fragment.sampleStartTime;
    }

    public static long setSampleStartBytes(NetSpeedTestFragment fragment, long bytes) {
        return fragment.sampleStartBytes = bytes;
    }

    public static long getSampleStartBytes(NetSpeedTestFragment fragment) {
        return fragment.sampleStartBytes;
    }

    public static void updateSpeed(NetSpeedTestFragment fragment, long target) {
        // Goes through showSpeed, so each call updates the text and starts a new needle animation.
        fragment.showSpeed(target);
    }

    public static FullscreenAdProviderPresenter getAdPresenter(NetSpeedTestFragment fragment) {
        return fragment.adPresenter;
    }
}
