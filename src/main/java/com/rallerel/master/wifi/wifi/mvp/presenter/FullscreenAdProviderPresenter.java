/*
 * Loads and shows one full-screen ad slot for a given scene, placement and page, and runs an
 * optional finish task once the ad flow ends. Callers use show, which checks the remote show limit
 * and a persisted skip counter, then either displays a cached ad through showAd or starts load and
 * waits. The AdLoader listener set in the constructor drives the rest: onAdLoaded performs a
 * deferred show, and onAdClosed, onAdFailed or a failed config request runs the stored finishTask
 * once. Loading needs remote ad config; without it the request is remembered and retried in
 * onConfigResult.
 */
package com.rallerel.master.wifi.wifi.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.util.SceneStatistics;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.mvp.contract.IFullscreenAdProviderContract;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragment;
import com.sun.common.ad.AdDisplay;
import com.sun.common.ad.AdManager;
import com.sun.common.adconfig.AdConfig;
import com.sun.common.app.TaskRunner;
import android.arch.lifecycle.LifecycleOwner;
import com.sun.common.loader.AdLoader;
import com.sun.common.mvp.AdModule;
import com.sun.common.remote.RemoteConfig;
import com.sun.common.scene.ShowLimitConfig;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.settings.SettingsStore;
import com.sun.common.state.AdStateNotifier;
import com.sun.common.config.AppConfig;
import com.sun.common.stats.StatsTracker;
import com.sun.common.task.DelayedTask;
import com.sun.common.task.RateUtil;
import com.sun.common.util.AdSwitch;
import com.sun.common.util.NetworkUtil;
import com.sun.common.util.SpUtils;
import com.sun.common.listener.AdLifecycleListener;
import com.ui.Asa;

import java.lang.ref.WeakReference;

/**
 * Presenter registered as a lifecycle observer; its view receives load and click events from the
 * loader listener.
 */
public class FullscreenAdProviderPresenter extends AdModule<AdLifecycleListener> implements IFullscreenAdProviderContract.Presenter {
    public LifecycleOwner lifecycleOwner;
    public AdLoader adLoader;
    /**
     * Upper bound on adLoader.getLoadCount(); stays at 99 until applyConfig copies the remote
     * value.
     */
    public int maxLoadCount = 99;
    /**
     * Passed to RateUtil.hit in canLoad; a miss rejects the load with "load_rate".
     */
    public int loadRate;
    public long lastLoadTime;
    /**
     * Number of skipped show attempts required before an ad may display; 0 until config is
     * applied, so any counter value passes.
     */
    public int showInterval;
    public long loadInterval;
    /**
     * Minimum seconds between adLoader's last show time and a new display.
     */
    public int showGapSeconds = 1;
    public long scene;
    /**
     * Set when a load could not start for lack of config; onConfigResult retries the load only
     * while this is true.
     */
    public boolean loadPending;
    public boolean loading;
    public String adId;
    public String placement;
    public int style;
    /**
     * Caller's task waiting for the ad flow to end; each listener path that runs it sets it to
     * null so it runs at most once.
     */
    public DelayedTask finishTask;
    public boolean loadStarted;
    /**
     * Remembers whether AppConfig was enabled when an ad was shown, so onAdClosed restores only
     * what it disabled.
     */
    public boolean appConfigWasEnabled;
    /**
     * True while show is waiting for a started load to finish; onAdLoaded then displays the ad.
     */
    public boolean showAfterLoad;
    /**
     * Taken from the loader and used to build the persisted skip-counter key, so presenters
     * sharing a key share the counter.
     */
    public String adKey;
    public String pageName;
    /**
     * Weak so a pending load or deferred show does not keep a finished activity alive.
     */
    public WeakReference<Activity> activityRef;

    public FullscreenAdProviderPresenter(LifecycleOwner lifecycleOwner, long scene, String placement, String pageName) {
        super(TaskRunner.getContext());
        this.lifecycleOwner = lifecycleOwner;
        if (this.lifecycleOwner != null) {
            // Registration lets the lifecycle deliver onDestroy, which releases the loader.
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }

        this.scene = scene;
        this.placement = placement;
        this.pageName = pageName;
        this.adLoader = new AdLoader(125, scene, placement, pageName, null);
        this.adKey = this.adLoader.getAdKey();
        this.adLoader.setListener(new AdLoader.Listener() {
            @Override
            public void onConfigResult(boolean success) {
                // Retries only when a load was pending and its activity is still alive; config is
                // applied first so the retried load uses current limits.
                if (success && FullscreenAdProviderPresenter.this.loadPending && FullscreenAdProviderPresenter.this.activityRef != null && FullscreenAdProviderPresenter.this.activityRef.get() != null) {
                    AdConfig.Item config = FullscreenAdProviderPresenter.this.adLoader.getConfig();
                    if (config != null) {
                        FullscreenAdProviderPresenter.this.applyConfig(config);
                    }

                    FullscreenAdProviderPresenter.this.load(FullscreenAdProviderPresenter.this.activityRef.get());
                } else {
                    // On failure, or when nothing was waiting, clear the flags and run the finish
                    // task unless a load actually started, so the caller is not left waiting.
                    FullscreenAdProviderPresenter.this.loading = false;
                    FullscreenAdProviderPresenter.this.loadPending = false;
                    if (FullscreenAdProviderPresenter.this.finishTask != null && !FullscreenAdProviderPresenter.this.loadStarted) {
                        FullscreenAdProviderPresenter.this.finishTask.run();
                        FullscreenAdProviderPresenter.this.finishTask = null;
                    }
                }
            }

            @Override
            public void onAdClosed(String id) {
                // Closing ends the flow: the waiting task runs once and is dropped.
                super.onAdClosed(id);
                if (FullscreenAdProviderPresenter.this.finishTask != null) {
                    FullscreenAdProviderPresenter.this.finishTask.run();
                    FullscreenAdProviderPresenter.this.finishTask = null;
                }

                AdStateNotifier.getInstance().onAdClosed();
                // Re-enables AppConfig only if onAdShown disabled it; the flag is then cleared for
                // the next show.
                if (FullscreenAdProviderPresenter.this.appConfigWasEnabled) {
                    AppConfig.getInstance().setEnabled(true);
                }

                FullscreenAdProviderPresenter.this.appConfigWasEnabled = false;
                FullscreenAdProviderPresenter.this.showAfterLoad = false;
                MyApplication.getInstance().setAdShowing(false);
            }

            @Override
            public void onAdShown(String id) {
                super.onAdShown(id);
                // Only full-screen ads in these three placements switch AppConfig off while
                // visible; onAdClosed switches it back.
                if (AdManager.getInstance().isFullscreenAd(id) && (TextUtils.equals(FullscreenAdProviderPresenter.this.placement, "inappinterstitial") || TextUtils.equals(FullscreenAdProviderPresenter.this.placement, "resultpageinterstitial") || TextUtils.equals(FullscreenAdProviderPresenter.this.placement, "getDeepCleanad"))) {
                    FullscreenAdProviderPresenter.this.appConfigWasEnabled = AppConfig.getInstance().isEnabled();
                    if (FullscreenAdProviderPresenter.this.appConfigWasEnabled) {
                        AppConfig.getInstance().setEnabled(false);
                    }

                    if (NetworkUtil.isNetworkAvailable(TaskRunner.getContext())) {
                        AdStateNotifier.getInstance().onAdShown();
                    } else {
                        // Without a network the shown state is not announced; a toast is displayed
                        // instead and also handed to VdsAgent.
                        Toast toast = Toast.makeText(TaskRunner.getContext(), R.string.im, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }

                // Statistics event only for the first-use speed result page placement.
                if (PhoneAccelerationFragment.firstUseSpeed && TextUtils.equals(FullscreenAdProviderPresenter.this.placement, "resultpageinterstitial") && TextUtils.equals(FullscreenAdProviderPresenter.this.pageName, "speedingResultPage")) {
                    StatsTracker.track("firstResultInAdShow", new String[]{"adSdkName", AdManager.getInstance().getSdkName(AdManager.getInstance().getAd(id))});
                }

            }

            @Override
            public void onAdFailed(String id) {
                super.onAdFailed(id);
                // A failed load cancels any deferred show and releases the waiting task.
                FullscreenAdProviderPresenter.this.loading = false;
                FullscreenAdProviderPresenter.this.showAfterLoad = false;
                if (FullscreenAdProviderPresenter.this.finishTask != null) {
                    FullscreenAdProviderPresenter.this.finishTask.run();
                    FullscreenAdProviderPresenter.this.finishTask = null;
                }

                MyApplication.getInstance().setAdShowing(false);
            }

            @Override
            public void onAdLoaded(String id) {
                super.onAdLoaded(id);
                FullscreenAdProviderPresenter.this.loading = false;
                // Stores the id so later hasAd, getAd and AdDisplay calls address this ad.
                FullscreenAdProviderPresenter.this.adId = id;
                AdLifecycleListener view = FullscreenAdProviderPresenter.this.getView();
                if (view != null) {
                    view.onAdLoad(FullscreenAdProviderPresenter.this.placement);
                }

                // A show that was deferred while loading happens now, reusing the stored finish
                // task, which showAd runs itself if nothing displays.
                if (FullscreenAdProviderPresenter.this.showAfterLoad && FullscreenAdProviderPresenter.this.activityRef != null) {
                    FullscreenAdProviderPresenter.this.showAfterLoad = false;
                    Activity activity = FullscreenAdProviderPresenter.this.activityRef.get();
                    if (activity != null) {
                        FullscreenAdProviderPresenter.this.showAd(activity, FullscreenAdProviderPresenter.this.finishTask);
                    }
                }

                if (PhoneAccelerationFragment.firstUseSpeed && TextUtils.equals(FullscreenAdProviderPresenter.this.placement, "resultpageinterstitial") && TextUtils.equals(FullscreenAdProviderPresenter.this.pageName, "speedingResultPage")) {
                    StatsTracker.track("firstResultInAdFill", new String[]{"adSdkName", AdManager.getInstance().getSdkName(AdManager.getInstance().getAd(id))});
                }

            }

            @Override
            public void onAdClicked(String id) {
                super.onAdClicked(id);
                AdLifecycleListener view = FullscreenAdProviderPresenter.this.getView();
                if (view != null) {
                    view.onAdClicked(id);
                }

            }
        });
        // Applying an already-available config here sets limits before the first load instead of
        // leaving the field defaults.
        AdConfig.Item config = this.adLoader.getConfig();
        if (config != null) {
            this.applyConfig(config);
        }

    }

    /**
     * Called after a successful display so the next showInterval attempts are skipped again.
     */
    public final void resetShowCounter() {
        SpUtils store = SpUtils.getInstance();
        String key = "sp_s_c_" + this.adKey;
        store.putInt(key, 0);
    }

    /**
     * Example with showInterval 2: counter 0 and 1 fail this check, and the third attempt, at 2,
     * passes.
     */
    public final boolean isShowIntervalReached() {
        SpUtils store = SpUtils.getInstance();
        String key = "sp_s_c_" + this.adKey;
        int count = store.getInt(key, 0);
        return count >= this.showInterval;
    }

    /**
     * Read-modify-write through SpUtils, so the count persists across presenter instances with the
     * same key.
     */
    public final void increaseShowCounter() {
        SpUtils store = SpUtils.getInstance();
        String key = "sp_s_c_" + this.adKey;
        int count = store.getInt(key, 0);
        ++count;
        store.putInt(key, count);
    }

    /**
     * Falls back to 15000 ms when no config exists; the loadInterval field is unaffected by this
     * method.
     */
    public long getLoadInterval() {
        AdConfig.Item config = this.adLoader.getConfig();
        return config != null ? config.getLoadInterval() : 15000L;
    }

    // Scenes whose shows count against the remote show limit.
    public final boolean isLimitedScene() {
        // Exact value match; any other scene skips the limit check in show and the count increment
        // in showAd.
        return this.scene == 4L || this.scene == 64L || this.scene == 16L || this.scene == 2097152L || this.scene == 1048576L;
    }

    public boolean isConfigMissing() {
        return this.adLoader.getConfig() == null;
    }

    public void reportFail(String reason) {
        // Records the reason as a FAIL statistic on the loader's statistics object.
        this.adLoader.getStatistics().addFail(reason).statistic(SceneStatistics.FAIL);
    }

    public boolean load(Activity activity) {
        // lastLoadTime starts at 0, so the first call passes; with loadInterval 15000 and a load
        // 10 s ago, the call is rejected as "time_interval".
        if (System.currentTimeMillis() - this.lastLoadTime < this.loadInterval) {
            this.adLoader.getStatistics().addFail("time_interval").statistic(SceneStatistics.FAIL);
            return false;
        } else if (this.canLoad(activity)) {
            // Passes the last loaded id so the loader knows which ad it replaces.
            this.adLoader.setAdId(this.adId);
            this.loading = true;
            this.lastLoadTime = System.currentTimeMillis();
            // Requested width is the screen width in dp minus 40, matching the margin used when
            // the ad is displayed.
            this.loadStarted = this.adLoader.load(activity, ScreenUtil.getScreenWidthDp() - 40);
            // A load that did not start is marked pending and config is requested; onConfigResult
            // then retries through load.
            this.loadPending = !this.loadStarted;
            if (this.loadPending) {
                this.adLoader.requestConfig();
            }

            if (PhoneAccelerationFragment.firstUseSpeed && TextUtils.equals(this.placement, "resultpageinterstitial") && TextUtils.equals(this.pageName, "speedingResultPage")) {
                StatsTracker.track("firstResultInAdLoad");
            }

            // The return value tells show whether to wait for onAdLoaded.
            return this.loadStarted;
        } else {
            return false;
        }
    }

    /**
     * Keeps the presenter's page name and the loader's in step; the first-use statistics compare
     * against it.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        this.adLoader.setPageName(pageName);
    }

    /**
     * Checks run in order: global disable, activity, switch, config, in-flight load, cached ad,
     * rate, load count; the first failing check decides the result.
     */
    public boolean canLoad(Activity activity) {
        if (AdLoader.isDisabled()) {
            return false;
        } else if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else if (!AdSwitch.isEnabled()) {
            return false;
        } else {
            AdConfig.Item config = this.adLoader.getConfig();
            // Without config nothing else can be judged, so the activity is kept weakly for the
            // retry in onConfigResult.
            if (config == null) {
                // Remember the request and retry once the config arrives.
                this.loadPending = true;
                this.adLoader.requestConfig();
                this.activityRef = new WeakReference<>(activity);
                return false;
            } else {
                // Reapplied on every check so the latest remote limits are used.
                this.applyConfig(config);
                if (this.loading) {
                    // A load already in progress counts as loadable without the remaining checks.
                    return true;
                } else {
                    if (AdManager.getInstance().hasAd(this.adId, this.adLoader.getStatistics())) {
                        // A cached ad that is still valid makes a new load pointless; an invalid
                        // one is only logged and loading continues.
                        if (AdManager.getInstance().isAdValid(this.adId)) {
                            this.adLoader.getStatistics().addFail("load_has_ad").statistic(SceneStatistics.FAIL);
                            return false;
                        }

                        this.adLoader.getStatistics().addFail("has_ad_but_not_loaded").statistic(SceneStatistics.FAIL);
                    }

                    if (!RateUtil.hit(this.loadRate)) {
                        this.adLoader.getStatistics().addFail("load_rate").statistic(SceneStatistics.FAIL);
                        return false;
                    } else if (this.adLoader.getLoadCount() >= this.maxLoadCount) {
                        this.adLoader.getStatistics().addFail("load_ad_max").statistic(SceneStatistics.FAIL);
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
    }

    public final void applyConfig(AdConfig.Item config) {
        this.maxLoadCount = config.getMaxLoadCount();
        this.loadRate = config.getLoadRate();
        this.style = config.getStyle();
        this.loadInterval = config.getLoadInterval();
        this.showInterval = config.getShowInterval();
    }

    /**
     * Returns true when an ad is displayed or a load has started that will display it; otherwise
     * the task runs before returning.
     */
    public boolean show(Activity activity, DelayedTask task) {
        boolean disabled = AdLoader.isDisabled();
        boolean shown = false;
        if (disabled) {
            if (task != null) {
                task.run();
            }
            return false;
        }
        if (this.isLimitedScene()) {
            ShowLimitConfig.Data limit = (ShowLimitConfig.Data) RemoteConfig.getInstance().getConfig(163, ShowLimitConfig.class);
            int count = SettingsStore.getLimitedShowCount();
            // Allowed when no limit config exists, when its maximum is 0, or while the stored
            // count is below it; with maximum 3, a count of 3 blocks the show.
            boolean allowed = limit == null || limit.getMaxCount() == 0 || count < limit.getMaxCount();
            if (!allowed) {
                if (task != null) {
                    task.run();
                }
                return false;
            }
        }

        if (this.isShowIntervalReached()) {
            if (AdManager.getInstance().hasAd(this.adId, this.adLoader.getStatistics())) {
                this.showAfterLoad = false;
                // showAd runs the task itself when it shows nothing.
                return this.showAd(activity, task);
            } else {
                // No cached ad, so a load is started and the show is deferred to onAdLoaded, which
                // receives the activity and task stored here.
                shown = this.load(activity);
                if (shown) {
                    this.activityRef = new WeakReference<>(activity);
                    this.showAfterLoad = true;
                    this.finishTask = task;
                } else {
                    // A load that did not start leaves nothing to resume, so any deferred state is
                    // cleared.
                    if (this.activityRef != null) {
                        this.activityRef.clear();
                    }

                    this.showAfterLoad = false;
                    this.finishTask = null;
                }
            }
        } else {
            // Not yet time to show: the skipped attempt is counted, bringing the next call closer
            // to showInterval.
            this.increaseShowCounter();
            this.adLoader.getStatistics().addFail("show_interval").statistic(SceneStatistics.FAIL);
        }

        // Runs the task right away when nothing was displayed and no load is pending; a started
        // load leaves it in finishTask for the listener.
        if (!shown && task != null) {
            task.run();
        }

        return shown;
    }

    /**
     * Each check keeps logging its own failure reason, so several reasons can be recorded for one
     * call; the final result decides whether the task runs.
     */
    public boolean showAd(Activity activity, DelayedTask task) {
        boolean disabled = AdLoader.isDisabled();
        if (disabled) {
            if (task != null) {
                task.run();
            }
            return false;
        } else {
            this.adLoader.getStatistics().statistic(SceneStatistics.SHOW_REQUEST);
            boolean shown = true;
            // A call that skips this way also advances the skip counter, the same as in show.
            if (!this.isShowIntervalReached()) {
                this.increaseShowCounter();
                this.adLoader.getStatistics().addFail("show_interval").statistic(SceneStatistics.FAIL);
                shown = false;
            }

            if (activity == null) {
                this.adLoader.getStatistics().addFail("activity_null").statistic(SceneStatistics.FAIL);
                shown = false;
            }

            if (!AdManager.getInstance().hasAd(this.adId, this.adLoader.getStatistics())) {
                this.adLoader.getStatistics().addFail("show_no_ad").statistic(SceneStatistics.FAIL);
                shown = false;
            }

            // Only checked when the earlier checks passed; with showGapSeconds 1, a display within
            // 1000 ms of the last one is refused.
            if (shown && System.currentTimeMillis() - this.adLoader.getLastShowTime() < (long)this.showGapSeconds * 1000L) {
                this.adLoader.getStatistics().addFail("show_interval").statistic(SceneStatistics.FAIL);
                shown = false;
            }

            Object ad = AdManager.getInstance().getAd(this.adId);
            if (shown && ad == null) {
                this.adLoader.getStatistics().addFail("show_ad_null").statistic(SceneStatistics.FAIL);
                shown = false;
            }

            if (shown) {
                // Stored before display so onAdClosed or onAdFailed can run it once the ad ends.
                this.finishTask = task;
                AdDisplay.Builder builder = new AdDisplay.Builder(activity, Asa.class);
                builder.setAdId(this.adId);
                builder.setStyle(this.style);
                builder.setLayoutId(R.layout.av);
                // 16:9 media area across the screen width minus margins.
                builder.setMediaHeight((int)((double)ScreenUtil.dp2px(ScreenUtil.getScreenWidthDp() - 40) * 0.5625D));
                builder.setCancelable(true);
                builder.setStatistics(this.adLoader.getStatistics());
                shown = builder.show(ad);
                // The SHOWN statistic is reported after every display attempt, with the ad's SDK
                // name and unit id.
                this.adLoader.getStatistics().addSdkName(AdManager.getInstance().getSdkName(ad)).addUnitId(AdManager.getInstance().getUnitId(ad)).statistic(SceneStatistics.SHOWN);
                if (PhoneAccelerationFragment.firstUseSpeed && TextUtils.equals(this.placement, "resultpageinterstitial") && TextUtils.equals(this.pageName, "speedingResultPage")) {
                    StatsTracker.track("firstResultInAd2Show", new String[]{"adSdkName", AdManager.getInstance().getSdkName(ad)});
                }

                if (shown) {
                    // Successful shows in limited scenes raise the stored count that show compares
                    // with the remote maximum.
                    if (this.isLimitedScene()) {
                        int count = SettingsStore.getLimitedShowCount();
                        SettingsStore.setLimitedShowCount(count + 1);
                    }

                    this.resetShowCounter();
                }
            }

            // A task run here is no longer waiting, so no later callback runs it again.
            if (!shown && this.finishTask == task) {
                this.finishTask = null;
            }

            // The caller gets its task when no ad displayed; a displayed ad leaves it for
            // onAdClosed.
            if (!shown && task != null) {
                task.run();
            }

            return shown;
        }
    }

    @Override
    public void onDestroy() {
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }

        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }

        if (this.activityRef != null) {
            this.activityRef.clear();
        }

    }
}
