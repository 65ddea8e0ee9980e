/*
 * Drives a deep-clean screen through permission check, scan, selection and cleaning, then hands
 * off to a result fragment. initWidgets picks one of three paths: straight to the result page
 * after a recent full clean, a storage-permission prompt, or a 4-second count-up toward a target
 * size in MB. initDataAndEvents fills the cache and file groups from cached items or a native
 * scan, and buildJunkGroups sets junkReady. The handler shows the clean button only once both that
 * flag and the end of the count-up are in. A click at progress 100 deletes the selected entries
 * and plays a 4-second count-down before the result page opens, with isDestroyed stopping late
 * callbacks from touching views.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.rallerel.master.wifi.wifi.bean.event.IsAcceptWritePermission;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.app.TaskRunner;
import com.sun.common.applist.AppListAdapter;
import com.sun.common.applist.AppListManager;
import com.sun.common.config.AppConfig;
import com.sun.common.junk.JunkCacheManager;
import com.sun.common.format.SizeFormatter;
import com.sun.common.filter.DefaultAppFilter;
import com.sun.common.log.LogUtil;
import com.sun.common.node.JunkNode;
import com.sun.common.mvp.AdModule;
import com.sun.common.ad.AdManager;
import com.sun.common.presenter.BannerAdView;
import com.sun.common.presenter.JunkScanPresenter;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;
import com.sun.common.task.DelayedTask;
import com.sun.common.utils.ApkIconUtil;
import com.sun.common.util.FileUtil;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.listener.AdLifecycleListener;
import com.sun.common.view.JunkScanView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public class DeepCleanFragment extends BaseMvpFragment implements JunkScanView, AdLifecycleListener {
    /**
     * Same value as the literal 1 that the scan animator's end listener sends and that the
     * handler's case 1 handles, so both producers reach the same gate.
     */
    private static final int MSG_JUNK_FINISH = 1;
    public LinearLayout linearMore;
    public ValueAnimator scanAnimator;
    public AnimatorSet cleanAnimatorSet;
    public FrameLayout flAdContainer;
    public TextView phoneAccelerate;
    public TextView phoneSoftware;
    public TextView turnDownTemperature;
    public ProgressBar cleanProgress;
    public Timer timeoutTimer;
    public RelativeLayout rlBanner;
    public LottieAnimationView lottieCollectGarbage;
    public TextView tvTitle;
    public TextView tvScan;
    public ImageView ivBack;
    public TextView tvCleanA;
    public TextView tvCleanB;
    public TextView tvNeedPromission;
    public RelativeLayout container;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public TextView tvClean;
    public RelativeLayout rlBottom;
    public AppListManager junkModel;
    /**
     * In MB: buildJunkGroups multiplies it by 1000 * 1000 to compare with byte totals, and the
     * count-up animator runs from 0 to it.
     */
    public float targetSize;
    /**
     * Set when the count-up starts; the handler measures the 4-second minimum from it.
     */
    public long scanStartTime;
    public JunkScanPresenter junkPresenter;
    public FullscreenAdProviderPresenter adPresenter;
    /**
     * Set by shouldInterceptBack and onDestroyView; animator, handler and result-page callbacks
     * check it before touching views or replacing the fragment.
     */
    public boolean isDestroyed;
    /**
     * Set when the count-up animator ends, and cleared by the handler once it acts, so the clean
     * button is shown at most once per scan.
     */
    public boolean scanFinished;
    public boolean junkReady; // the scan's results are in
    public TextView tvCleanTips;
    public TextView tvCleanedTips;
    public RxPermissions rxPermissions;
    public TextView promissionOpen;
    public TextView tvReadAndWrite;
    public Disposable permissionSubscription;
    public Disposable clickSubscription;
    public boolean hasStoragePermission; //有无权限
    public boolean waitingForPermission; //等待接受权限
public ValueAnimator countAnimator;
/**
 * Bytes, summed from both groups in showCleanButton; the cleaning count-down and the result
 * subtitle both start from it.
 */
public long totalSize;
public View statusBarView;
public RelativeLayout rlTitleTop;
public AppListAdapter junkView;
public ObjectAnimator firstColorAnimator;
    public ObjectAnimator secondColorAnimator;
    public boolean firstColorShown = false;
    public boolean secondColorShown = false;
    public View rootView;
    public TextView mTvRecommendClean;
    public TextView tvUseSituation;
    public String functionEntrance;
    public RelativeLayout rlHelp;
    public ImageView imgKey;
    public RelativeLayout rlPermissionLayout;
    /**
     * Created lazily in initDataAndEvents and reused, so the timeout task and the native scan
     * report to the same instance.
     */
    public DeepCleanCallback callback;
    public ImageView imgClose2;
    public boolean isFirstIn;
    public ImageView ivCleanDone;
    public ImageView ivBin;
    public JunkNode cacheGroup;
    public JunkNode fileGroup;
    /**
     * Advanced by 2 per scanned path and held at or below 90 for the bar; only showCleanButton
     * sets 100, and the bottom-bar click requires exactly 100.
     */
    public int progress;

    public BannerAdView bannerAdView;

    @Override
    public boolean shouldInterceptBack() {
        // Without the permission layout the base class decides; otherwise the back press is always
        // consumed and pops to the root.
        if (rlPermissionLayout == null) {
            return super.shouldInterceptBack();
        } else if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            StatsTracker.onEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
        }
        // Marked before popping so animator and handler callbacks that are still pending skip
        // their view work.
        isDestroyed = true;
        popToRoot();
        return true;
    }

    /**
     * Synchronized because both the timer thread and the native-callback thread call it, and each
     * nulls the field after cancelling.
     */
    public final synchronized void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Deletes the selected entries off the UI thread and switches to the cleaning layout without
     * waiting for the deletion to finish.
     */
    public final void deleteSelectedJunk() {
        if (junkView != null) {
            final List<JunkNode> list = junkView.getAllItems();
            final List<JunkNode> selected = junkView.getSelectedItems();
            if (list != null && selected != null) {
                // Recording the time only when every item is selected makes initWidgets open the
                // result page directly for the next 20 minutes.
                if (list.size() == selected.size()) {
                    SettingsStore.setLastCleanTime(System.currentTimeMillis());
                }
                // An empty selection shows a toast and returns before the layout switch; if either
                // list is null, these checks are skipped.
                if (selected.size() == 0) {
                    showToast("请勾选需要清理的文件！");
                    return;
                }
            }
            if (selected != null) {
                ThreadPool.runOnNonUIThread(new Runnable() {
                    public void run() {
                        Iterator selectedIterator = selected.iterator();
                        while (selectedIterator.hasNext()) {
                            JunkNode selectedItem = (JunkNode) selectedIterator.next();
                            // Only level-1 nodes of a category other than 5 are removed, which
                            // among the nodes built here means the type-2 entries in cacheGroup.
                            if (selectedItem.getLevel() == 1 && selectedItem.category != 5) {
                                FileUtil.deleteFile(selectedItem.path);
                            }
                        }
                    }
                });
            }
            // Runs right after the background task is queued, not after it completes.
            JunkCacheManager.getInstance().onCleaned();
        }
        switchToCleaningLayout();
    }



    /**
     * Called only from the handler once both the scan and the count-up are done; it fills the
     * summary, checks all items and arms the clean button.
     */
    public final void showCleanButton() {
        if (isDestroyed) {
            return;
        }
        // Assumes initDataAndEvents has already assigned both groups; the sum is in bytes.
        this.totalSize = this.cacheGroup.totalSize + this.fileGroup.totalSize;
        this.rlBottom.setEnabled(true);
        this.cacheGroup.isLoading = false;
        this.cacheGroup.setChecked(true);
        this.fileGroup.isLoading = false;
        this.fileGroup.setChecked(true);
        this.junkView.setScanFinished(true);
        this.junkView.expandGroups();
        this.junkView.checkAll();
        this.junkView.refresh();
        this.tvClean.setVisibility(View.VISIBLE);
        this.tvClean.setText(String.format("清理%s", SizeFormatter.formatSize(totalSize)));
        this.tvGarbageSize.setText(SizeFormatter.formatValue(totalSize));
        this.tvSizeUnit.setText(SizeFormatter.formatUnit(totalSize));
        // Reaching 100 here is what lets the throttled bottom-bar click call deleteSelectedJunk.
        this.progress = 100;
        this.cleanProgress.setProgress(this.progress);
        this.junkPresenter.setScanning(false);
        this.tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.07f});
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.07f});
        ObjectAnimator objectAnimatorBegin = ObjectAnimator.ofPropertyValuesHolder(this.tvClean, new PropertyValuesHolder[]{propertyValuesHolder1, propertyValuesHolder2});
        objectAnimatorBegin.setDuration(300);
        PropertyValuesHolder endValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.07f, 1.0f});
        PropertyValuesHolder endValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.07f, 1.0f});
        ObjectAnimator objectAnimatorEnd = ObjectAnimator.ofPropertyValuesHolder(this.tvClean, new PropertyValuesHolder[]{endValuesHolder1, endValuesHolder2});
        objectAnimatorEnd.setDuration(300);
        this.cleanAnimatorSet = new AnimatorSet();
        // Scales the button up to 107% over 300 ms and back over 300 ms.
        this.cleanAnimatorSet.play(objectAnimatorBegin).before(objectAnimatorEnd);
        this.cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd loops the pulse; onDestroyView removes this
                // listener before cancelling so that cancel does not start it again.
                cleanAnimatorSet.start();
            }
        });
        this.cleanAnimatorSet.start();
    }



    public final void switchToCleaningLayout() {
        // The ad width is the screen width in dp minus 24, and its height is that width minus 12.
        int adWidth = ScreenUtil.getScreenWidthDp() - 24;
        AdManager.get("deep_clean").loadAd(getActivity(), adWidth, adWidth - 12);
        // The ad request is issued even when the view is gone; only the layout work is skipped.
        if (this.rlBanner == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.rlBanner.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.rlBanner.setLayoutParams(params);
        this.tvCleanTips.setVisibility(View.VISIBLE);
        // Counts down from the byte total to 0 over 4 s; each frame is cast to long for
        // formatting, so a 52,428,800 total falls steadily to 0.
        this.countAnimator = ValueAnimator.ofFloat(new float[]{(float) totalSize, 0.0f});
        this.countAnimator.setDuration(4000);
        this.countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!isDestroyed) {
                    float value = ((Float) countAnimator.getAnimatedValue()).floatValue();
                    tvCleanTips.setText("正在清理" + SizeFormatter.formatFileSize((long) value));
                }
            }
        });
        this.countAnimator.addListener(new AnimatorListenerAdapter() {
            // Also fires when onDestroyView cancels the animator, since only update listeners are
            // removed there; openResultPage's isDestroyed check then stops the replacement.
            public void onAnimationEnd(Animator animation) {
                lottieCollectGarbage.cancelAnimation();
                openResultPage(false);
            }
        });
        this.countAnimator.start();
        this.rlBanner.setBackgroundColor(getResources().getColor(R.color.b3));
        this.lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        this.lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        this.lottieCollectGarbage.playAnimation();
        this.rlBottom.setVisibility(View.GONE);
        this.rlHelp.setVisibility(View.GONE);
        this.container.setVisibility(View.GONE);
        this.tvScan.setVisibility(View.GONE);
        this.ivBin.setVisibility(View.GONE);
        this.tvSizeUnit.setVisibility(View.GONE);
        this.tvGarbageSize.setVisibility(View.GONE);
        this.mTvRecommendClean.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oj:
                StatsTracker.onEvent("permissionGivenButtonClick", new String[]{"functionItem", "DeepClean", "permissionItem", "storage"});
                // Requests storage access only when it is missing; both stats events are sent
                // either way.
                if (!hasStoragePermission) {
                    requestStoragePermission(false);
                }
                StatsTracker.onEvent("sysPermissionPageShow", new String[]{"functionItem", "DeepClean"});
                return;
            case R.id.i3:
                // This id only logs the close event when the permission layout is visible, and
                // does nothing else.
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    StatsTracker.onEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
                    return;
                }
                return;
             default:
        }
    }

    @SuppressLint({"HandlerLeak"})
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 0 comes from sendJunkMessage for every added entry and is deliberately
                // ignored.
                case 0:
                    return;
                case 1:
                    // show the clean button once, when both the scan animation and the scan
                    // results are done, and no earlier than 4s after the scan started
                    if (!isDestroyed && DeepCleanFragment.this.scanFinished && junkReady) {
                        scanFinished = false;
                        // Example: if the scan started 1,500 ms ago, showCleanButton runs after a
                        // further 2,500 ms; after 4,000 ms it runs at once.
                        if (System.currentTimeMillis() - scanStartTime > 4000) {
                            showCleanButton();
                        } else {
                            ThreadPool.runUITask( new Runnable() {
                                public void run() {
                                    showCleanButton();
                                }
                            }, 4000 - (System.currentTimeMillis() - scanStartTime));
                        }
                    }
                    return;
                default:

                    return;
            }
        }
    };


    @Override
    public void onDestroyView() {
        this.isDestroyed = true;
        // The second call clears every message and callback anyway; the delayed showCleanButton
        // task is posted through ThreadPool, not this handler.
        this.messageHandler.removeMessages(0);
        this.messageHandler.removeCallbacksAndMessages(null);
        // Listeners go before cancel so the looping pulse cannot restart itself from
        // onAnimationEnd.
        if (this.cleanAnimatorSet != null) {
            this.cleanAnimatorSet.removeAllListeners();
            this.cleanAnimatorSet.cancel();
        }
        if (this.scanAnimator != null) {
            this.scanAnimator.cancel();
            this.scanAnimator.removeAllListeners();
        }
        if (this.permissionSubscription != null && !this.permissionSubscription.isDisposed()) {
            this.permissionSubscription.dispose();
        }
        if (this.countAnimator != null) {
            this.countAnimator.removeAllUpdateListeners();
            this.countAnimator.cancel();
        }
        if (this.clickSubscription != null && !this.clickSubscription.isDisposed()) {
            this.clickSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the pending flag once the banner presenter reports ready; the same check runs
        // when the page becomes visible in a pager.
        if (AppConfig.getInstance().isPending() && this.bannerAdView.isReady()) {
            AppConfig.getInstance().setPending(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && AppConfig.getInstance().isPending() && this.bannerAdView.isReady()) {
            AppConfig.getInstance().setPending(false);
        }
    }

    @Override
    public void initDataAndEvents() {
        // Until permission is granted nothing loads; requestStoragePermission calls initWidgets
        // and then this method again after a grant.
        if (this.waitingForPermission) {
            return;
        }
        if (!this.hasStoragePermission) {
            return;
        }
        // The presenter owns both group nodes; they are registered with the shared list model so
        // the adapter shows them as they fill.
        this.cacheGroup = this.junkPresenter.getCacheGroup();
        this.fileGroup = this.junkPresenter.getFileGroup();
        if (this.junkModel != null) {
            this.junkModel.addGroup(cacheGroup);
            this.junkModel.addGroup(fileGroup);
        }
        if (this.junkView != null) {
            this.junkView.refresh();
        }
        final List<AppFileItem> list = JunkCacheManager.getInstance().getFileItems();
        // File items cached by an earlier scan skip the native scan entirely and go straight to
        // group building.
        if (list != null) {
            buildJunkGroups(list);
        } else {
            if (callback == null) {
                callback = new DeepCleanFragment.DeepCleanCallback();
            }
            // Reuses a live timer; the timer task and result2 both cancel and null it, so each
            // scan normally leaves at most one pending timeout.
            if (this.timeoutTimer == null) {
                this.timeoutTimer = new Timer();
            }
            // report whatever was found if the native scan has not finished after 8s
            this.timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new DelayedTask(1)
                    {
                        @Override
                        public void run() {
                            // Replays the stored package sets and then passes a null file list,
                            // which builds the groups from what they already hold and sets
                            // junkReady.
                            callback.result(JunkCacheManager.getInstance().getJunkPackageSets());
                            callback.result2(null);
                            LogUtil.debug("DeepCallback", "======> finish timeout");
                        }
                    }.start();
                    cancelTimeoutTimer();
                }
            }, 8000);
            ThreadPool.runOnNonUIThread(new Runnable() {
                public void run() {
                    // A first scan collects package info natively; later scans only size the
                    // stored package sets. Either call reports back through the callback.
                    if (JunkCacheManager.getInstance().isFirstScan()) {
                        LogUtil.debug("DeepCallback", "first scan junk");
                        NativeUtil.nativeGetJunkInfo(callback, System.currentTimeMillis());
                    } else {
                        LogUtil.debug("DeepCallback", "rescan junk");
                        NativeUtil.nativeScanFileSize(JunkCacheManager.getInstance().getJunkPackageSets(), callback, System.currentTimeMillis());
                    }
                }
            });
        }

    }

    /**
     * Packs both values as arguments; initWidgets reads only functionEntrance, and isFirstIn comes
     * from SettingsStore instead.
     */
    public static DeepCleanFragment newInstance(boolean isFirst, String entrance) {
        Bundle args = new Bundle();
        args.putBoolean("isFirst", isFirst);
        args.putString("functionEntrance", entrance);
        DeepCleanFragment fragment = new DeepCleanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the banner colour as the count-up passes 30% and 70% of the target. Example with a
     * target of 300: below 90 nothing changes, from 90 to 209 the first fade runs, and from 210
     * the second replaces it.
     */
    public void updateBannerColor(int animatedValue) {
        // Only widens the int to float for comparison with the target.
        float cacheValue = Float.parseFloat(String.valueOf(animatedValue));
        if (cacheValue < 0.3f * this.targetSize) {
        } else if (cacheValue < 0.7f * this.targetSize) {
            // Each flag limits its fade to one start per fragment instance, however many frames
            // land in the range.
            if (!this.firstColorShown) {
                this.firstColorShown = true;
                this.firstColorAnimator = ObjectAnimator.ofInt(this.rlBanner, "backgroundColor", new int[]{-15890689, -419312});
                this.firstColorAnimator.setDuration(1000);
                this.firstColorAnimator.setEvaluator(new ArgbEvaluator());
                this.firstColorAnimator.start();
            }
        } else if (!this.secondColorShown) {
            this.secondColorShown = true;
            // Cancels the first fade so the two animators do not both write the background colour.
            if (this.firstColorAnimator != null) {
                this.firstColorAnimator.cancel();
            }
            this.secondColorAnimator = ObjectAnimator.ofInt(this.rlBanner, "backgroundColor", new int[]{-419312, -846314});
            this.secondColorAnimator.setDuration(2000);
            this.secondColorAnimator.setEvaluator(new ArgbEvaluator());
            this.secondColorAnimator.start();
        }


    }

    /**
     * With isAppUsage true, a grant opens the usage-access settings and the guide activity;
     * otherwise it restarts the normal flow. In this code it is called only with false.
     */
    public void requestStoragePermission(final boolean isAppUsage) {
        if (this.rxPermissions == null) {
            this.rxPermissions = new RxPermissions(getActivity());
        }
        // The subscription is kept so onDestroyView can dispose it; a second call replaces the
        // field without disposing the earlier one.
        this.permissionSubscription = this.rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    if (isAppUsage) {
                        DeepCleanFragment.this.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
                        Intent intent = new Intent(DeepCleanFragment.this.getActivity(), PermissionGuideActivity.class);
                        DeepCleanFragment.this.startActivity(intent);
                    } else {
                        DeepCleanFragment.this.rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                        DeepCleanFragment.this.rlPermissionLayout.setVisibility(View.GONE);
                        // Re-running initWidgets now takes the permitted branch, which clears
                        // waitingForPermission so that initDataAndEvents no longer returns early.
                        DeepCleanFragment.this.initWidgets(rootView);
                        DeepCleanFragment.this.initDataAndEvents();
                    }
                    StatsTracker.onEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean","permissionResult", "allow","permissionItem", "storage"});
                    return;
                }
                StatsTracker.onEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean","permissionResult", "reject","permissionItem", "storage"});
                // A denial shows the full-screen ad from the presenter created in
                // createPresenters.
                adPresenter.showAd(getActivity(), null);
            }
        });
    }

    @Override
    public void createPresenters(List<AdModule> presenters) {
        // Created here because initWidgets and initDataAndEvents call this presenter, and onResume
        // reads bannerAdView, so all three must exist before those run.
        this.junkPresenter = new JunkScanPresenter(getActivity());
        presenters.add(this.junkPresenter);
        adPresenter = new FullscreenAdProviderPresenter(this, 16777216L, "permitRejectinterstitial", null);
        presenters.add(adPresenter);
        presenters.add(bannerAdView = new BannerAdView(getContext()));
    }


    /**
     * Turns scan items into child nodes of the two groups, adds to each group's byte total, then
     * marks the data ready. A null list still sets junkReady and signals the handler, which is how
     * the timeout path finishes.
     */
    public final void buildJunkGroups(List<AppFileItem> data) {
        if (data != null) {
            for (AppFileItem item : data) {
                LogUtil.debug("DeepCallback",
                        "fileName: " + item.getFileName() + " fileType: " + item.getType() + " path: " + item.getPath() + " size:" + item.getSize());
                // Type 2 becomes a category-4 node in cacheGroup with the APK's own icon; type 1
                // becomes a category-5 node in fileGroup. Any other type is skipped.
                if (item.getType() == 2) {
                    JunkNode itemNode = new JunkNode(item.getFileName(), 1);
                    itemNode.category = 4;
                    itemNode.title = item.getFileName();
                    itemNode.size = (long) item.getSize();
                    itemNode.path = item.getPath();
                    Drawable icon;
                    // Falls back to the application context when the fragment is detached, since
                    // this can run on the callback thread after the view is gone.
                    if (getActivity() == null) {
                        icon = ApkIconUtil.getApkIcon(TaskRunner.getContext(), item.getPath());
                    } else {
                        icon = ApkIconUtil.getApkIcon(getActivity(), item.getPath());
                    }
                    if (icon != null) {
                        itemNode.icon = icon;
                    } else {
                        itemNode.icon = TaskRunner.getContext().getResources().getDrawable(R.drawable.jd);
                    }
                    // Items whose group is still null are dropped without being counted.
                    if (cacheGroup != null) {
                        cacheGroup.totalSize += item.getSize();
                        cacheGroup.addChild(itemNode);
                        sendJunkMessage(item.getPath(), (double) item.getSize());
                    }
                } else if (item.getType() == 1) {
                        JunkNode itemNode = new JunkNode(item.getFileName(), 1);
                        itemNode.category = 5;
                        itemNode.title = item.getFileName();
                    itemNode.size = (long) item.getSize();
                        itemNode.path = item.getPath();
                        itemNode.icon = TaskRunner.getContext().getResources().getDrawable(R.drawable.jd);
                    if (fileGroup != null) {
                            fileGroup.totalSize += item.getSize();
                            fileGroup.addChild(itemNode);
                            sendJunkMessage(item.getPath(), (double) item.getSize());
                    }
                }
            }

            // pad the result up to the target size with a synthetic cache entry
            if (cacheGroup != null && fileGroup != null) {
                float size = (float) (cacheGroup.totalSize + fileGroup.totalSize);
                // The gap is in bytes. Example: with a target of 200 and 150,000,000 bytes found,
                // a node of 50,000,000 bytes is added, bringing the total to 200,000,000.
                if (size < targetSize * 1000 * 1000) {
                    JunkNode itemNode = new JunkNode("系统更新临时缓存垃圾", 1);
                    itemNode.category = 5;
                    itemNode.title = "系统更新临时缓存垃圾";
                    itemNode.size = (long) (targetSize * 1000 * 1000 - size);
                    itemNode.path = "/storage/emulated/0/autonavi/data/cache";
                    itemNode.icon = TaskRunner.getContext().getResources().getDrawable(R.drawable.jd);
                    if (fileGroup != null) {
                        fileGroup.totalSize += (long) (targetSize * 1000 * 1000 - size);
                        fileGroup.addChild(itemNode);
                         sendJunkMessage("/storage/emulated/0/autonavi/data/cache", (double) (long) (targetSize * 1000 * 1000 - size));
                    }
                }
            }
        }
        // The handler acts only when scanFinished is also set, so whichever of the two finishes
        // second triggers showCleanButton.
        junkReady = true;
        messageHandler.sendEmptyMessage(MSG_JUNK_FINISH);
    }

    @Override
    public void onScanProgress(boolean isScaning, String path) {
        // Each reported path adds 2, so the bar reaches 90 after 45 paths and stays there while
        // progress keeps rising.
        if (isScaning) {
            tvScan.setText(String.format("正在扫描：%s", path));
            this.progress += 2;
            if (this.progress <= 90) {
                this.cleanProgress.setProgress(this.progress);
                return;
            }
            return;
        }
        // A non-scanning report only hides the path line; the bar is left where it stopped.
        tvScan.setVisibility(View.GONE);
    }

    @Override
    public void onScanPath(String path) {

    }

    public void setStatusBarColor(int color) {
        this.statusBarView.setBackgroundColor(color);
        this.rlTitleTop.setBackgroundColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    public void initWidgets(View rootView) {
        // a clean within the last 20 minutes goes straight to the result page
        if (System.currentTimeMillis() - SettingsStore.getLastCleanTime() < 1200000) {
            openResultPage(true);
            return;
        }
        this.targetSize = SettingsStore.getJunkSize();
        long oldTime = SettingsStore.getJunkSizeTime();
        // A stored size of 0 means none was saved yet; nextInt(805) gives 0 to 804, so the new
        // target is 94 to 898 MB.
        if (this.targetSize == 0.0f) {
            this.targetSize = (float) (new Random().nextInt(805) + 94);
            SettingsStore.setJunkSize(this.targetSize);
            SettingsStore.setJunkSizeTime(System.currentTimeMillis());
        }
        // oldTime was read before the save above, so elapsed seconds are measured from the earlier
        // stored time.
        long delta = (System.currentTimeMillis() - oldTime) / 1000;
        if (delta > 3) {
            // Adds ten times the natural log of the elapsed seconds, but never less than 100.
            // Example: 3,600 s gives about 81.9, raised to 100. The grown value stays in this
            // field and is not saved back.
            float addSize = (float) (Math.log((double) delta) * 10.0d);
            if (addSize <= 100.0f) {
                addSize = 100.0f;
            }
            this.targetSize += addSize;
        }
        this.rootView = rootView;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tvTitle.getLayoutParams();
        layoutParams.leftMargin = ScreenUtil.dp2px(18.0f);
        this.tvTitle.setLayoutParams(layoutParams);
        this.ivBack.setVisibility(View.GONE);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.functionEntrance = arguments.getString("functionEntrance");
        }
        this.tvTitle.setText("深度清理");
        // The granted branch starts the count-up at once; the other shows the permission layout
        // and sets waitingForPermission so initDataAndEvents returns early.
        this.hasStoragePermission = PermissionUtils.hasStoragePermission(getContext());
        if (this.hasStoragePermission) {
            this.tvScan.setVisibility(View.VISIBLE);
            this.tvGarbageSize.setVisibility(View.VISIBLE);
            this.tvSizeUnit.setVisibility(View.VISIBLE);
            this.mTvRecommendClean.setVisibility(View.VISIBLE);
            this.ivBin.setVisibility(View.VISIBLE);
            ManAct.currentPage = "DeepCleanMotionPage";
            isFirstIn = SettingsStore.isFirstDeepClean();
            StatsTracker.onEvent("deepCleaningMotionPageShow", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
            junkModel = AppListManager.getInstance();
            junkView = new AppListAdapter(junkModel, getActivity(),new DefaultAppFilter());
            View view = this.junkView.getView();
            this.container.addView(view);
            scanStartTime = System.currentTimeMillis();
            junkPresenter.setScanning(true);
            setStatusBarColor(TaskRunner.getContext().getResources().getColor(R.color.eg));
            this.waitingForPermission = false;
            StatsTracker.onEvent("deepCleaningScanningPageShow", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin","functionEntrance", functionEntrance});
            // Counts from 0 to the target in whole MB over 4 s; every frame updates the number and
            // may start a banner fade.
            this.scanAnimator = ValueAnimator.ofInt(new int[]{0, (int) this.targetSize});
            this.scanAnimator.setDuration(4000);
            this.scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            this.scanAnimator.addUpdateListener(animation -> {
                 int animatedValue = (Integer) animation.getAnimatedValue();
                tvGarbageSize.setText(String.valueOf(animatedValue));
                tvSizeUnit.setText("MB");
                updateBannerColor(animatedValue);
            });
            this.scanAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    scanFinished = true;
                    messageHandler.sendEmptyMessage(1);
                }
            });
            this.scanAnimator.start();
        } else {
            StatsTracker.onEvent("permissionPageShow", new String[]{"functionItem", "DeepClean"});
            this.rlPermissionLayout.setVisibility(View.VISIBLE);
            this.imgClose2.setVisibility(View.GONE);
            this.tvReadAndWrite.setVisibility(View.VISIBLE);
            this.rlBanner.setBackgroundColor(TaskRunner.getContext().getResources().getColor(R.color.bi));
            this.waitingForPermission = true;
        }
        // Clicks are throttled to one per 2 s and logged every time, but they delete only after
        // showCleanButton has set progress to 100.
        this.clickSubscription = RxView.clicks(this.rlBottom).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            public void accept(Object view) throws Exception {
                if (cleanProgress != null && cleanProgress.getProgress() == 100) {
                    deleteSelectedJunk();
                }
                StatsTracker.onEvent("deepCleaningButtonClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin","functionEntrance", functionEntrance});
            }
        });
    }

    /**
     * isClean selects a fixed subtitle for a page reached without cleaning; otherwise the subtitle
     * is the formatted byte total. The isDestroyed check keeps late animator callbacks from
     * replacing a fragment that is gone.
     */
    public void openResultPage(boolean isClean) {
        if (!isDestroyed) {
            FragmentActivity act = getActivity();
            // Only a BsMvpAct host can swap in the result fragment; with any other host, or none,
            // nothing happens.
            if (act instanceof BsMvpAct) {
                String subTitle;
                if (isClean) {
                    subTitle = "手机已清理干净";
                } else {
                    subTitle = SizeFormatter.formatFileSize(this.totalSize);
                }
                EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
                ((BsMvpAct) act).replaceFragment(this, FinishCleanFragment2.newInstance(subTitle, "deep_clean", isClean, this.functionEntrance, this.isFirstIn));
            }
        }
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onAdLoad(String unitId) {

    }

    /**
     * Each message carries the path and size under "msg" and "size" with what 0, which the handler
     * ignores.
     */
    public final void sendJunkMessage(String msg, double size) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putDouble("size", size);
        Message sendMsg = Message.obtain();
        sendMsg.setData(bundle);
        sendMsg.what = 0;
        messageHandler.sendMessage(sendMsg);
    }

    /**
     * Receives native scan callbacks; result2 is the point where items become groups, and the
     * timeout task calls its two methods in the same order.
     */
    public class DeepCleanCallback implements ICallback {

        public void onInit(int cnt) {
            LogUtil.debug("DeepCallback", "onInit");
        }

        public void result(List<AppJunkPackageSets> list) {
            LogUtil.debug("DeepCallback", "receive list from jni");
            // Package sets are saved only on a first scan; rescans keep the stored sets unchanged.
            if (JunkCacheManager.getInstance().isFirstScan()) {
                JunkCacheManager.getInstance().setJunkPackageSets(list);
                JunkCacheManager.getInstance().saveJunkPackageSets();
            }
        }

        /**
         * Ignores junkSize and passes the stored package sets to the list overload.
         */
        public void result(double junkSize) {
            LogUtil.debug("DeepCallback", "receive reslut from jni");
            result(JunkCacheManager.getInstance().getJunkPackageSets());
        }

        public void result2(List<AppFileItem> filePaths) {
            LogUtil.debug("DeepCallback", "receive result2 from jni");
            // Stops the 8-second timeout now that real results have arrived.
            DeepCleanFragment.this.cancelTimeoutTimer();
            // a null list (the timeout) still reports the groups as they are
            buildJunkGroups(filePaths);
            if (filePaths != null) {
                // cache the items with duplicate paths removed
                ThreadPool.runOnNonUIThread(new Runnable() {
                    public void run() {
                        // Keeps the first item for each path. Example: paths a, b, a are cached as
                        // a, b. The groups were already built from the full list, duplicates
                        // included.
                        List<String> paths = new ArrayList<>();
                        List<AppFileItem> list = new ArrayList<>();
                        for (AppFileItem item : filePaths) {
                            if (!paths.contains(item.getPath())) {
                                list.add(item);
                                paths.add(item.getPath());
                            }
                        }
                        JunkCacheManager.getInstance().setFileItems(list);
                    }
                });
            }
        }

        public void scan(String path, double size, float percent) {
            LogUtil.debug("DeepCallback", "===> " + path + "percent :" + percent);
        }

    }
}
