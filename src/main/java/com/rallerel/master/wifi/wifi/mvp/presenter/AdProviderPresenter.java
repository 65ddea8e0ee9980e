/*
 * Keeps one ad shown in the view's container, driven by callbacks from a single AdLoader. load
 * returns early when ads are disabled and shows an already cached adId at once. Otherwise it
 * starts a request; when the loader cannot start, it keeps the context weakly and fetches config,
 * and onConfigLoaded retries. onAdLoaded releases the previously bound ad and calls showAd, which
 * binds the cached ad into a reused AdViewHolder and swaps it into the container. onAdBound moves
 * the id from adId to boundAdId, which onAdClosed uses to hide the container.
 */
package com.rallerel.master.wifi.wifi.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.util.SceneStatistics;
import com.rallerel.master.wifi.wifi.mvp.contract.IAdProviderContract;
import com.sun.common.ad.AdCache;
import com.sun.common.ad.AdExtras;
import android.arch.lifecycle.LifecycleOwner;
import com.sun.common.loader.AdLoader;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.view.AdProviderView;
import com.sun.common.widget.AdViewHolder;

import java.lang.ref.WeakReference;

/**
 * 提供常驻广告，固定有一个广告时刻显示出来
 */
public class AdProviderPresenter extends AdModule<AdProviderView> implements IAdProviderContract.Presenter {

    /**
     * Set only when the constructor's context is a LifecycleOwner, so onDestroy null-checks it
     * before removing the observer.
     */
    public LifecycleOwner lifecycleOwner;

    public AdViewHolder adView;

    public AdLoader adLoader;

    /**
     * adId names a loaded ad not yet bound; onAdBound clears it and records the id in boundAdId,
     * which is later released and matched in onAdClosed.
     */
    public String adId;
    public String boundAdId;
    /**
     * showPending is true while a load waits for config. loading blocks overlapping requests and
     * is cleared by onAdLoaded, onAdError, onAdClosed and config events that arrive while pending.
     */
    public boolean showPending;
    public boolean loading;
    /**
     * Width in dp; a value of 0 or less leaves the height extra out of the ad intent.
     */
    public int maxWidth;
    public int adType;
    /**
     * Weak so a pending config retry does not keep the context alive; the retry is skipped once
     * the context is collected.
     */
    public WeakReference<Context> contextRef;

    public AdProviderPresenter(Context context, int adType, long scene, String placement, String pageName, String appKey) {
        super(context);
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) context;
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
        this.adLoader = new AdLoader(adType, scene, placement, pageName, appKey);
        this.adLoader.setListener(new AdLoader.AdListener() {

            @Override
            public void onConfigLoaded(boolean isPreLoad) {
                // loading is cleared first because load returns early while it is set. A
                // non-preload config event, or a collected context, abandons the pending show
                // instead of retrying.
                if (isPreLoad && showPending && contextRef != null && contextRef.get() != null) {
                    loading = false;
                    load(contextRef.get(), AdProviderPresenter.this.adType, maxWidth);
                } else if (showPending) {
                    loading = false;
                    showPending = false;
                }
            }

            @Override
            public void onAdError(String error) {
                super.onAdError(error);
                loading = false;
            }

            @Override
            public void onAdLoaded(String adId) {
                super.onAdLoaded(adId);
                loading = false;
                // The previously bound ad is released and forgotten before the new adId is shown.
                adLoader.releaseAd(boundAdId);
                boundAdId = null;
                AdProviderPresenter.this.adId = adId;
                showAd();
            }

            @Override
            public void onAdClosed(String adId) {
                super.onAdClosed(adId);
                loading = false;
                // The container is hidden only when the closed ad is the one currently bound and
                // the view is still attached.
                if (TextUtils.equals(adId, boundAdId) && AdProviderPresenter.this.getView() != null) {
                    ViewGroup container = AdProviderPresenter.this.getView().getAdContainerView();
                    if (container != null) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(container, View.GONE);
                    }
                    AdProviderPresenter.this.getView().onAdClose();
                }
            }

            @Override
            public void onAdBound(String adId) {
                super.onAdBound(adId);
                AdProviderPresenter.this.adId = null;
                // adId is cleared so it names only unbound ads; boundAdId becomes the id that is
                // released later and matched by onAdClosed.
                boundAdId = adId;
            }

            @Override
            public void onAdShown(String adId) {
                AdProviderView contractView = AdProviderPresenter.this.getView();
                if (contractView == null) {
                    return;
                }
                contractView.updateAdState(true , true);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.adLoader != null) {
            this.adLoader.destroy();
        }
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }
        if (this.contextRef != null) {
            this.contextRef.clear();
        }
        adView = null;
    }

    @Override
    public void onResume() {
        if (this.adView != null) {
            adView.resume();
        }
    }

    /**
     * 加载广告
     */
    public void load(Context context, int adType, int width) {
        if (AdLoader.isAdDisabled()) {
            return;
        }
        // An available cached ad is shown even while a request is in flight, because this check
        // comes before the loading guard.
        if (AdCache.getInstance().isAdAvailable(adId, adLoader.getScene())) {
            showAd();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        this.maxWidth = width;
        this.adType = adType;
        // A false return means the request could not start yet; config is fetched and
        // onConfigLoaded calls load again with the stored adType and maxWidth.
        showPending = !adLoader.load(context, adType);
        if (showPending) {
            contextRef = new WeakReference<>(context);
            adLoader.loadConfig();
        } else {
            if (contextRef != null) {
                contextRef.clear();
            }
        }
    }

    /**
     * Dropping the holder makes the next showAd create a fresh AdViewHolder from the view's layout
     * id.
     */
    public void clearBoundAd() {
        if (adLoader != null) {
            adLoader.releaseAd(boundAdId);
            boundAdId = null;
            adView = null;
        }
    }

    /**
     * 展示广告
     */
    public void showAd() {
        // The show statistic is recorded before the checks, so it counts even when no view or
        // cached ad is present.
        adLoader.getScene().statistic(SceneStatistics.AD_SHOW);
        AdProviderView contractView = getView();
        if (contractView == null || contractView.getAdContainerView() == null) {
            return;
        }
        Object adItem = AdCache.getInstance().getAd(adId);
        if (adItem == null) {
            return;
        }
        Intent intent = AdExtras.createIntent(adId, adItem);
        intent.putExtra(AdExtras.EXTRA_SCENE_ID, adLoader.getSceneId());
        intent.putExtra(AdExtras.EXTRA_STYLE, 2);
        intent.putExtra(AdExtras.EXTRA_SHOW_CLOSE, true);
        if (maxWidth > 0) {
            // Height follows a 16:9 ratio of the width: if dpToPx(320) returns 640, the height
            // extra is 360 px.
            intent.putExtra(AdExtras.EXTRA_HEIGHT, (int) (ScreenUtil.dpToPx(maxWidth) * 0.5625));
        }
        intent.putExtra(AdExtras.EXTRA_LAYOUT_PARAMS, contractView.getAdLayoutParams());
        if (adView == null) {
            // Created on the first show and reused by later shows until clearBoundAd or onDestroy
            // drops it.
            adView = AdViewHolder.create(contractView.getAdLayoutId() , null);
        }
        adView.bind(intent);
        // The first flag is true for non-video ads; the second reports whether the ad is an
        // express ad.
        contractView.updateAdState(!adView.getAdView().hasVideo() , adView.getAdView().isExpressAd());
        ViewGroup container = contractView.getAdContainerView();
        // Emptying the container first keeps at most one ad view in it.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(container, View.VISIBLE);
        container.addView(adView.getView(true , true));
        // Registered after attaching, using the holder's own id and data.
        adLoader.registerAdView(adView.getAdId(), adView.getAdData());
    }
}
