/*
 * Runs the short-video cleaning screen: with storage permission it builds a root JunkNode with two
 * child groups, plays a 4.5 s counter animation and waits for both scan callbacks before it shows
 * a total and enables cleaning. Counter updates and scan results meet in ScanHandler, which
 * completes the scan once garbageLoaded, browsingCacheLoaded and scanAnimationEnded are all true,
 * then sets scanFinished so this happens once. GarbageSelectEvent changes selectedSize, which
 * startClean uses to choose between deleting files on a pool thread and opening a finish screen.
 * The destroyed and stopped flags gate each queued message, and onDestroyView releases animators
 * and subscriptions.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.cleaner.util.AppFileItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.bean.event.GarbageSelectEvent;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.sun.common.settings.SettingsStore;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.contract.CleanScanListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.GarbageCleaner;
import org.greenrobot.eventbus.Subscribe;
import com.sun.common.node.JunkNode;
import com.sun.common.permission.PermissionUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import com.sun.common.statusbar.StatusBarHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.sun.common.stats.StatsTracker;
import com.sun.common.filter.DefaultAppFilter;
import com.sun.common.config.AppConfig;
import com.sun.common.mvp.AdModule;
import com.sun.common.format.SizeFormatter;
import com.sun.common.util.FileUtil;
import com.sun.common.app.TaskRunner;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the scan listener and ad lifecycle listener for the presenters built in
 * createPresenters; both ad callbacks are empty.
 */
public class VideoCleanFragment extends BaseMvpFragment implements CleanScanListener, AdLifecycleListener {

    public ImageView ivBack;

    public TextView tvTotalSize;

    public TextView tvUnit;

    public TextView tvScan;

    public TextView tvClean;

    public TextView tvSelectedSize;

    /**
     * Sums of the file sizes from onGarbageScanned and onBrowsingCacheScanned, reset to 0 at the
     * start of each callback.
     */
    public double garbageSize;
    public double browsingCacheSize;
    /**
     * Percent shown on cleanProgress during the counter; updates stop once it reaches 95, and only
     * ScanHandler sets 100.
     */
    public int progress = 0;

    public RelativeLayout container;

    public AppListAdapter junkListAdapter;
    public AppListManager scanManager;

    public ProgressBar cleanProgress;

    public RelativeLayout rlPermissionLayout;

    public TextView tvReadAndWrite;

    public RelativeLayout rlTopBanner;

    public RelativeLayout rlBottom;

    public Unbinder unbinder;

    public FullscreenAdProviderPresenter fullscreenAdPresenter;
    public GarbageCleaner garbageCleaner;
    public JunkNode rootGroup;
    public JunkNode garbageGroup;
    public JunkNode browsingCacheGroup;

    public BannerAdView bannerAdView;

    public ScanHandler uiHandler;

    public Disposable scanDisposable;
    public ValueAnimator progressAnimator;
    public boolean stopped;

    /**
     * Counter target in whole units; displayed values multiply it by 1000 * 1000, and the same
     * product is added to browsingCacheGroup.size.
     */
    public float totalScanSize;
    /**
     * Selected amount for cleaning; set to rootGroup.size when the scan completes, then changed by
     * GarbageSelectEvent.
     */
    public double selectedSize = 0;

    /**
     * Kept so the second banner fade can cancel the first one if it is still running.
     */
    public ObjectAnimator colorAnimator1;
    public ObjectAnimator colorAnimator2;

    /**
     * Let each banner fade start at most once, although the update listener fires on every frame.
     */
    public boolean firstColorPlayed;
    public boolean secondColorPlayed;

    public AnimatorSet cleanAnimatorSet;

    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public RxPermissions rxPermissions;

    public Disposable permissionDisposable;

    /**
     * Grows by one per posted progress message and is never reset, so each message waits
     * messageDelayStep ms longer than the one before: the 50th waits 500 ms.
     */
    public int messageCount = 0; //消息次数
    //消息时间间隔
    public long messageDelayStep = 10L;

    public boolean garbageLoaded; //垃圾文件展示是否加载完成
    public boolean browsingCacheLoaded; //浏览的短视频缓存是否加载完成
    public boolean scanAnimationEnded; //扫描动画是否结束了
    public boolean scanFinished; //是否扫描结束了
    public boolean cleanStarted; //是否开始清理了

    /**
     * Turns true once ScanHandler has handled any message; refreshScanResult reads it to decide
     * whether to post a message of its own.
     */
    public boolean messageSent;

    public boolean destroyed = false; //是否被销毁了

    public static VideoCleanFragment newInstance() {
        return new VideoCleanFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    public void initViews(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, group, savedInstanceState);
        // Binds the view fields to the inflated layout; the Unbinder is released at the end of
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * 开始扫描动画
     */
    public final void startScanAnimation() {
        // Counts from 0 to totalScanSize truncated to int, so a target of 612.4 ends at 612.
        progressAnimator = ValueAnimator.ofInt(0, (int) totalScanSize);
        progressAnimator.setDuration(4500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                animateBannerByProgress(animatedValue);
                // The percent is ceil(value / total * 100); with a total of 500, a value of 473
                // gives 94.6 and so 95, after which this branch stops and the bar waits at 95.
                if (progress < 95) {
                    progress = (int) Math.ceil((double) animatedValue / totalScanSize * 100);
                    cleanProgress.setProgress(progress);
                }
                // Each frame posts one progress message whose path text comes from the hash of the
                // counter value; growing delays make the text trail the counter.
                onScanProgress("正在扫描：/sdcard/video/cache/" + String.valueOf(animatedValue).hashCode(), 1000 * 1000);//发送随机到刷新UI
                // The counter value is scaled by 1000 * 1000 in int arithmetic, the same scale
                // added to browsingCacheGroup.size.
                tvTotalSize.setText(SizeFormatter.formatNumber(animatedValue * 1000 * 1000));
                tvUnit.setText(SizeFormatter.formatUnit(animatedValue * 1000 * 1000));
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets one of the three conditions ScanHandler needs before completing the scan.
                scanAnimationEnded = true;
            }
        });
        progressAnimator.start();
    }


    /**
     * 扫描消息
     */
    public class ScanMessage {
        public String text;

        /**
         * The size argument is accepted but not stored; only text reaches ScanHandler.
         */
        public ScanMessage(String text, double size) {
            this.text = text;
        }
    }


    /**
     * 处理扫描内容
     */
    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Every message that passes this guard, including the empty one from
            // refreshScanResult, updates tvScan and then tries the completion check.
            if (destroyed || stopped) return;
            messageSent = true;
            String text = ((ScanMessage) msg.obj).text;
            tvScan.setText(text);
            // Runs once, from whichever message arrives after both loads and the counter have
            // finished; scanFinished stays true afterwards.
            if (garbageLoaded && browsingCacheLoaded && !scanFinished && scanAnimationEnded) {
                cleanProgress.setProgress(100);
                tvScan.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvScan, View.GONE);
                tvTotalSize.setText(SizeFormatter.formatNumber(rootGroup.size));
                tvUnit.setText(SizeFormatter.formatUnit(rootGroup.size));
                // Everything starts selected, so the selection equals the whole root size; later
                // GarbageSelectEvent changes start from here.
                selectedSize = rootGroup.size;
                tvSelectedSize.setText(String.format("已选择：%s", SizeFormatter.formatSize(selectedSize)));
                tvClean.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvClean, View.VISIBLE);
                tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(selectedSize)));
                garbageGroup.loading = false;
                rootGroup.loading = false;
                browsingCacheGroup.loading = false;
                junkListAdapter.onScanComplete();
                // Check boxes become usable only now; initWidgets created the adapter
                // non-checkable.
                junkListAdapter.setCheckable(true);
                junkListAdapter.notifyDataChanged();
                scanFinished = true;

                tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
                // Pulse: scale up to 1.07 in 300 ms, then back to 1 in 300 ms.
                PropertyValuesHolder pvhX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder pvhY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX1, pvhY1);
                animator1.setDuration(300);

                PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
                PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX2, pvhY2);
                animator2.setDuration(300);

                cleanAnimatorSet = new AnimatorSet();
                // The set restarts itself when it ends, so the pulse on tvClean loops until
                // onDestroyView removes its listeners and cancels it.
                cleanAnimatorSet.play(animator1).before(animator2);
                cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cleanAnimatorSet.start();

                    }
                });
                cleanAnimatorSet.start();
            }
        }
    }

    @Override
    public void initWidgets(View view) {

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTopBanner.getLayoutParams();
        // Keeps a 1080:720 ratio: a 1080 px wide screen gets a 720 px banner, a 1440 px one gets
        // 960.
        lp.height = ScreenUtil.getScreenWidth() * 720 / 1080;
        rlTopBanner.setLayoutParams(lp);

        // The manager is a shared instance handed to the adapter; initDataAndEvents later sets its
        // root item.
        scanManager = AppListManager.getInstance();
        junkListAdapter = new AppListAdapter(scanManager, getActivity(), new DefaultAppFilter());
        junkListAdapter.setCheckable(false);
        View junkListView = junkListAdapter.getView();
        container.addView(junkListView);

        long lastTime = System.currentTimeMillis() - SettingsStore.getLastCleanTime();
        // 1200000 ms is 20 minutes, measured from the time startClean stores. In that branch no
        // click subscription is made, so cleanProgress does nothing.
        if (lastTime < 1200000L) { //20分钟内清理过则直接展示清理完成

            openFragment(FinishCleanFragment2.newInstance("垃圾已清理干净", "videoClean", true));
        } else {
            // Clicks on the progress bar act as the clean button; throttleFirst drops repeat
            // clicks within 1 s.
            scanDisposable = RxView.clicks(cleanProgress)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Progress reaches 100 only in ScanHandler's completion branch, so
                            // cleaning waits for a finished scan.
                            if (cleanProgress.getProgress() != 100) {
                                Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                                toast.show();
                                VdsAgent.showToast(toast);
                            } else {
                                // Blocks a second clean after the first accepted click.
                                if (cleanStarted) return;
                                StatsTracker.track("vidCleanCleanBtnClick");

                                startClean();
                            }
                        }
                    });
        }
    }

    public final void startClean() {

        // Stored first, so reopening within 20 minutes goes straight to the finish screen through
        // initWidgets.
        SettingsStore.setLastCleanTime(System.currentTimeMillis());

        cleanStarted = true;
        // When selectedSize is 0 or less, no files are deleted and the finish screen opens.
        if (selectedSize > 0) {

            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // Walks the items the adapter returns, skips any with type 10003 or with no
                    // files, and deletes each file by path on a pool thread.
                    List<JunkNode> items = (List<JunkNode>) (List) junkListAdapter.getItems();
                    for (JunkNode item : items) {
                        if (item.type != 10003) {
                            List<AppFileItem> files = item.files;
                            if (files == null || files.size() == 0) {
                                continue;
                            }
                            for (AppFileItem fileItem : files) {
                                FileUtil.deleteFile(fileItem.getPath());
                            }
                        }
                    }
                }
            });
            // Stores what remains: a root of 800 000 000 with 600 000 000 selected saves 200 000
            // 000. This and the screen change do not wait for the deletion thread.
            SettingsStore.setCleanSize((long) (rootGroup.size - selectedSize));
            openFragment(CleanAnimationFragment.newInstance("entrance_video_clean", selectedSize));
        } else {
            openFragment(FinishCleanFragment2.newInstance("当前抖音快手无需清理喔~", "videoClean", true));
        }
    }

    @Override
    public void initDataAndEvents() {
        if (hasStoragePermission()) {
            // A stored counter target is reused; 0 means none has been stored yet.
            totalScanSize = SettingsStore.getScanSize();
            if (totalScanSize == 0) {
                Random random = new Random();
                // nextInt(798) yields 0..797, so a new target is 101..898, saved with the time it
                // was drawn.
                totalScanSize = random.nextInt(798) + 101;
                SettingsStore.setScanSize(totalScanSize);
                SettingsStore.setScanTime(System.currentTimeMillis());
            }

            long lastScanTime = SettingsStore.getScanTime();
            long seconds = (System.currentTimeMillis() - lastScanTime) / 1000;

            if (seconds > 3) { //大于3s是需要增加垃圾
                // Adds ln(seconds) * 10 but never less than 100: after an hour ln(3600) * 10 is
                // about 81.9 and becomes 100; after a day it is about 113.7. The sum is used for
                // this run only, not stored.
                float factor = (float) (Math.log(seconds) * 10);
                float min = 100;
                if (factor <= min) {
                    factor = min;
                }
                totalScanSize = totalScanSize + factor;
            }
            // The counter's update listener touches only views, the banner and the handler, so it
            // can start before the groups exist.
            startScanAnimation();
            rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            // Both groups must exist before any scan callback arrives, since onGarbageScanned and
            // onBrowsingCacheScanned write straight into them.
            rootGroup = garbageCleaner.createRootGroup();
            garbageGroup = new JunkNode("垃圾文件", 1);
            garbageGroup.tip = "请放心清理";
            garbageGroup.title = "垃圾文件";
            garbageGroup.loading = true;
            garbageGroup.icon = TaskRunner.getAppContext().getResources().getDrawable(R.drawable.mz);

            browsingCacheGroup = new JunkNode("浏览的短视频缓存", 1);
            browsingCacheGroup.tip = "请放心清理";
            browsingCacheGroup.title = "浏览的短视频缓存";
            browsingCacheGroup.loading = true;
            browsingCacheGroup.icon = TaskRunner.getAppContext().getResources().getDrawable(R.drawable.my);

            rootGroup.addChild(garbageGroup);
            rootGroup.addChild(browsingCacheGroup);

            // The root goes on the shared manager before refresh, so the adapter shows the two
            // groups in their loading state.
            scanManager.setRootItem(rootGroup);

            junkListAdapter.refresh();

            garbageCleaner.loadData();
            StatsTracker.track("vidCleanScanPageShow");

        } else {
            // Without permission only the prompt shows; tapping R.id.oj requests permission and
            // calls this method again when granted.
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReadAndWrite, View.VISIBLE);
            contentView.setBackgroundColor(getResources().getColor(R.color.ev));
            StatusBarHelper statusBarHelper = StatusBarHelper.attach(this);
            statusBarHelper.setLightStatusBar(true);
            statusBarHelper.setTransparent(true);
            statusBarHelper.apply();
        }
    }


    public final void refreshScanResult() {

        // Continues only after both callbacks, whichever arrives second.
        if (!browsingCacheLoaded || !garbageLoaded) return;

        // For example, 150 000 000 of cache files and a target of 500 give the cache group 650 000
        // 000; with 50 000 000 of garbage the root becomes 700 000 000.
        rootGroup.size = browsingCacheGroup.size + garbageGroup.size;

        SettingsStore.setCleanSize((long) rootGroup.size);
        // Post when no scan message has been handled yet, or when the counter has already ended and
        // its last scan messages may all have been handled. This gives the handler a message to
        // run the completion check on when no later progress message would come.
        if (!messageSent || scanAnimationEnded) {
            Message msg = Message.obtain();
            ScanMessage scanMessage = new ScanMessage("", 0);
            msg.obj = scanMessage;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onScanProgress(String text, double size) {
        if (!destroyed && !stopped) {
            Message msg = Message.obtain();
            ScanMessage scanMessage = new ScanMessage(text, size);
            msg.obj = scanMessage;
            messageCount++;
            // Delay is messageDelayStep * messageCount, so the third message waits 30 ms and the
            // 200th waits 2 s.
            uiHandler.sendMessageDelayed(msg, messageDelayStep * messageCount);
        }
    }

    @Override
    public void onBrowsingCacheScanned(List<AppFileItem> browsingCacheFilelist) {
        browsingCacheGroup.files = browsingCacheFilelist;
        browsingCacheSize = 0;
        if (browsingCacheFilelist != null && browsingCacheFilelist.size() != 0) {
            for (AppFileItem item : browsingCacheFilelist) {
                browsingCacheSize = browsingCacheSize + item.getSize();
            }
        }
        // The cache group holds the summed file sizes plus the counter target scaled by 1000 *
        // 1000, the same amount the counter ran up to.
        browsingCacheGroup.size = browsingCacheSize + totalScanSize * 1000 * 1000;
        browsingCacheLoaded = true;
        refreshScanResult();
    }

    @Override
    public void onGarbageScanned(List<AppFileItem> garbageFilelist) {
        garbageGroup.files = garbageFilelist;
        garbageSize = 0;
        if (garbageFilelist != null && garbageFilelist.size() != 0) {
            for (AppFileItem item : garbageFilelist) {
                garbageSize = garbageSize + item.getSize();
            }
        }
        // Holds only the summed file sizes; a null or empty list gives 0.
        garbageGroup.size = garbageSize;
        garbageLoaded = true;
        refreshScanResult();
    }

    public void animateBannerByProgress(int scannerProgress) {
        float scanValue = Float.parseFloat(String.valueOf(scannerProgress));
        // With a target of 500: below 150 nothing changes, from 150 to 349 the first fade plays
        // once, and from 350 the first is cancelled and the second plays once.
        if (scanValue < totalScanSize * 0.3f) {
            // 前30%保持原色
        } else if (scanValue < totalScanSize * 0.7f) {
            if (firstColorPlayed) return;
            firstColorPlayed = true;
            colorAnimator1 = ObjectAnimator.ofInt(rlTopBanner, "backgroundColor",
                    0xFF0D86FF, 0xFFF99A10);
            colorAnimator1.setDuration(1000);
            colorAnimator1.setEvaluator(new ArgbEvaluator());
            colorAnimator1.start();

        } else {
            if (secondColorPlayed) return;
            secondColorPlayed = true;
            if (colorAnimator1 != null) {
                colorAnimator1.cancel();
            }

            colorAnimator2 = ObjectAnimator.ofInt(rlTopBanner, "backgroundColor",
                    0xFFF99A10, 0xFFF31616);
            colorAnimator2.setDuration(2000);
            colorAnimator2.setEvaluator(new ArgbEvaluator());
            colorAnimator2.start();
        }
    }

    @Override
    public boolean shouldInterceptBack() {

        // Once cleaning has started, back is consumed and nothing else happens.
        if (cleanStarted) return true;
        // Setting destroyed before popping stops onScanProgress from posting and makes ScanHandler
        // ignore anything still queued; both paths return true.
        destroyed = true;


        popToRoot();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Queued scan messages stay in the handler; this flag turns them into no-ops.
        destroyed = true;
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }

        if (progressAnimator != null) {
            // cancel fires onAnimationEnd before the listeners are removed, so scanAnimationEnded
            // turns true, but the destroyed flag stops the handler from acting on it.
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }

        if (cleanAnimatorSet != null) {
            // Listeners go first here, the reverse of the order above, because cancel fires
            // onAnimationEnd and the restart listener would start the set again.
            cleanAnimatorSet.removeAllListeners();
            cleanAnimatorSet.cancel();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ha:
            case R.id.i3:
                exitCurrentPage();
                break;
            case R.id.oj:
                // Created on the first tap and reused for later taps.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
                permissionDisposable = rxPermissions
                        .request(storagePermissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    initDataAndEvents();
                                } else {
                                    // A refusal shows the full-screen ad instead of asking again.
                                    fullscreenAdPresenter.showAd(getActivity(), null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(getString(R.string.ij));
                            }
                        });
                break;
        }
    }

    public final boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }

    @Override
    public void onAdLoad(String ecpm) {

    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void createPresenters(List<AdModule> modules) {
        garbageCleaner = new GarbageCleaner(getActivity());
        modules.add(garbageCleaner);

        fullscreenAdPresenter = new FullscreenAdProviderPresenter(this, 16777216L, "permitRejectinterstitial", null);
        modules.add(fullscreenAdPresenter);

        bannerAdView = new BannerAdView(getContext());
        modules.add(bannerAdView);

        // The no-argument Handler constructor binds ScanHandler to the looper of the thread
        // running this method.
        uiHandler = new ScanHandler();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Turns the AppConfig flag off when the page becomes visible while the flag is on and the
        // banner is ready.
        if (isVisibleToUser && AppConfig.getInstance().isEnabled()
                && bannerAdView.isReady()) {
            AppConfig.getInstance().setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        // Level 0 selects or clears everything; other levels add or subtract one item's size, so
        // unchecking 50 000 000 from a 700 000 000 selection leaves 650 000 000.
        if (event.getLevel() == 0) {
            if (event.isSelected()) {
                selectedSize = rootGroup.size;
            } else {
                selectedSize = 0;
            }
        } else {
            if (event.isSelected()) {
                selectedSize = selectedSize + event.getSize();
            } else {
                selectedSize = selectedSize - event.getSize();
            }
        }
        tvSelectedSize.setText(String.format("已选择：%s", SizeFormatter.formatSize(selectedSize)));
        tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(selectedSize)));
    }

    public final void openFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        // The swap happens only when the host is a BsMvpAct; otherwise the call does nothing.
        if (activity instanceof BsMvpAct) {
            ((BsMvpAct) activity).replaceFragment(this, fragment);
        }
    }
}
