/*
 * Runs a phone speed-up screen that either plays a rocket animation at once or first shows a
 * simulated memory scan, then opens a finish page. initWidgets picks the path from the entrance
 * argument and the last speed-up time. On the scan path, prepareScanView and initDataAndEvents
 * build the app list and start timed color and progress animators, and a throttled tap on the
 * bottom bar starts playRocketAnimation, whose end calls showFinishPage through
 * adPresenter.showAd. targetPercent, appCount, isScanning and isDestroyed are shared between these
 * steps and the animator callbacks. onDestroyView stops every animator and listener, because
 * callbacks would otherwise keep touching views that the binding has set to null.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.sun.common.settings.SettingsStore;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.listener.AdStateListener;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.BannerAdView;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.filter.DefaultAppFilter;
import com.sun.common.node.JunkNode;
import com.sun.common.util.SpUtils;
import com.sun.common.app.TaskRunner;
import com.sun.common.task.DelayedTask;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;
import com.sun.common.stats.StatsTracker;
import com.sun.common.screen.ScreenUtil;
import io.reactivex.functions.Consumer;
import com.sun.common.tracker.EventTracker;
import com.sun.common.config.AppConfig;
import com.sun.common.mvp.AdModule;
import com.sun.common.event.AgreementEvent;
import com.ui.ad.IFMI;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class PhoneAccelerationFragment extends BaseMvpFragment implements AdStateListener, AdLifecycleListener {

    /**
     * Shared by all instances and filled once when the class loads, from the TaskRunner context;
     * addRunningApps reads the installed package list through it.
     */
    public static PackageManager packageManager = TaskRunner.getContext().getPackageManager();
    /**
     * Header node of the app list; addRunningApps adds rows only when it is non-null, that is
     * after initDataAndEvents has built it.
     */
    public JunkNode runningAppsItem;
    /**
     * Static, so the value is shared across instances; initWidgets reloads it from SpUtils and
     * then clears the stored flag, so later reads of the stored flag give false.
     */
    public static boolean firstUseSpeed = true;


    public AppListManager listRoot;
    public AppListAdapter scanCard;
    public View scanView;

    public View statusBarView;
    public TextView tvTitle;
    public TextView tvUsePercent;
    public LottieAnimationView lottieRocket;
    public LottieAnimationView lottieHelp;
    public RelativeLayout rlBanner;
    public RelativeLayout rlContainer;
    public BannerAdView bannerAdView;
    public TextView tvPhoneCooling;
    public RelativeLayout rlBottom;

    public ObjectAnimator colorAnimator;
    public ValueAnimator helpAnimator;
    public AnimatorSet cleanAnimatorSet;
    public Disposable subscription;
    public RelativeLayout rlMemoryInfo;
    public ProgressBar mCleanProgress;
    public TextView mTvScanTips;
    public ValueAnimator progressAnimator;

    /**
     * Simulated memory use in percent, 50 to 82 when generated; stays 0 if prepareScanView
     * returned before setting it.
     */
    public int targetPercent;
    /**
     * Count of apps shown in the scan text and passed to the finish page; random 1 to 17 on the
     * direct paths, otherwise recounted by addRunningApps.
     */
    public int appCount;
    /**
     * Gates initDataAndEvents and addRunningApps; initWidgets leaves it false on the direct and
     * cool-down paths and on a first visit without an agree record.
     */
    public boolean userAgreed;
    /**
     * Set in onDestroyView and when back leaves the page; the progress update callback,
     * addRunningApps and showFinishPage check it and stop.
     */
    public boolean isDestroyed;
    public String entrance;
    public boolean isFirstIn;

    public FullscreenAdProviderPresenter adPresenter;
    public int currentPercent;
    /**
     * True from a rocket start until its end; while set, the bottom-bar tap does nothing and back
     * presses are swallowed.
     */
    public boolean isScanning;

    public static PhoneAccelerationFragment newInstance() {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        return fragment;
    }

    //这里要传一个进入方式的参数，匹配打点的需求
    public static PhoneAccelerationFragment newInstanceWithEntrance(String entrance) {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle paramBundle = new Bundle();
        // The key must match the one initWidgets reads; newInstance sets no arguments, so entrance
        // stays null there.
        paramBundle.putString("functionEntrance", entrance);
        fragment.setArguments(paramBundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initWidgets(View rootView) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            entrance = arguments.getString("functionEntrance");
        }

        //从安装页或首页进入时直接播放加速动画
        if (TextUtils.equals(entrance, "instaClickIn") || TextUtils.equals("homeClickIn", entrance)) {
            // nextInt(17) yields 0 to 16, so appCount is 1 to 17, because this path skips the scan
            // that would otherwise count apps.
            int nextInt = new Random().nextInt(17);
            appCount = 1 + nextInt;
            if (TextUtils.equals(entrance, "instaClickIn")) {
                // Only the install entrance renames the ad page; the home entrance keeps the name
                // given in createPresenters.
                adPresenter.setPageName("cleanFromInstall");
            }
            playRocketAnimation(0);
            // Returning here skips prepareScanView, so listRoot stays null and userAgreed stays
            // false.
            return;
        }
        // 20 * 60 * 1000 ms is 20 minutes; a speed-up inside that window goes straight to the
        // finish page with isCleaned true, which skips the ad.
        if (System.currentTimeMillis() - SettingsStore.getLastSpeedUpTime() < 20 * 60 * 1000) {
            showFinishPage(true);
            return;
        }
        firstUseSpeed = SpUtils.getInstance().getBoolean("sp_first_use_speed", true);
        if (firstUseSpeed) {
            SpUtils.getInstance().putBoolean("sp_first_use_speed", false);
        }
        // A stored time of 0 means setLastSpeedUpTime has not run yet; then the list may only be
        // used once an agree record exists, while later visits treat the user as agreed.
        if (SettingsStore.getLastSpeedUpTime() == 0) {
            prepareScanView();
            userAgreed = !TextUtils.isEmpty(SettingsStore.getAgreeRecord());
        } else {
            userAgreed = true;
            prepareScanView();
        }
        // throttleFirst passes the first tap of each one-second window and drops the rest, so
        // quick double taps start at most one cleanup; the Disposable is kept for onDestroyView.
        subscription = RxView.clicks(rlBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isScanning) {
                            return;
                        }
                        // While the color animator runs the simulated scan is still going, so the
                        // tap only shows a toast.
                        if (colorAnimator != null && colorAnimator.isRunning()) {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                            // Each toast and each visibility change in this class is also reported
                            // to VdsAgent.
                            VdsAgent.showToast(toast);
                            return;
                        }
                        StatsTracker.trackWithParams("speedingSpeedingButtonClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", entrance});
                        startCleanup();
                    }
                });
        EventTracker.getInstance().logEvent("page", "page", "page_speed_up");

    }

    public final void startCleanup() {
        // Set before the animation starts, so further taps and back presses are blocked at once.
        isScanning = true;

        playRocketAnimation(targetPercent);
    }

    @Override
    public void initViews(View rootView) {

    }

    /**
     * Without an agree record, only the banner color is set. listRoot and scanCard then stay
     * null, and initDataAndEvents skips the list updates.
     */
    public void prepareScanView() {


        if (TextUtils.isEmpty(SettingsStore.getAgreeRecord())) {
            rlBanner.setBackgroundColor(Color.parseColor("#0D86FF"));

            return;
        }

        // Hides both Lottie views before the list is shown; it also sets ManAct.currentPage, which
        // the end of this method overwrites.
        resetAnimations();

        listRoot = AppListManager.getInstance();
        scanCard = new AppListAdapter(listRoot, getActivity(), new DefaultAppFilter());
        scanView = scanCard.getView();
        rlContainer.addView(scanView);
        setStatusBarColor(getResources().getColor(R.color.eg));
        // A saved 0 counts as unset: nextInt(33) + 50 gives 50 to 82, e.g. 17 + 50 = 67, and the
        // value is stored so later visits show the same figure.
        int savedPercent = SettingsStore.getMemoryPercent();
        if (savedPercent == 0) {
            targetPercent = new Random().nextInt(33) + 50;
            SettingsStore.setMemoryPercent(targetPercent);
        } else {
            targetPercent = savedPercent;
        }
        // bringToFront moves the memory panel to the top of its parent's drawing order after
        // scanView was added.
        rlMemoryInfo.bringToFront();

        // Read before setSpeedUpEntered below, so the stats report whether this was the first
        // visit before it gets marked.
        isFirstIn = SettingsStore.isFirstSpeedUpIn();
        if (isFirstIn) {
            StatsTracker.trackWithParams("speedingScanningMotionPageShow", new String[]{"ifFirst", "firstin", "functionEntrance", entrance});
        } else {
            StatsTracker.trackWithParams("speedingScanningMotionPageShow", new String[]{"ifFirst", "UnFirstin", "functionEntrance", entrance});
        }
        SettingsStore.setSpeedUpEntered();
        ManAct.currentPage = ("speedingScanningMotionPage");

    }

    @Override
    public void initDataAndEvents() {
        // Without agreement nothing is built; onUserAgreeEvent calls this again after setting
        // userAgreed.
        if (!userAgreed) {
            return;
        }
        runningAppsItem = new JunkNode("正在运行的应用", 0);
        runningAppsItem.title = ("正在运行的应用");
        runningAppsItem.viewType = (1);
        runningAppsItem.setExpanded(false);
        runningAppsItem.setChecked(true);
        // listRoot is null when prepareScanView returned early, so the header is then built but
        // not shown.
        if (listRoot != null) {
            listRoot.addItem(runningAppsItem);
            listRoot.refresh(true);
            scanCard.notifyDataChanged();
        }


        // Runs four seconds of color and progress animation; targetPercent is 0 here if
        // prepareScanView returned early.
        startProgressAnimation(targetPercent, 4000);
    }

    /**
     * Returns at once if the views are unbound. Otherwise preloads the speedup ad, hides the scan
     * views, plays the rocket, loads the full-screen ad when it starts and opens the finish page
     * when it ends.
     */
    public void playRocketAnimation(int percent) {
        if (rlBanner == null) {
            return;
        }
        // For a screen 360 dp wide this passes 336 and 324 to preload.
        int adWidth = ScreenUtil.getScreenWidthDp() - 24;
        AdManager.forPosition("speedup").preload(getActivity(), adWidth, adWidth - 12);

        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);

        rlBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlBottom, View.GONE);
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        lottieRocket.setVisibility(View.VISIBLE);
        lottieRocket.useHardwareAcceleration(true);

        lottieRocket.cancelAnimation();

        // The images folder is set before setAnimation so the Lottie file can find its image
        // assets when it loads.
        lottieRocket.setImageAssetsFolder("phone_accelarate_anim");
        lottieRocket.setAnimation("phone_accelarate_anim.json");
        isScanning = true;
        lottieRocket.playAnimation();
        lottieRocket.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                //开始动画的同时加载广告
                adPresenter.load(getActivity());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // lottieRocket is null after unbind, so a late end callback does nothing.
                if (lottieRocket != null) {
                    lottieRocket.cancelAnimation();
                    isScanning = false;
                    currentPercent = -1;
                    // false sends showFinishPage down the ad path.
                    showFinishPage(false);
                }
            }
        });
        // Recorded when the rocket starts, not when it ends, so reopening within 20 minutes shows
        // the finish page even if this run was cut short.
        SettingsStore.setLastSpeedUpTime(System.currentTimeMillis());
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // The banner view and the full-screen presenter both go into presenters; adPresenter is
        // then used by initWidgets, playRocketAnimation and showFinishPage.
        bannerAdView = new BannerAdView(getContext());

        presenters.add(bannerAdView);
        adPresenter = AdManager.getInstance().createFullscreenPresenter(1 << 20, "resultpageinterstitial", "speedingResultPage");
        presenters.add(adPresenter);
    }

    @Override
    public void onDestroyView() {
        // Set first so that pending addRunningApps, progress updates and showFinishPage return
        // early. The animators then lose their listeners before they are stopped, so no end
        // listener runs on cancel and none touches views after unbinding.
        isDestroyed = true;
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.removeAllListeners();
            cleanAnimatorSet.cancel();
        }
        if (helpAnimator != null) {
            helpAnimator.removeAllUpdateListeners();
            helpAnimator.cancel();
        }

        if (lottieHelp != null) {
            lottieHelp.cancelAnimation();
            lottieHelp.removeAllAnimatorListeners();
        }
        if (lottieRocket != null) {
            lottieRocket.cancelAnimation();
            lottieRocket.removeAllAnimatorListeners();
        }

        if (colorAnimator != null) {
            colorAnimator.removeAllListeners();
            colorAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        // Disposing ends the click subscription so taps after unbinding reach no handler.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        super.onDestroyView();
    }


    @Override
    public boolean shouldInterceptBack() {
        // During a rocket run back is consumed and ignored; otherwise the page pops to the root,
        // and true is returned in both cases.
        if (isScanning) {
            return true;
        }
        // Set before popToRoot so pending callbacks such as showFinishPage return early.
        isDestroyed = true;
        popToRoot();
        return true;
    }

    public void resetAnimations() {
        lottieRocket.cancelAnimation();
        lottieRocket.setVisibility(View.GONE);
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);

        ManAct.currentPage = ("speedingScanningResultPage");
    }

    //顶部背景色与进度动画，颜色动画结束时统计扫描结果页展示
    public void startProgressAnimation(int percent, long time) {
        // At or below 50 percent the banner fades through two colors, above 50 through three; the
        // percent argument decides only this choice.
        if (percent <= 40) {
            colorAnimator = ObjectAnimator.ofInt(rlBanner,
                    "backgroundColor", new int[]{0xff0d86ff, 0xfff99a10});
        } else {
            if (percent <= 50) {
                colorAnimator = ObjectAnimator.ofInt(rlBanner,
                        "backgroundColor", new int[]{0xff0d86ff, 0xfff99a10});
            } else {

                colorAnimator = ObjectAnimator.ofInt(rlBanner,
                        "backgroundColor", new int[]{0xff0d86ff, 0xfff99a10, 0xfff31616});
            }
        }

        colorAnimator.setDuration(time);
        // ArgbEvaluator blends each color channel; without it ofInt would interpolate the packed
        // color ints as plain numbers.
        colorAnimator.setEvaluator(new ArgbEvaluator());

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isFirstIn) {
                    StatsTracker.trackWithParams("speedingScanningResultPageShow", new String[]{"ifFirst", "firstin", "functionEntrance", entrance});
                } else {
                    StatsTracker.trackWithParams("speedingScanningResultPageShow", new String[]{"ifFirst", "UnFirstin", "functionEntrance", entrance});
                }
                SettingsStore.setSpeedUpResultShown();
            }
        });
        colorAnimator.start();

        // After 500 ms on the UI thread the app list is filled and appCount recounted; until then
        // the tip text uses the earlier appCount.
        ThreadPool.runUITask(() -> addRunningApps(), 500L);

        // An earlier progress animator is stopped and dropped so two animators never write the
        // same views.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }

        // Counts 0 to targetPercent over the same duration as the color change, so both end
        // together.
        progressAnimator = ValueAnimator.ofInt(0, targetPercent);
        progressAnimator.setDuration(time);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvScanTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.VISIBLE);
                tvPhoneCooling.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressAnimator.removeAllListeners();
                mTvScanTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.GONE);
                tvPhoneCooling.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.VISIBLE);
                tvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

                // Once the count ends, the cooling label pulses up to 107 percent and back, 300 ms
                // each way.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
                ObjectAnimator zoomIn = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleX, scaleY);
                zoomIn.setDuration(300);

                PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1);
                PropertyValuesHolder scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1);
                ObjectAnimator zoomOut = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, scaleX2, scaleY2);
                zoomOut.setDuration(300);

                cleanAnimatorSet = new AnimatorSet();
                cleanAnimatorSet.play(zoomIn).before(zoomOut);
                // Restarting on end makes the pulse loop; onDestroyView removes this listener
                // before cancelling, so the loop stops.
                cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cleanAnimatorSet.start();
                    }
                });
                cleanAnimatorSet.start();

            }
        });
        progressAnimator.addUpdateListener(animation -> {
            if (!isDestroyed) {
                int value = (int) progressAnimator.getAnimatedValue();
                // Scales the count to the bar: with targetPercent 66 and value 33, ceil(33 / 66 *
                // 100) gives 50, so the bar reaches 100 at the end while the text shows the raw 0
                // to 66. With targetPercent 0 the division is 0.0 / 0, NaN, and the cast yields 0.
                int realPercent = (int) Math.ceil(value * 1.0 / targetPercent * 100.0);
                mCleanProgress.setProgress(realPercent);
                tvUsePercent.setText(String.valueOf(value));
                mTvScanTips.setText(appCount + "个应用正在后台运行，手机内存已经被占用" + value + "%");
            }
        });
        progressAnimator.start();
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }


    /**
     * Rebuilds appCount from the installed packages, skipping system apps and this app's own
     * package. Rows go into scanCard and listRoot only when the header node exists, but every
     * counted package raises appCount; with two user apps and one system app it ends at 2.
     */
    public void addRunningApps() {
        if (!userAgreed || isDestroyed) {
            return;
        }
        List<PackageInfo> allInstalledApps = packageManager.getInstalledPackages(0);
        appCount = 0;
        for (int i = 0; i < allInstalledApps.size(); i++) {
            PackageInfo packageInfo = allInstalledApps.get(i);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ||
                    "com.almighty.wifi".equals(packageInfo.packageName)) {//跳过系统应用和本应用
                continue;
            }
            JunkNode item = new JunkNode(
                    packageInfo.applicationInfo.loadLabel(packageManager).toString(),
                    1);
            item.appName = (packageInfo.applicationInfo.loadLabel(packageManager).toString());
            if (packageInfo != null) {
                item.icon = (packageInfo.applicationInfo.loadIcon(packageManager));
            }
            if (scanCard != null && runningAppsItem != null) {
                scanCard.addItem(item);
                listRoot.addItem(item);
                listRoot.refresh(true);
            }
            appCount++;
        }
        StatsTracker.track("coolDownScanningResultPageShow");
    }


    public void showFinishPage(boolean isCleaned) {
        // isCleaned is true on the cool-down path. There the finish page replaces this one
        // at once; otherwise the task is passed to adPresenter.showAd.
        if (isDestroyed) {
            return;
        }
        FragmentActivity activity = getActivity();
        // Any other activity type gets no finish page.
        if (activity instanceof BsMvpAct) {
            // The task swaps in FinishCleanFragment2 with the entrance, first-time flag and
            // appCount, then sets a 20-minute cool-down in AppConfig when an instance exists.
            DelayedTask task = new DelayedTask(1) {
                @Override
                public void run() {
                    ((BsMvpAct) activity).replaceFragment(PhoneAccelerationFragment.this,
                            FinishCleanFragment2.newInstance("手机已加速", "speedup", isCleaned, entrance, isFirstTime(), appCount));
                    if (AppConfig.hasInstance()) {
                        AppConfig.getInstance().setCoolDown(20 * 60 * 1000);
                    }
                }
            };
            if (isCleaned) {
                task.runNow();
            } else {
                adPresenter.showAd(activity, task);
            }
        }
    }

    @Override
    public void onAdLoad(String type) {

    }

    @Override
    public void onAdFinished(String adType) {
        // Only when SettingsStore allows it are the app flag and IFMI.sEA switched on after an ad.
        if (SettingsStore.shouldEnableCif()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(AgreementEvent event) {
        // prepareScanView runs first so listRoot and scanCard can exist, and userAgreed is set
        // before initDataAndEvents, which would otherwise return at once.
        if (event.isAgreed()) {
            prepareScanView();
            userAgreed = true;
            initDataAndEvents();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the page is visible with a banner ad showing, the pending-show flag in AppConfig is
        // cleared; onResume does the same.
        if (isVisibleToUser) {
            if (AppConfig.getInstance().isPendingShow() && bannerAdView.isAdShowing()) {
                AppConfig.getInstance().setPendingShow(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns unless a pending show is flagged and the banner ad is showing.
        if (!AppConfig.getInstance().isPendingShow() || !bannerAdView.isAdShowing()) {
            return;
        }

        AppConfig.getInstance().setPendingShow(false);
    }
}
