/*
 * Runs the phone cooling screen in three stages: a scan stage that plays a repeating scan line, a
 * colour sweep and a progress bar while non-system apps are listed; a cooling stage, started by a
 * throttled tap, that slides a Lottie animation up and plays it; and a switch to the result
 * fragment, shown after a full-screen ad when a cooling has just finished. The coolingInProgress
 * and destroyed flags are shared by the tap handler, back handling, animation callbacks and
 * showResultPage, so taps are ignored mid-cooling and callbacks stop once the view is torn down.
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
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.screen.ScreenUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.sun.common.stats.StatsTracker;
import io.reactivex.disposables.Disposable;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.sun.common.settings.SettingsStore;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.contract.CoolingCallback;
import io.reactivex.functions.Consumer;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.NativeAdView;
import com.sun.common.filter.DefaultAppFilter;
import com.sun.common.config.AppConfig;
import com.sun.common.mvp.AdModule;
import com.sun.common.tracker.EventTracker;
import com.sun.common.node.JunkNode;
import com.sun.common.app.TaskRunner;
import com.sun.common.task.DelayedTask;
import com.sun.common.statusbar.StatusBarHelper;
import com.ui.ad.IFMI;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @描述 手机降温界面
 */
public class PhoneCoolingFragment extends BaseMvpFragment implements CoolingCallback, AdLifecycleListener {

    public AppListManager appListManager;
    public AppListAdapter processListAdapter;
    public LottieAnimationView initLottie;
    public RelativeLayout rlAllLayout;
    public RelativeLayout rlPermissionLayout;
    public String[] temperatures;
    public RelativeLayout rlContainer;
    public RelativeLayout rlBg;
    public ImageView ivScanPhone;
    public ImageView ivScanLine;
    public RelativeLayout rlPhoneCooling;
    public RelativeLayout rlPhoneCoolingLayout;
    public JunkNode processItem;
    public TextView mTvPhoneCooling;
    public TextView tvDesc;
    public Disposable disposable;
    //是否正在降温
    public boolean coolingInProgress;
    //是否已经销毁
    public boolean destroyed;
    public ObjectAnimator scanLineAnimator;
    /**
     * Set once when the class loads, from the context TaskRunner returns, and used by
     * scanInstalledApps for the package list, labels and icons.
     */
    public static PackageManager packageManager = TaskRunner.getContext().getPackageManager();


    public static PhoneCoolingFragment newInstance() {
        return new PhoneCoolingFragment();
    }

    @Override
    public boolean shouldInterceptBack() {
        // Back always returns true: during cooling the press is simply swallowed, otherwise the
        // screen marks itself destroyed so pending callbacks bail out, then pops to the root.
        if (coolingInProgress) {
            return true;
        }
        destroyed = true;
        popToRoot();
        return true;
    }

    public static PhoneCoolingFragment newInstanceWithEntrance(String entrance) {
        PhoneCoolingFragment fragment = new PhoneCoolingFragment();
        Bundle args = new Bundle();
        // The key must match the one readEntranceArgument reads; the entrance is passed on to the
        // result fragment.
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cq;
    }

    /**
     * 正在运行的应用
     */
    public void initResultList() {
        //正在运行的应用标题
        processItem = new JunkNode("正在运行的应用", 0);
        processItem.setCheckable(false);
        processItem.setExpanded(true);
        processItem.groupName="正在运行的应用";
        processItem.viewType=1;
        appListManager = AppListManager.getInstance();
        processListAdapter = new AppListAdapter(appListManager, getActivity(), new DefaultAppFilter());
        View contentView = processListAdapter.getContentView();
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The adapter's list view fills rlContainer, which playCoolDownAnimation hides once
        // cooling starts.
        rlContainer.addView(contentView);
        if (appListManager != null){
            appListManager.addItem(processItem);
            appListManager.setNeedRefresh(true);
            processListAdapter.refresh();
        }
    }

    @Override
    public void createPresenters(List<AdModule> adModules) {
        nativeAdView = new NativeAdView(getActivity());
        adModules.add(nativeAdView);
        bannerAdView = new BannerAdView(getContext());
        adModules.add(bannerAdView);
        // adPresenter is loaded when the cooling animation starts and shown in showResultPage
        // before the result fragment.
        adPresenter = AdManager.getInstance().createFullscreenPresenter(2097152L, "resultpageinterstitial", "coolDownResultPage");
        adModules.add(adPresenter);
    }

    public final void readEntranceArgument() {
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields "unknown"; with no arguments at all, entrance stays null.
            entrance = args.getString("functionEntrance", "unknown");
        }
    }

    @Override
    public void initWidgets(View rootView) {
        readEntranceArgument();
        //如果在20分钟以内降温过，直接跳到降温完成页面
        if (System.currentTimeMillis() - SettingsStore.getLastCoolDownTime() < 20 * 60 * 1000) {
            showResultPage(true);
        } else {
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            //添加正在运行的应用列表
            initResultList();
            startScanAnimation();
            // throttleFirst drops further taps within one second of an accepted tap, so a double
            // tap cannot start two coolings.
            disposable = RxView.clicks(rlPhoneCooling).throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (coolingInProgress) {
                                return;
                            }
                            //扫描中只提示，扫描结束后才能开始降温
                            if (scanLineAnimator != null){
                                // The scan line repeats forever, so it stops running only after
                                // scanInstalledApps ends it; until then a tap just shows a toast,
                                // and if the scan never started the tap does nothing.
                                if (!scanLineAnimator.isRunning()){
                                    startCoolDown();
                                    coolingInProgress = true;
                                    StatsTracker.onEvent("coolDowncoolDownButtonClick");
                                }else {
                                    Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }

                            }
                        }
                    });
            //统计
            EventTracker.getInstance().onEvent("page",
                    "page", "page_cooling");
        }
    }


    public final void startCoolDown() {
        //扫描结束后显示降温动画
        playCoolDownAnimation();
    }

    public final void playCoolDownAnimation() {
        if (destroyed) {
            return;
        }
        // Set here as well as in the tap handler so any caller blocks further taps and back
        // presses until showResultPage clears it.
        coolingInProgress = true;
        // On a 360 dp wide screen this preloads a 336 by 324 ad.
        int adWidth = ScreenUtil.getScreenWidthDp() - 24;
        AdManager.getLoader("coolDown").preload(getActivity(), adWidth, adWidth - 12);
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
        initLottie.bringToFront();
        initLottie.setVisibility(View.VISIBLE);
        temperatures = nativeAdView.getTemperatures();
        // The first temperature picks the asset set: "34" selects the below-35 animation, while
        // "35" or a null array selects the default one.
        if (temperatures != null && Integer.parseInt(temperatures[0]) < 35) {
            initLottie.setImageAssetsFolder("temperature_down_less35");
            initLottie.setAnimation("temperature_down_with_bg_less35.json");
        } else {
            initLottie.setImageAssetsFolder("temperature_down");
            initLottie.setAnimation("temperature_down_with_bg.json");
        }
        initLottie.useHardwareAcceleration(true);
        initLottie.enableMergePathsForKitKatAndAbove(true);
        //降温动画展示页面统计
        StatsTracker.onEvent("coolDownCoolDownMotionPageShow");
        // Clearing old listeners first keeps a repeat call from stacking several end handlers,
        // each of which would switch to the result page.
        initLottie.removeAllAnimatorListeners();
        //监听动画结束显示降温结果页面
        initLottie.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                //降温动画开始的时候去加载广告
                adPresenter.load(getActivity());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (destroyed) {
                    return;
                }
                initLottie.setVisibility(View.GONE);
                rlAllLayout.setBackgroundColor(Color.parseColor("#0D86FF"));
                // Saving the time here starts the 20-minute window that initWidgets checks.
                SettingsStore.setLastCoolDownTime(System.currentTimeMillis());
                showResultPage(false);
            }
        });
        // The Lottie view slides from the bottom edge (y equal to the screen height) to the top
        // over 500 ms; the Lottie animation plays only after this slide ends.
        slideAnimator = ObjectAnimator.ofFloat(initLottie, "y",
                new float[]{ScreenUtil.getScreenHeight(), 0});
        slideAnimator.setDuration(500);
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlAllLayout.setBackgroundColor(Color.parseColor("#FF5A5A"));
                rlPhoneCoolingLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlPhoneCoolingLayout, View.GONE);
                rlContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlContainer, View.GONE);
                initLottie.playAnimation();
            }
        });
        slideAnimator.start();
        //记录当前所在页面
        ManAct.currentPage = "coolDonwMotionPage";
    }

    public ObjectAnimator slideAnimator;
    /**
     * 开始扫描的动画
     */
    public final void startScanAnimation() {
        //改变背景颜色
        bgColorAnimator = ObjectAnimator.ofInt(rlBg, "backgroundColor", /*蓝色*/0xFF0D86FF, /*橙色*/0xFFF99A10, /*红色*/0xFFF31616);
        bgColorAnimator.setDuration(2000);
        bgColorAnimator.setEvaluator(new ArgbEvaluator());
        //改变背景颜色动画
        bgColorAnimator.start();
        //扫描动画
        scanLineAnimator = ObjectAnimator.ofFloat(ivScanLine, "translationY", 0f, ScreenUtil.dp2px(96), 0f);
        scanLineAnimator.setDuration(2000);
        scanLineAnimator.setRepeatCount(1);
        // This INFINITE count replaces the count of 1 set just above, so the scan runs until end()
        // is called.
        scanLineAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scanLineAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(progressAnimator != null) {
                    progressAnimator.cancel();
                    mCleanProgress.setProgress(1000);
                }
                // Runs when the scan ends: the progress bar jumps to full and the cooling button
                // starts pulsing.
                mTvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
                ObjectAnimator animator0 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, pvhX, pvhY);
                animator0.setDuration(300);
                PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(mTvPhoneCooling, pvh1, pvh2);
                animator1.setDuration(300);
                animatorSet = new AnimatorSet();
                animatorSet.play(animator0).before(animator1);
                // Restarting the set from its own end callback loops the pulse, 1.0 to 1.07 and
                // back in 600 ms, until onDestroyView removes this listener and cancels it.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animatorSet.start();
                    }
                });
                animatorSet.start();
            }


            @Override
            public void onAnimationStart(Animator animation) {
                // The 5-second progress bar starts together with the scan line.
                rlBg.setBackgroundColor(Color.parseColor("#0D86FF"));
                startProgressAnimation();
            }
        });
        scanLineAnimator.start();
        // App scanning is posted 1000 ms after the animations start and runs on the UI thread.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                scanInstalledApps();
            }
        },1000);
    }

    //扫描进度条动画
    public ValueAnimator progressAnimator;
    public ProgressBar mCleanProgress;
    //渐变动画
    public ObjectAnimator bgColorAnimator;
    public AnimatorSet animatorSet;
    public final void startProgressAnimation() {
        // The value climbs linearly from 0 to 1000 over 5 s, e.g. 500 at 2.5 s.
        progressAnimator = ValueAnimator.ofInt(0, 1000);
        progressAnimator.setDuration(5000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Updates stop below 990, so the bar holds at 989 or below until the scan ends and
            // sets it to 1000.
            if (value < 990) {
                mCleanProgress.setProgress(value);
            }
        });
        progressAnimator.start();
    }

    public String entrance;

    public BannerAdView bannerAdView;

    /**
     * 扫描安装的应用包
     */
    public void scanInstalledApps() {
            //遍历安装应用
        int packNum = 0;
        List<PackageInfo> installedPackages = packageManager.
                getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            // FLAG_SYSTEM is a single bit, so "<= 0" means the bit is clear; system apps and this
            // app's own package are skipped.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 &
                    !"com.almighty.wifi".equals(packageInfo.packageName)) {
                //非系统应用
                JunkNode processItem = new JunkNode(
                        packageInfo.applicationInfo.
                                loadLabel(packageManager).toString(), 1);
                processItem.label = packageInfo.applicationInfo.
                        loadLabel(packageManager).toString();
                if (packageInfo != null) {
                    processItem.icon = packageInfo.applicationInfo.
                            loadIcon(packageManager);
                }
                // packNum counts every matching app, whether or not a row was added.
                if (processListAdapter != null && this.processItem != null) {
                    processListAdapter.addItem(processItem);
                    appListManager.addItem(processItem);
                    appListManager.setNeedRefresh(true);
                }
                packNum++;
            }
        }
        StatsTracker.onEvent("coolDownScanningResultPageShow");
        int finalPackNum = packNum;
        //按扫描到的应用数量延时结束扫描动画
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (scanLineAnimator != null) {
                    if (scanLineAnimator.isRunning()) {
                        scanLineAnimator.end();
                        tvDesc.setText("扫描完成");
                    }
                }

            }
        }, finalPackNum * 100 + (long) (Math.random() * 1500)
        );
    }

    @Override
    public void initImmersionBar() {
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setDarkFont(true);
        statusBarHelper.apply();
    }

    @Override
    public void onDestroyView() {
        // Setting this first makes the Lottie end callback and showResultPage return early once
        // the view is gone.
        destroyed = true;
        //关闭动画
        if (initLottie != null && initLottie.isAnimating()) {
            initLottie.cancelAnimation();
        }
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel fires onAnimationEnd, which would
            // restart the pulse set or start a new pulse from the scan line.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (scanLineAnimator != null) {
            scanLineAnimator.removeAllListeners();
            scanLineAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
        }
        if (unbinder2 != null) {
            unbinder2.unbind();
        }
        if (disposable != null && !disposable.isDisposed()) {
            // Disposing the subscription stops further taps from reaching the handler after the
            // view is gone.
            disposable.dispose();
        }
        super.onDestroyView();
    }

    public NativeAdView nativeAdView;

    public void showResultPage(boolean localResult) {
        if (destroyed) {
            return;
        }
        // Cleared so back presses and taps work again before the switch to the result fragment.
        coolingInProgress = false;
        FragmentActivity activity = getActivity();
        if (activity instanceof BsMvpAct) {
            DelayedTask showResultTask = new DelayedTask(1) {
                @Override
                public void run() {
                    ((BsMvpAct) activity).switchFragment(PhoneCoolingFragment.this,
                            FinishCleanFragment2.newInstance("手机正在降温", "coolDown",
                                    localResult,
                                    entrance,
                                    isFirstTime()));
                }
            };
            // A recent local result switches at once; a fresh cooling first shows the full-screen
            // ad, with the switch passed in as its task.
            if (localResult) {
                showResultTask.execute();
            } else {
                //先展示结果页的全屏广告，再显示结果页
                adPresenter.showAd(activity, showResultTask);
            }
        }

    }

    public FullscreenAdProviderPresenter adPresenter;
    public Unbinder unbinder2;

    @Override
    public void onAdClose(String adPosKey) {
        // When the stored switch is on, closing an ad sets the application's flag and calls
        // IFMI.sEA(true).
        if (SettingsStore.isCifSwitchOn()) {
            MyApplication.getApp().setCifEnabled(true);
            IFMI.sEA(true);
        }
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public void onAdLoad(String adPosKey) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // While the banner is showing, the AppConfig flag is turned off on resume, and the same
        // check runs when the fragment becomes visible.
        if (AppConfig.getInstance().isEnabled() && bannerAdView.isAdShowing()) {
            AppConfig.getInstance().setEnabled(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && AppConfig.getInstance().isEnabled() && bannerAdView.isAdShowing()) {
            AppConfig.getInstance().setEnabled(false);
        }
    }

    @Override
    public void initDataAndEvents() {
        //手机降温扫描动画页面统计
        StatsTracker.onEvent("coolDownScanningMotionPageShow");
    }
}
