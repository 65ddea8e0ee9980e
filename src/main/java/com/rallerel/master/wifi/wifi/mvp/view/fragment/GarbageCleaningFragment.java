/*
 * Drives a junk-cleaning screen through three phases: a storage permission prompt, a scan, and a
 * cleaning animation that hands off to a finish fragment. initWidgets picks the phase from the
 * fragment arguments, the last clean time and the storage permission. initDataAndEvents then
 * starts two worker tasks that fill the group nodes taken from garbagePresenter and report
 * progress through messageHandler. Each handler message sets one done flag, and
 * checkAllDataAndShowClean unlocks the clean button only once all six scan flags and the
 * size-animation flag are set. Tapping the bottom bar deletes the selected paths on a worker
 * thread and plays the cleaning animation, whose end switches to the finish fragment.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.bean.event.GarbageSelectEvent;
import com.rallerel.master.wifi.wifi.bean.event.IsAcceptWritePermission;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.config.AppConfig;
import com.sun.common.app.TaskRunner;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.stats.StatsTracker;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.view.JunkScanView;
import com.sun.common.event.JunkFoundEvent;
import com.sun.common.junk.JunkCacheManager;
import com.sun.common.format.SizeFormatter;
import com.sun.common.log.LogUtil;
import com.sun.common.mvp.AdModule;
import com.sun.common.node.JunkNode;
import com.sun.common.filter.DefaultAppFilter;
import com.sun.common.settings.SettingsStore;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.GarbagePresenter;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.task.DelayedTask;
import com.sun.common.utils.AppCacheHelper;
import com.sun.common.util.DateUtils;
import com.sun.common.util.FileUtil;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements JunkScanView through onScanProgress, and AdLifecycleListener through three callbacks
 * that are left empty here.
 */
public class GarbageCleaningFragment extends BaseMvpFragment implements JunkScanView, AdLifecycleListener {

    /**
     * Static, so it is read once when the class loads and is then shared by every instance; the
     * memory step of the scan reads it through getSharedPackageManager from a worker thread.
     */
    public static PackageManager packageManager = TaskRunner.get().getPackageManager();

    //预估扫描
    public ValueAnimator sizeAnimator;
    /**
     * Counts the displayed size down from garbageSize to 0 over 4000 ms in showCleaningAnimation.
     * Its end is what opens the finish page.
     */
    public ValueAnimator cleanTipsAnimator;
    public ValueAnimator collectAnimator;
    /**
     * updateBannerColor starts the low animator first and the high one later; starting the high
     * one cancels the low one so the two never run at once.
     */
    public ObjectAnimator bannerLowColorAnimator;
    public ObjectAnimator bannerHighColorAnimator;
    /**
     * The 8000 ms fallback for the native scan. It is created in initDataAndEvents, and it is
     * cancelled and nulled through the synchronized cancelTimer.
     */
    public Timer timer;
    /**
     * Pulses the clean button once results are ready. Its own end listener restarts it, so it
     * loops until onDestroyView removes that listener.
     */
    public AnimatorSet cleanAnimatorSet;
    /**
     * Becomes true 800 ms after checkAllDataAndShowClean shows the results. Until then the click
     * handler only shows a scanning toast.
     */
    public boolean cleanReady;
    /**
     * Grows by 2 on each onScanProgress call but is drawn only while it is at most 90;
     * checkAllDataAndShowClean sets it to 100.
     */
    public int cleanProgressValue = 0;
    /**
     * Set first thing in cleanSelectedFiles. After that, further clicks are ignored and
     * shouldInterceptBack consumes back presses without leaving the page.
     */
    public boolean cleanFinished;
    /**
     * True while the Lottie collect animation plays; it is cleared when that animation ends and
     * again when the countdown ends.
     */
    public boolean finishPending;
    /**
     * Together with highBannerColorShown, this makes each banner colour transition start at most
     * once per scan.
     */
    public boolean lowBannerColorShown = false;
    public boolean highBannerColorShown = false;

    /**
     * Receives the native scan results. The fallback timer task also calls it with the cached
     * package sets and a null file list.
     */
    public JunkScanCallback scanCallback;
    /**
     * The six scan flags are set by messageHandler cases 4 to 9 on the main thread. memoryScanDone
     * is also set directly by the worker before it sends message 9.
     */
    public boolean cacheScanDone;
    public boolean junkScanDone;
    public boolean uninstallScanDone;
    public boolean apkScanDone;
    public boolean bigFileScanDone;
    public boolean memoryScanDone;
    /**
     * Set when the size-count animation ends, so the results wait at least for that animation even
     * when every scan step has already finished.
     */
    public boolean scanComplete;

    /**
     * -1 before scanning, 0 while scanning (showScanningView), 1 once results are shown. The back
     * button in onViewClicked exits only while the value is still -1.
     */
    public int cleanState = -1;
    public Disposable clickDisposable;
    /**
     * Set by onDestroyView and by shouldInterceptBack. Scan messages, checkAllDataAndShowClean,
     * the countdown updates and showFinishPage all check it and stop early.
     */
    public boolean isDestroyed = false;
    public String functionEntrance;
    public GarbagePresenter garbagePresenter;
    public BannerAdView bannerAdView;
    public FullscreenAdProviderPresenter fullscreenAdPresenter;
    public boolean isFirstIn;
    /**
     * Counts how many times the full results were applied; it is only logged. Repeated done
     * messages can apply them more than once.
     */
    public int dataCheckCount;
    /**
     * True while the permission layout is shown. initDataAndEvents returns early until it is
     * cleared.
     */
    public boolean permissionPending = false;
    public Disposable permissionDisposable;
    public RxPermissions rxPermissions;
    public View rootView;

    /**
     * Sum of the selected group sizes in the same unit as the node sizes. Memory entries use whole
     * megabytes times 1000 * 1000. SizeFormatter turns this value into the number and unit shown
     * on screen.
     */
    public long garbageSize = 0;
    public ImageView imgClose2;
    public TextView promissionOpen;
    public TextView phoneSoftware;
    public TextView phoneAccelerate;
    public TextView tvNeedPromission;
    public View junkListView;
    public RelativeLayout rlPermissionLayout;

    public View statusBarView;
    public RelativeLayout rlTitleTop;
    public ProgressBar cleanProgress;
    public TextView tvClean;
    public TextView tvCleanTips;
    public TextView tvCleanedTips;
    public LottieAnimationView lottieCollectGarbage;
    public TextView tvScan;
    public RelativeLayout rlBanner;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public RelativeLayout container;
    public RelativeLayout rlBottom;
    public TextView tvReadAndWrite;
    public RelativeLayout rlHelp;
    public TextView tvUseSituation;
    public FrameLayout flAdContainer;
    /**
     * The six group nodes are fetched from garbagePresenter in initDataAndEvents. Only the cache,
     * ad, uninstall and app groups are attached to junkData.
     */
    public JunkNode cacheGroup;
    public JunkNode uninstallGroup;
    public JunkNode appGroup;
    public JunkNode adGroup;
    public JunkNode apkGroup;
    public JunkNode bigFileGroup;

    /**
     * Singleton root of the list shown in container; junkListPresenter renders it and tracks the
     * selection.
     */
    public AppListManager junkData;
    public AppListAdapter junkListPresenter;

    //预估值
    public float expectedSize;
    //扫描开始时间
    public long startTime;
    public LinearLayout linearMore;
    public ImageView ivBack;
    public TextView tvTitle;
    public ImageView ivCleanDone;
    public TextView mTvRecommendClean;
    public TextView turnDownTemperature;
    public ImageView imgKey;
    public ImageView ivBin;
    public TextView tvCleanA;
    public TextView tvCleanB;

    /**
     * Returns the base result until the permission layout is bound. After that it always consumes
     * the back press. Once cleaning has started, it does nothing more. Otherwise it marks the
     * fragment destroyed, so pending scan messages are ignored, and pops back to the root.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (rlPermissionLayout == null) {
            return super.shouldInterceptBack();
        }
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            StatsTracker.onEvent("permissionPageCloseButtonClick",
                    new String[]{"functionItem", "junkCleaning"});
        }
        if (cleanFinished) return true;

        isDestroyed = true;
        popToRoot();
        return true;

    }

    /**
     * Synchronized because it may run from the timer thread, from the scan callback and from
     * onDestroyView on the main thread. Nulling the field lets initDataAndEvents create a fresh
     * Timer on a later run.
     */
    public final synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 0:
                    // Every found item sends a message 0, so while the count animation runs,
                    // further messages are dropped and only the first one starts it.
                    if (sizeAnimator != null && sizeAnimator.isRunning()) {
                        return;
                    }
                    // Counts from 0 to the truncated estimate in 4500 ms; for example, an
                    // expectedSize of 350.6 counts to 350. If the estimate is 0, this is a
                    // zero-range animation that still ends and sets scanComplete.
                    sizeAnimator = ValueAnimator.ofInt(0, (int) expectedSize);
                    sizeAnimator.setDuration(4500);
                    sizeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    sizeAnimator.addUpdateListener(animation -> {
                        int animationValue = (int) animation.getAnimatedValue();
                        tvGarbageSize.setText(String.valueOf(animationValue));
                        // The unit is fixed to MB during the count; checkAllDataAndShowClean later
                        // replaces both the number and the unit with the real formatted total.
                        tvSizeUnit.setText("MB");

                        updateBannerColor(animationValue);
                    });
                    sizeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This is the only place scanComplete is set, so the results appear
                            // only after the count has ended, even when every scan step reported
                            // earlier.
                            scanComplete = true;
                            checkAllDataAndShowClean();
                        }
                    });
                    sizeAnimator.start();
                    break;
                // Message 4 comes from the cache scan, both on success and on failure.
                case 4:
                    cacheScanDone = true;
                    if (!isDestroyed)
                        checkAllDataAndShowClean();
                    break;
                // Messages 5 and 6 are sent together by JunkScanCallback.result(list) after the ad
                // and uninstall items are added.
                case 5:
                    uninstallScanDone = true;
                    if (!isDestroyed) {
                        checkAllDataAndShowClean();
                    }
                    break;
                case 6:
                    apkScanDone = true;
                    if (!isDestroyed)
                        checkAllDataAndShowClean();
                    break;
                // Messages 7 and 8 come from sendFileScanDone, called on the rescan path and by
                // result2.
                case 7:
                    bigFileScanDone = true;
                    if (!isDestroyed) {
                        checkAllDataAndShowClean();
                    }
                    break;
                case 8:
                    junkScanDone = true;
                    if (!isDestroyed) {
                        checkAllDataAndShowClean();
                    }
                    break;
                // Message 9 comes from the memory worker after every user app has been added.
                case 9:
                    memoryScanDone = true;
                    if (!isDestroyed)
                        checkAllDataAndShowClean();

                    break;
                default:
                    break;
            }
        }
    };
    public boolean hasStoragePermission;

    public static PackageManager getSharedPackageManager() {
        return packageManager;
    }

    /**
     * Runs on the main thread from the handler and from the end of the count animation. It does
     * nothing until all seven flags are true. Duplicate done messages make it run again, which
     * resets the selection and starts another button pulse.
     */
    public final void checkAllDataAndShowClean() {
        if (isDestroyed) return;
        if (cacheScanDone && junkScanDone && uninstallScanDone && apkScanDone && bigFileScanDone && memoryScanDone && scanComplete) {
            dataCheckCount++;
            LogUtil.d("garbageclean", "checkalldata:  " + dataCheckCount);
            // The total adds only the uninstall, cache, ad and app groups. For example, 20 MB + 5
            // MB + 3 MB + 150 MB gives 178 MB; the big-file and APK groups are checked below but
            // not summed.
            garbageSize = uninstallGroup.totalSize + cacheGroup.totalSize +
                    adGroup.totalSize + appGroup.totalSize;

            cleanState = 1;
            rlBottom.setEnabled(true);

            // Each group leaves its loading state and is checked, so every result starts selected.
            uninstallGroup.loading = false;
            uninstallGroup.setChecked(true);

            adGroup.loading = false;
            adGroup.setChecked(true);

            appGroup.loading = false;
            appGroup.setChecked(true);

            bigFileGroup.loading = false;
            bigFileGroup.setChecked(true);

            apkGroup.loading = false;
            apkGroup.setChecked(true);

            cacheGroup.loading = false;
            cacheGroup.setChecked(true);

            // The adapter was made non-checkable during the scan. It becomes checkable here,
            // selects everything and redraws before the groups are expanded.
            junkListPresenter.setCheckable(true);
            junkListPresenter.checkAll();
            junkListPresenter.refresh();
            tvClean.setVisibility(View.VISIBLE);
            tvClean.setText(String.format("清理%s", SizeFormatter.format(garbageSize)));
            tvGarbageSize.setText(SizeFormatter.formatValue(garbageSize));
            tvSizeUnit.setText(SizeFormatter.formatUnit(garbageSize));
            cleanProgressValue = 100;
            cleanProgress.setProgress(cleanProgressValue);

            // garbagePresenter was put into scanning mode in initWidgets; this ends that mode.
            garbagePresenter.setScanning(false);
            LogUtil.d("expanall", "1");
            junkListPresenter.expandGroups();

            // The 800 ms delay keeps a tap that lands just as the results appear from starting a
            // clean at once.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    GarbageCleaningFragment.this.cleanReady = true;
                }
            }, 800L);
            tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
            // The button grows to 1.07 times its size over 300 ms, then shrinks back over 300 ms;
            // the listener below restarts the set for a continuous pulse.
            PropertyValuesHolder propertyValuesHolder_enlarge_x =
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
            PropertyValuesHolder propertyValuesHolder_enlarge_y =
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
            ObjectAnimator enlargeTv =
                    ObjectAnimator.ofPropertyValuesHolder(tvClean, propertyValuesHolder_enlarge_x, propertyValuesHolder_enlarge_y);
            enlargeTv.setDuration(300);
            PropertyValuesHolder propertyValuesHolder_resto_x =
                    PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
            PropertyValuesHolder propertyValuesHolder_resto_y =
                    PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
            ObjectAnimator restoreTv =
                    ObjectAnimator.ofPropertyValuesHolder(tvClean, propertyValuesHolder_resto_x, propertyValuesHolder_resto_y);
            restoreTv.setDuration(300);
            cleanAnimatorSet = new AnimatorSet();
            cleanAnimatorSet.play(enlargeTv).before(restoreTv);
            cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // 循环播放按钮的缩放动画
                    cleanAnimatorSet.start();
                }
            });
            cleanAnimatorSet.start();
        }
    }

    /**
     * Runs on the main thread from the throttled click handler. It marks cleaning finished,
     * records the clean time when every item is selected, deletes the selected level-1 paths in
     * the background, and starts the cleaning animation without waiting for the deletion.
     */
    public final void cleanSelectedFiles() {
        cleanFinished = true;

        if (junkListPresenter != null) {
            List<AppListManager> allSubData = junkListPresenter.getAllItems();
            List<AppListManager> selectedSubData = junkListPresenter.getSelectedItems();
            // The time and date are recorded only when the selection covers every item.
            // initWidgets reads that time and shows the finish page directly for the next 1200000
            // ms, which is 20 minutes.
            if (allSubData != null && selectedSubData != null
                    && allSubData.size() == selectedSubData.size()) {
                SettingsStore.setLastCleanTime(System.currentTimeMillis());
                SettingsStore.setLastCleanDate(DateUtils.format("yyyy-MM-dd"));
            }
            if (selectedSubData != null) {
                // The selection is copied on the main thread, so the worker iterates a fixed
                // snapshot even if the user's selection changes afterward.
                final List<JunkNode> copy = new ArrayList<>();
                copy.addAll((List) selectedSubData);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (JunkNode realPackageData : copy) {
                            // Deletes only nodes of level 1, and never those of type 5.
                            // Cache entries are type 1 and have no path set here.
                            if (realPackageData.getLevel() == 1) {
                                if (realPackageData.type != 5) {
                                    FileUtil.delete(realPackageData.path);
                                }
                            }
                        }
                    }
                });
            }
        }
        // The countdown and the deletion run at the same time; the finish page opens after 4000 ms
        // whether or not the deletes are done.
        showCleaningAnimation();
    }

    @Override
    public void initDataAndEvents() {
        LogUtil.i("scan callback: ", "init data start");

        if (permissionPending) return;
        if (!hasStoragePermission) return;

        StatsTracker.onEvent("cleaningScanningPageShow",
                new String[]{"ifFirst", this.isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", this.functionEntrance});
        // A new callback per run; the fallback timer calls this same instance.
        scanCallback = new JunkScanCallback();
        // The group nodes come from garbagePresenter, which createPresenters creates. They are
        // fetched before either worker starts, because both workers add to them.
        cacheGroup = garbagePresenter.getCacheGroup();
        adGroup = garbagePresenter.getAdGroup();
        uninstallGroup = garbagePresenter.getUninstallGroup();

        bigFileGroup = garbagePresenter.getBigFileGroup();
        apkGroup = garbagePresenter.getApkGroup();

        appGroup = garbagePresenter.getAppGroup();

        // Runs the cache scan first and the memory step after it. The memory step starts as soon
        // as scanCache returns, whether or not the scan callback has run yet.
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("timeyyy:", "GARBAGE_CACHE_FILE start");
                AppCacheHelper.scanCache(TaskRunner.get(), new AppCacheHelper.ScanCallback() {
                    @Override
                    public void onScanFinished(List<AppCacheHelper.CacheInfo> list) {
                        // A null or empty list sends message 4 at once, as onScanFailed does, so the
                        // cache step is still marked done.
                        if (list == null || list.size() == 0) {
                            messageHandler.sendEmptyMessage(4);
                            return;
                        }
                        // Only entries with a positive cache size become type 1 nodes, and this
                        // app's own package is skipped. A missing app name falls back to the
                        // package name.
                        for (AppCacheHelper.CacheInfo cacheModel : list) {
                            if (cacheModel.cacheSize > 0) {
                                if ("com.almighty.wifi".equals(cacheModel.packageName)) {
                                    continue;
                                }
                                final JunkNode realPackageData = new JunkNode(cacheModel.packageName, 1);
                                realPackageData.loading = false;
                                if (TextUtils.isEmpty(cacheModel.appName)) {
                                    realPackageData.name = cacheModel.packageName;
                                } else {
                                    realPackageData.name = cacheModel.appName;
                                }
                                realPackageData.type = 1;
                                realPackageData.size = cacheModel.cacheSize;
                                realPackageData.icon = cacheModel.icon;
                                cacheGroup.totalSize += cacheModel.cacheSize;
                                cacheGroup.addChild(realPackageData);
                                // Each found item sends a size message; only the first one, while
                                // no count is running, starts the size animation.
                                sendSizeMessage(cacheModel.packageName, cacheModel.cacheSize);
                            }
                        }
                        messageHandler.sendEmptyMessage(4);
                        LogUtil.i("timeyyy:", "GARBAGE_CACHE_FILE end");
                    }

                    @Override
                    public void onScanFailed(List<AppCacheHelper.CacheInfo> list, int errorCode) {
                        messageHandler.sendEmptyMessage(4);
                    }
                });

                // The memory step lists installed packages and keeps user apps other than this
                // one. It then gives each app a size derived from the estimate.
                LogUtil.i("timeyyy:", "GARBAGE_MEMORY_FILE start");
                PackageManager packageManager = getSharedPackageManager();
                List<PackageInfo> packages = packageManager.
                        getInstalledPackages(0);
                float currentSize = 0;
                Random random = new Random();
                long itemSize;

                List<PackageInfo> list = new ArrayList<>();
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo p = packages.get(i);
                    // FLAG_SYSTEM is a single bit, so the masked value is 0 for user apps and the
                    // flag bit for system apps; "<= 0" is true only for user apps.
                    boolean isUserApp = (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0;
                    boolean isOwnPackage = "com.almighty.wifi".equals(p.packageName);
                    if (!isOwnPackage & isUserApp) {
                        list.add(p);
                    }
                }

                // When more than 3 seconds have passed since startTime, the estimate grows by at
                // least 100. Math.log(duration) * 10 stays below 100 for any duration under about
                // 22026 seconds. For example, 60 seconds gives ln 60 * 10 ≈ 40.9, which is raised
                // to 100, so an estimate of 250 becomes 350.
                if (expectedSize > 0) {
                    long duration = (System.currentTimeMillis() - startTime) / 1000;
                    if (duration > 3) {
                        float times = (float) (Math.log(duration) * 10);
                        if (times <= 100) {
                            times = 100;
                        }
                        expectedSize += times;
                    }
                    // The estimate is spread evenly across the user apps; for example, 350 over 35
                    // apps gives 10 per app. With no apps, or no estimate, currentSize stays 0.
                    if (list.size() != 0) {
                        currentSize = expectedSize / list.size();
                    }
                }

                for (int i = 0; i < list.size(); i++) {
                    PackageInfo p = list.get(i);
                    try {
                        int intItemSize;
                        // With no per-app share, each app gets a random 10 to 19. Otherwise, even
                        // indexes get the share plus 0 to 4. random.nextInt(1) always returns 0,
                        // so odd indexes get the share truncated. With a share of 10.0, even apps
                        // get 10 to 14 and odd apps get exactly 10.
                        if (currentSize == 0) {
                            int randomSize = random.nextInt(10);
                            intItemSize = 10 + randomSize;
                        } else {
                            intItemSize = (int) ((i % 2 == 0 ? currentSize + random.nextInt(5) : currentSize - random.nextInt(1)));
                            // 要是动态生成的值 < 0 就取一个 10 到 19 之间的随机数
                            if (intItemSize < 0) {
                                int randomSize = random.nextInt(10);
                                intItemSize = 10 + randomSize;
                            }
                        }
                        // The whole-megabyte value is scaled by 1000 * 1000, so 12 becomes
                        // 12,000,000 in the unit that SizeFormatter formats.
                        itemSize = intItemSize * 1000 * 1000;
                        final JunkNode memoryItem = new JunkNode(
                                p.applicationInfo.loadLabel(getSharedPackageManager()).toString(), 1);
                        // Memory entries are type 6 level-1 nodes under appGroup. They carry no
                        // path, so the delete loop in cleanSelectedFiles passes a null path for
                        // them.
                        memoryItem.type = 6;
                        memoryItem.name = p.applicationInfo.loadLabel(getSharedPackageManager()).toString();
                        memoryItem.size = itemSize;
                        if (p != null) {
                            memoryItem.icon = p.applicationInfo.loadIcon(getSharedPackageManager());
                        }
                        if (appGroup != null) {
                            appGroup.addChild(memoryItem);
                            appGroup.totalSize += itemSize;
                            sendSizeMessage(p.packageName, itemSize);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The flag is set here as well as in case 9, so it is already true before the
                // handler processes message 9.
                memoryScanDone = true;
                messageHandler.sendEmptyMessage(9);
                LogUtil.i("timeyyy:", "GARBAGE_MEMORY_FILE end");

            }
        });

        // The second worker attaches four groups to the root and refreshes the list on the main
        // thread. It then arms the fallback timer and starts either the first full native scan or
        // a rescan based on the cached package sets.
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                if (junkData != null) {
                    junkData.addChild(cacheGroup);
                    junkData.addChild(adGroup);
                    junkData.addChild(uninstallGroup);
                    junkData.addChild(appGroup);
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (junkListPresenter != null) {
                            junkListPresenter.refresh();
                        }
                    }
                });
                LogUtil.i("timeyyy:", "nativeGetJunkInfo start");

                // A timer is created only when none exists. Because cancelTimer nulls it, a later
                // run gets a fresh Timer rather than a cancelled one, which would reject the
                // schedule call.
                if (timer == null) {
                    timer = new Timer();
                }
                // Fallback: if the scan has not reported within 8000 ms, it replays the cached
                // package sets and a null file list. This sends messages 5, 6, 7 and 8 so the done
                // flags can still be reached. The scan reports before it returns, so the timer is
                // set first and each report cancels it.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        new DelayedTask(1) {
                            @Override
                            public void run() {
                                scanCallback.result(JunkCacheManager.getInstance().getPackageSets());
                                scanCallback.result2(null);
                            }
                        }.execute();
                        cancelTimer();
                    }
                }, 8000);
                // On the first scan, results arrive through JunkScanCallback.result(list) and
                // result2. On a rescan, the callback's result(double) reloads the cached sets, and
                // sendFileScanDone marks the file steps done at once, since no new file list is
                // expected here.
                if (JunkCacheManager.getInstance().isFirstScan()) {
                    LogUtil.i("wLog", "first scan junk");
                    NativeUtil.nativeGetJunkInfo(scanCallback, System.currentTimeMillis());
                } else {
                    LogUtil.i("wLog", "rescan junk");
                    NativeUtil.nativeScanFileSize(
                            JunkCacheManager.getInstance().getPackageSets(),
                            scanCallback, System.currentTimeMillis());
                    sendFileScanDone();
                }
            }
        });
    }

    /**
     * Marks the big-file and junk steps done together. Repeated calls only set the same flags
     * again.
     */
    public final void sendFileScanDone() {
        messageHandler.sendEmptyMessage(7);
        messageHandler.sendEmptyMessage(8);
    }

    /**
     * Wraps the name and size in a Bundle with what 0. Case 0 of the handler reads neither value;
     * each message only gives the count animation a chance to start.
     */
    public final void sendSizeMessage(String msg, double size) {
        Bundle b = new Bundle();
        b.putString("msg", msg);
        b.putDouble("size", size);
        Message message = Message.obtain();
        message.setData(b);
        message.what = 0;
        messageHandler.sendMessage(message);
    }

    /**
     * Creates a fragment with no arguments, so initWidgets runs the normal scan path and
     * functionEntrance stays null in the stats events.
     */
    public static GarbageCleaningFragment newInstance() {
        GarbageCleaningFragment frag = new GarbageCleaningFragment();
        return frag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        // Level 0 rebuilds the total from every selected node of level 1. Other levels adjust it
        // by the event size, up or down.
        if (event.getLevel() == 0) {
            List<AppListManager> list = junkListPresenter.getSelectedItems();
            if (list == null) return;
            garbageSize = 0;
            for (JunkNode data : (List<JunkNode>) (List) list) {
                // Only level-1 nodes are summed; group nodes are skipped so that no size is
                // counted twice.
                if (data.getLevel() != 1) continue;
                garbageSize += data.size;
            }
        } else {
            if (event.isSelected()) {
                garbageSize += event.getSize();
            } else {
                garbageSize -= event.getSize();
            }
        }
        tvGarbageSize.setText(SizeFormatter.formatValue(garbageSize));
        tvSizeUnit.setText(SizeFormatter.formatUnit(garbageSize));
        tvClean.setText(String.format("清理%s", SizeFormatter.format(garbageSize)));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending ad state is cleared only when the banner ad is ready. setUserVisibleHint
        // repeats this check.
        if (AppConfig.getInstance().isPending() && bannerAdView.isReady()) {
            AppConfig.getInstance().setPending(false);
        }
    }

    @Override
    public void initWidgets(View view) {
        if (getArguments() != null && getArguments().getBoolean("isFromOutside")) {
            garbageSize = getArguments().getLong("garbageSize");
            tvTitle.setText("垃圾清理");
            showCleaningAnimation();
            return;
        }

        // For example, a clean 10 minutes ago is 600000 ms, which is below 1200000, so the finish
        // page is shown with the already-cleaned message and no scan runs.
        if (System.currentTimeMillis() - SettingsStore.getLastCleanTime() < 1200000L) {
            showFinishPage(true);
            return;
        }
        expectedSize = SettingsStore.getEstimatedSize();
        startTime = SettingsStore.getScanStartTime();
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.functionEntrance = arguments.getString("functionEntrance");
        }
        // Saved so the permission grant path can call initWidgets again with the same view.
        rootView = view;
        tvTitle.setText("垃圾清理");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        params.leftMargin = ScreenUtil.dp2px(18.0F);
        tvTitle.setLayoutParams(params);
        ivBack.setVisibility(View.GONE);
        // The permission check runs only on API 21 and above. Below that, hasStoragePermission
        // stays false, no list is built, and initDataAndEvents returns early.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hasStoragePermission = PermissionUtils.hasStoragePermission(getContext());
            if (!hasStoragePermission) {
                StatsTracker.onEvent("permissionPageShow",
                        new String[]{"functionItem", "junkCleaning"});
                rlPermissionLayout.setVisibility(View.VISIBLE);
                imgClose2.setVisibility(View.GONE);
                tvReadAndWrite.setVisibility(View.VISIBLE);
                rlBanner.setBackgroundColor(TaskRunner.get().getResources().getColor(R.color.bi));
                // While this is true, initDataAndEvents returns early. The permission grant path
                // clears it by running initWidgets again.
                permissionPending = true;
            } else {
                isFirstIn = SettingsStore.isFirstClean();
                rlPermissionLayout.setVisibility(View.GONE);
                garbagePresenter.setScanning(true);
                // The list view is built from the singleton root and added to container at full
                // size. It stays non-checkable, and the bottom bar stays disabled, until
                // checkAllDataAndShowClean enables both.
                junkData = AppListManager.getInstance();
                junkListPresenter = new AppListAdapter(junkData, getActivity(), new DefaultAppFilter());
                junkListView = junkListPresenter.getView();
                RelativeLayout.LayoutParams junklistViewParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                junkListView.setLayoutParams(junklistViewParam);
                container.addView(junkListView);
                junkListPresenter.setCheckable(false);
                rlBottom.setEnabled(false);
                permissionPending = false;
                showScanningView();
            }
        }
        // throttleFirst accepts at most one click per second, so a double tap cannot start two
        // cleans. The subscription is disposed in onDestroyView.
        clickDisposable = RxView.clicks(rlBottom).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (cleanFinished) return;
                if (!cleanReady) {
                    Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT).show();
                    return;
                }
                cleanSelectedFiles();
                StatsTracker.onEvent("cleaningButtonClick",
                        new String[]{"ifFirst", GarbageCleaningFragment.this.isFirstIn ? "firstin" : "UnFirstin",
                                "functionEntrance", functionEntrance});
            }
        });
    }

    /**
     * Requests write-storage permission. With shouldShowGuide, a grant opens the usage-access
     * settings and the guide activity. Without it, a grant hides the permission layout and reruns
     * initWidgets and initDataAndEvents, which now see the permission and start the scan. A
     * refusal shows the fullscreen ad.
     */
    public void requestStoragePermission(final boolean shouldShowGuide) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(getActivity());
        }

        permissionDisposable = rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (shouldShowGuide) {
                                startActivityForResult(
                                        new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                                        0);
                                Intent intent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(intent);
                            } else {
                                // The banner background set while the permission prompt was shown
                                // is replaced before the scan view is built.
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                initWidgets(rootView);
                                initDataAndEvents();
                            }
                            StatsTracker.onEvent("sysPermissionResult",
                                    new String[]{"functionItem", "junkCleaning",
                                            "permissionResult", "allow",
                                            "permissionItem", "storage"});
                        } else {
                            StatsTracker.onEvent("sysPermissionResult",
                                    new String[]{"functionItem", "junkCleaning",
                                            "permissionResult", "reject",
                                            "permissionItem", "storage"});
                            fullscreenAdPresenter.showAd(getActivity(), null);
                        }
                    }
                });
    }

    /**
     * Dispatches three view ids. The first logs stats and exits only while cleanState is -1,
     * neither scanning nor showing results. The second exits from the permission page. The third
     * requests permission without the guide when storage access is still missing.
     */
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.i3) {
            if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                LogUtil.d("aaaaa1a", "cccccccc");
                StatsTracker.onEvent("permissionPageCloseButtonClick",
                        new String[]{"functionItem", "junkCleaning"});
            }
            StatsTracker.onEvent("backButtonClickPage", new String[]{"pageEntrance",
                    ManAct.currentPage});
            LogUtil.d("ivBack", "1");
            if (cleanState == 0) {
                return;
            }
            if (cleanState == 1) {
                return;
            }
            exitCurrentPage();
        } else if (i == R.id.ha) {
            StatsTracker.onEvent("permissionPageCloseButtonClick",
                    new String[]{"functionItem", "junkCleaning"});
            exitCurrentPage();
        } else if (i == R.id.oj) {
            StatsTracker.onEvent("permissionGivenButtonClick",
                    new String[]{"functionItem", "junkCleaning",
                            "permissionItem", "storage"});
            if (!hasStoragePermission) {
                requestStoragePermission(false);
            }
            StatsTracker.onEvent("sysPermissionPageShow", new String[]{"functionItem", "junkCleaning"});
        }
    }

    @Override
    public void onDestroyView() {
        isDestroyed = true;
        messageHandler.removeMessages(0);
        // A null token removes every pending message and callback, including the size messages
        // that removeMessages(0) targets.
        messageHandler.removeCallbacksAndMessages(null);
        cancelTimer();
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        // Listeners are removed before the cancel here because the end listener would otherwise
        // restart the pulse set.
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.removeAllListeners();
            cleanAnimatorSet.cancel();
        }
        if (cleanTipsAnimator != null) {
            cleanTipsAnimator.cancel();
            cleanTipsAnimator.removeAllListeners();
        }
        if (collectAnimator != null) {
            collectAnimator.cancel();
            collectAnimator.removeAllListeners();
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator.removeAllListeners();
        }
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * garbagePresenter, bannerAdView and fullscreenAdPresenter are created here. Later code
     * dereferences them without null checks.
     */
    @Override
    public void createPresenters(List<AdModule> adModules) {
        garbagePresenter = new GarbagePresenter(getActivity());
        adModules.add(garbagePresenter);
        bannerAdView = new BannerAdView(getContext());
        adModules.add(bannerAdView);
        // The fullscreen ad is shown from requestStoragePermission when storage permission is
        // refused.
        fullscreenAdPresenter = new FullscreenAdProviderPresenter(this, 16777216L,
                "permitRejectinterstitial", null);
        adModules.add(fullscreenAdPresenter);
    }

    /**
     * These keys are read by initWidgets: functionEntrance, isFromOutside and garbageSize.
     */
    public static GarbageCleaningFragment newInstance(String functionEntrance, boolean isFromOutside, long garbageSize) {
        GarbageCleaningFragment frag = new GarbageCleaningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", functionEntrance);
        bundle.putBoolean("isFromOutside", isFromOutside);
        bundle.putLong("garbageSize", garbageSize);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Enters the scanning state and sizes the banner to 324/780 of the screen height plus the
     * navigation bar. For example, 1920 + 144 = 2064 gives 2064 * 324 / 780 = 857 px after integer
     * division.
     */
    public void showScanningView() {
        cleanState = 0;
        LogUtil.d("scanStatus", "showScanningView===>" + cleanState);
        tvClean.setText("正在扫描");
        cleanProgress.setProgress(cleanProgressValue);
        ViewGroup.LayoutParams params = rlBanner.getLayoutParams();
        int navHeight = StatusBarHelper.getNavBarHeight(getActivity());
        params.height = (ScreenUtil.getScreenHeight() + navHeight) * 324 / 780;
        rlBanner.setLayoutParams(params);
        setStatusBarColor(TaskRunner.get().getResources().getColor(R.color.eg));
        tvScan.setVisibility(View.VISIBLE);
        tvGarbageSize.setVisibility(View.VISIBLE);
        tvSizeUnit.setVisibility(View.VISIBLE);
        mTvRecommendClean.setVisibility(View.VISIBLE);
        ivBin.setVisibility(View.VISIBLE);
        ManAct.currentPage = "cleaningScanningPage";
        StatsTracker.onEvent("cleaningMotionPageShow",
                new String[]{"ifFirst", GarbageCleaningFragment.this.isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
    }

    /**
     * Preloads the result-page ad, hides the scan UI, and stretches the banner to full height. It
     * then counts garbageSize down over 4000 ms while the Lottie collect animation plays; the end
     * of the countdown opens the finish page.
     */
    public void showCleaningAnimation() {
        // The ad width is the screen width in dp minus 24, and its height is 12 less; a 360 dp
        // screen gives 336 by 324.
        int size = ScreenUtil.getScreenWidthDp() - 24;
        AdManager.get("garbageClean").preload(getActivity(), size, size - 12);

        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(lp);
        tvCleanTips.setVisibility(View.VISIBLE);

        cleanTipsAnimator = ValueAnimator.ofFloat(garbageSize, 0);
        cleanTipsAnimator.setDuration(4000);
        cleanTipsAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isDestroyed) return;
                float animatedValue = (float) cleanTipsAnimator.getAnimatedValue();
                tvCleanTips.setText("正在清理" + AppCacheHelper.formatSize((long) animatedValue));
            }
        });
        cleanTipsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieCollectGarbage.cancelAnimation();
                finishPending = false;
                showFinishPage(false);
            }
        });
        cleanTipsAnimator.start();

        rlBanner.setBackgroundColor(getResources().getColor(R.color.b3));
        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishPending = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                finishPending = true;
            }
        });
        lottieCollectGarbage.playAnimation();
        ManAct.currentPage = "cleaningMotionPage";
    }

    /**
     * Only acts while the fragment is not destroyed and its activity is a BsMvpAct. It posts a
     * sticky permission event, then swaps in the finish fragment, passing either a fixed cleaned
     * message or the formatted garbageSize.
     */
    public void showFinishPage(boolean isCleaned) {

        if (!isDestroyed) {
            FragmentActivity act = getActivity();
            if (act instanceof BsMvpAct) {
                String releasedSize = isCleaned ? "手机已清理干净"
                        : SizeFormatter.format(garbageSize);
                EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
                FinishCleanFragment2 frag = FinishCleanFragment2.newInstance(releasedSize, "garbageClean", isCleaned, functionEntrance, isFirstIn);
                ((BsMvpAct) act).switchFragment(this, frag);
            }
        }

    }

    /**
     * Takes a resolved colour value, not a resource id, and applies it to both the status bar
     * spacer and the title bar.
     */
    public void setStatusBarColor(int colorId) {
        statusBarView.setBackgroundColor(colorId);
        rlTitleTop.setBackgroundColor(colorId);
    }

    @Override
    public void onScanProgress(boolean show, String packageName) {
        if (show) {
            tvScan.setText(String.format("正在扫描：%s", packageName));
            cleanProgressValue += 2;
            if (cleanProgressValue <= 90) {
                cleanProgress.setProgress(cleanProgressValue);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoad(String moduleTag) {

    }

    @Override
    public void onAdViewLoaded(View view) {

    }

    @Override
    public void onAdClose(String page) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (AppConfig.getInstance().isPending() && bannerAdView.isReady()) {
                AppConfig.getInstance().setPending(false);
            }
        }
    }

    /**
     * Compares the counted value with 30% and 70% of the estimate. Below 30% nothing changes,
     * between 30% and 70% the low transition plays once, and at 70% or more the high transition
     * plays once. For example, with an estimate of 300, a value of 89 changes nothing, 120 starts
     * the low one and 215 starts the high one.
     */
    public void updateBannerColor(int animationValue) {
        if (Float.parseFloat(String.valueOf(animationValue)) < 0.3f * expectedSize) {
            return;
        }
        if (!(Float.parseFloat(String.valueOf(animationValue)) < 0.3f * expectedSize) && !(Float.parseFloat(String.valueOf(animationValue)) < 0.7f * expectedSize)) {
            if (highBannerColorShown) {
                return;
            }
            highBannerColorShown = true;
            if (bannerLowColorAnimator != null) {
                bannerLowColorAnimator.cancel();
            }
            // ArgbEvaluator blends the two packed colours channel by channel over 2000 ms; without
            // it, ofInt would interpolate the raw integers.
            bannerHighColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", -419312, -846314);
            bannerHighColorAnimator.setDuration(2000);
            bannerHighColorAnimator.setEvaluator(new ArgbEvaluator());
            bannerHighColorAnimator.start();
            return;
        }
        if (lowBannerColorShown) {
            return;
        }
        lowBannerColorShown = true;
        bannerLowColorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", -15890689, -419312);
        bannerLowColorAnimator.setDuration(1000);
        bannerLowColorAnimator.setEvaluator(new ArgbEvaluator());
        bannerLowColorAnimator.start();
    }

    /**
     * The result methods cancel the fallback timer first, so a scan that reports in time stops the
     * replay of cached data.
     */
    public class JunkScanCallback implements ICallback {

        @Override
        public void result(List<AppJunkPackageSets> appList) {
            cancelTimer();
            LogUtil.d("wLog", "receive list from jni");
            if (JunkCacheManager.getInstance().isFirstScan()) {
                JunkCacheManager.getInstance().setPackageSets(appList);
                JunkCacheManager.getInstance().finishFirstScan();
            }
            if (appList != null) {
                LogUtil.d("wLog", "list size: " + appList.size());

                if (getActivity() == null) {
                    return;
                }
                LogUtil.i("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  start");
                for (AppJunkPackageSets packageSets : appList) {
                    for (AppJunkCategorySets packageCate : packageSets.getItems()) {
                        for (AppJunkItem item : packageCate.getItems()) {
                            LogUtil.d("xxxwLog", "package: " + item.getPackageName() + ", path: " + item.getPath() + ", isAd: " + item.getIsAd() +
                                    "size: " + item.getSize());
                            // Items with an ad flag and a positive size become type 2 nodes in the
                            // ad group. Other items whose package has installed status 2 become type
                            // 3 nodes in the uninstall group, so an ad item is counted only once.
                            if (item.getIsAd() > 0 && item.getSize() > 0) {
                                EventBus.getDefault().post(new JunkFoundEvent((long) item.getSize(),
                                        item.getPackageName()));
                                // An app name of "None" is replaced by the package name for both
                                // the node key and the display name.
                                final JunkNode adFile = new JunkNode(("None".equals(item.getAppName()))
                                        ? item.getPackageName() : item.getAppName(), 1);
                                adFile.name = ("None".equals(item.getAppName()))
                                        ? item.getPackageName() : item.getAppName();
                                adFile.size = (long) item.getSize();
                                adFile.type = 2;
                                adFile.path = item.getPath();
                                if (adGroup != null) {
                                    adGroup.totalSize += (long) item.getSize();
                                    adGroup.addChild(adFile);
                                    sendSizeMessage(item.getPath(), item.getSize());
                                }
                            } else if (packageSets.getInstalledStatus() == 2
                                    && item.getSize() > 0) {
                                LogUtil.d("wLog", "getInstalledStatus package: " + packageSets.getPackageName());
                                EventBus.getDefault().post(new JunkFoundEvent((long) item.getSize(),
                                        item.getPackageName()));
                                final JunkNode uninstallFile = new JunkNode(("None".equals(item.getAppName()))
                                        ? item.getPackageName() : item.getAppName(), 1);
                                uninstallFile.type = 3;
                                uninstallFile.name = ("None".equals(item.getAppName()))
                                        ? item.getPackageName() : item.getAppName();
                                uninstallFile.size = (long) item.getSize();
                                uninstallFile.path = item.getPath();
                                if (uninstallGroup != null) {
                                    uninstallGroup.totalSize += (long) item.getSize();
                                    uninstallGroup.addChild(uninstallFile);
                                    sendSizeMessage(item.getPath(), item.getSize());
                                }
                            }
                        }
                    }
                }
                // Messages 5 and 6 are sent after the whole list is processed; nothing in this
                // loop adds to the APK group.
                messageHandler.sendEmptyMessage(5);
                messageHandler.sendEmptyMessage(6);
                LogUtil.i("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  end");
            }
        }

        @Override
        public void result(double totalSize) {
            LogUtil.d("wLog", "receive reslut from jni");
            List<AppJunkPackageSets> appList = JunkCacheManager.getInstance().getPackageSets();
            result(appList);
        }

        @Override
        public void result2(List<AppFileItem> appAFileItemList) {
            cancelTimer();
            if (appAFileItemList != null) {
                LogUtil.i("timeyyy:", "GARBAGE_APK_FILE GARBAGE_BIG_FILE  start");
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> temp = new ArrayList<>();
                        List<AppFileItem> junks = new ArrayList<>();
                        for (AppFileItem item : appAFileItemList) {
                            if (!temp.contains(item.getPath())) {
                                junks.add(item);
                                temp.add(item.getPath());
                            }
                        }
                        JunkCacheManager.getInstance().setFileItems(junks);
                    }
                });
            }
            sendFileScanDone();

        }

        @Override
        public void onInit(int totalSize) {
        }

        @Override
        public void scan(String path, double size, float elpasedTimes) {
        }
    }
}
