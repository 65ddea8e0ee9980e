/*
 * Renders clean-result ads into the view's container through one AdLoader fixed to ad type 127.
 * load returns early when ads are disabled, adId already holds a cached ad, or a request is in
 * flight; otherwise it calls loadInActivity, falling back to a config fetch that onConfigLoaded
 * retries. onAdLoaded adopts the new id as adId when no cached one remains and renders it at
 * position 0. renderAd builds a fresh AdViewHolder per call, scales non-express layouts to screen
 * height, and records every holder in adViews for onResume and onDestroy. Callbacks report the
 * primary adId as type 0 and any other id as type 1.
 */
package com.rallerel.master.wifi.wifi.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.almighty.wifi.R;
import com.money.common.util.SceneStatistics;
import com.rallerel.master.wifi.wifi.mvp.contract.ICleanResultAdContract;
import com.sun.common.ad.AdCache;
import com.sun.common.ad.AdExtras;
import android.arch.lifecycle.LifecycleOwner;
import com.sun.common.loader.AdLoader;
import com.sun.common.mvp.AdModule;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.view.CleanResultAdView;
import com.sun.common.widget.AdViewHolder;
import com.ui.Bas;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理结果页广告展示presenter
 */
public class CleanResultAdPresenter extends AdModule<CleanResultAdView> implements ICleanResultAdContract.Presenter {

    public LifecycleOwner lifecycleOwner;

    public AdLoader adLoader;
    /**
     * Every holder made by renderAd, in creation order. The list only grows until onDestroy clears
     * it, and showAd stops rendering once it holds two.
     */
    public List<AdViewHolder> adViews;
    /**
     * The primary ad; callbacks compare ids against it to tell type 0 (this ad) from type 1 (any
     * other).
     */
    public String adId;
    public int adType;
    public int maxWidth;
    public boolean showPending;
    /**
     * Latch that lets position 0 be rendered once. renderAd sets it; load and onDestroy reset it.
     */
    public boolean adShown;
    public boolean loading;
    public WeakReference<Activity> contextRef;

    public CleanResultAdPresenter(Context context, long scene, String placement, String pageName) {
        super(context);
        if (context instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) context;
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
        // The ad type is fixed at 127 and no app key is passed; the adType given to load only
        // reaches loadInActivity.
        this.adLoader = new AdLoader(127, scene, placement, pageName, null);
        this.adLoader.setListener(new AdLoader.AdListener() {

            @Override
            public void onConfigLoaded(boolean isPreload) {
                // loading is cleared before load because load returns early while it is set. Any
                // other config event clears both flags, even when no load was pending.
                if (isPreload && showPending && contextRef != null && contextRef.get() != null) {
                    loading = false;
                    load(contextRef.get(), adType, maxWidth);
                } else {
                    loading = false;
                    showPending = false;
                }
            }

            @Override
            public void onAdClosed(String id) {
                super.onAdClosed(id);
                loading = false;
                CleanResultAdView contractView = CleanResultAdPresenter.this.getView();
                if (contractView == null) {
                    return;
                }
                CleanResultAdPresenter.this.getView().onAdClose();
            }

            @Override
            public void onAdError(String error) {
                super.onAdError(error);
                // An error mentioning "no register" leaves loading set, so later load calls return
                // early until another callback clears it.
                if (!TextUtils.isEmpty(error) && error.contains("no register")) {
                    return;
                }
                loading = false;
            }

            @Override
            public void onAdLoaded(String id) {
                super.onAdLoaded(id);
                loading = false;
                // The loaded ad becomes adId and is rendered at position 0 unless adId still holds
                // a cached ad; later loads do not replace a live one.
                if (TextUtils.isEmpty(adId) || !AdCache.getInstance().hasAd(adId)) {
                    adId = id;
                    CleanResultAdView contractView = CleanResultAdPresenter.this.getView();
                    // If the view cannot show ads yet, id still becomes adId; hasAd then stops new
                    // requests, and showAd can render it later.
                    if (contractView != null && contractView.canShowAd()) {
                        renderAd(adId, 0, contractView.getAdContainerView());
                    }
                }
            }

            @Override
            public void onAdClicked(String id) {
                super.onAdClicked(id);
                CleanResultAdView contractView = CleanResultAdPresenter.this.getView();
                if (contractView == null) {
                    return;
                }
                contractView.onAdClick();
            }

            @Override
            public void onAdShown(String id) {
                CleanResultAdView contractView = CleanResultAdPresenter.this.getView();
                if (contractView == null) {
                    return;
                }
                // Example: with adId "a", a shown id "b" gives type 1 and a shown "a" gives 0.
                int type = !TextUtils.equals(id, adId) ? 1 : 0;
                contractView.updateAdState(true , type);
            }

            @Override
            public void onAdCompleted(String id) {
                super.onAdCompleted(id);
                CleanResultAdView contractView = CleanResultAdPresenter.this.getView();
                if (contractView == null) {
                    return;
                }
                int type = !TextUtils.equals(id, CleanResultAdPresenter.this.adId) ? 1 : 0;
                contractView.onAdCompleted(type);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Holders are destroyed only when at least one view exists, and loading is reset only in
        // this branch. The loaded ad is released whether or not it was shown.
        if (this.adViews != null && !this.adViews.isEmpty()) {
            for (AdViewHolder item : this.adViews) {
                item.destroy();
            }
            this.adViews.clear();
            loading = false;
        }
        // The loaded ad is released, and adId and adShown are reset, so a later load starts a
        // fresh cycle.
        adLoader.releaseAd(adId);
        adId = null;
        adShown = false;
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(this);
        }
        if (this.contextRef != null) {
            this.contextRef.clear();
        }
    }

    @Override
    public void onResume() {
        if (this.adViews != null) {
            for (AdViewHolder item : this.adViews) {
                item.resume();
            }
        }
    }

    /**
     * Needs an Activity because the request goes through loadInActivity. When ads are disabled it
     * returns before any state changes.
     */
    public void load(Activity context, int adType, int maxWidth) {
        if (AdLoader.isAdDisabled()) {
            return;
        }
        // Reset before the cache check, so after load is called with a cached adId, showAd can
        // render that ad at position 0 again.
        adShown = false;

        // A cached primary ad suppresses new requests, but this method does not render it.
        if (AdCache.getInstance().hasAd(adId)) {
            return;
        }

        if (loading) {
            return;
        }
        loading = true;
        this.maxWidth = maxWidth;
        this.adType = adType;
        // A false return means the loader could not start in this activity; the activity is kept
        // weakly and onConfigLoaded retries with the saved adType and maxWidth.
        showPending = !adLoader.loadInActivity(context, adType);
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
     * 展示广告
     */
    public void showAd() {
        // Recorded before the checks, so it counts even if nothing renders.
        adLoader.getScene().statistic(SceneStatistics.AD_SHOW);
        CleanResultAdView contractView = getView();
        if (contractView == null) {
            return;
        }
        // Caps rendering at two holders, since adViews only empties in onDestroy.
        if (adViews != null && adViews.size() == 2) {
            return;
        }
        // Always targets position 0, so renderAd skips it while adShown is set.
        renderAd(adId, 0, contractView.getAdContainerView());
    }

    /**
     * Position 0 is the primary slot. Other positions bypass the adShown latch and are passed to
     * updateAdState as the type.
     */
    public final void renderAd(String targetAdId, int position, ViewGroup container) {
        if (position == 0 && adShown) {
            return;
        }
        if (TextUtils.isEmpty(targetAdId)) {
            return;
        }
        // Without a cached ad object nothing is rendered and adShown stays unchanged.
        Object adItem = AdCache.getInstance().getAd(targetAdId);
        if (adItem == null) {
            return;
        }
        CleanResultAdView contractView = getView();
        if (contractView == null) {
            return;
        }
        Intent intent = AdExtras.createIntent(targetAdId, adItem);
        intent.putExtra(AdExtras.EXTRA_SCENE_ID, adLoader.getSceneId());
        intent.putExtra(AdExtras.EXTRA_STYLE, 2);
        intent.putExtra(AdExtras.EXTRA_SHOW_CLOSE, true);
        if (maxWidth > 0) {
            intent.putExtra(AdExtras.EXTRA_HEIGHT, (int) (ScreenUtil.dpToPx(maxWidth) * 0.5625));
        }
        intent.putExtra(AdExtras.EXTRA_LAYOUT_PARAMS, new int[]{Gravity.END | Gravity.TOP, 10, 0, 0, 6});
        // A new holder is made on each call, and each one is kept in adViews so onResume and
        // onDestroy reach it.
        AdViewHolder adView = AdViewHolder.create(R.layout.aj, null);
        adView.bind(intent);
        Bas adContainer = adView.getAdView();
        if (!adContainer.isExpressAd()) {
            // Margins scale against a reference height of 640, and the int margins truncate after
            // *=. Example: a screen height of 2340 gives 3.65625, so a 10 px top margin becomes
            // 36.
            float scale = ScreenUtil.getScreenHeight() * 1f / 640f;
            LinearLayout.LayoutParams params;

            // scale the margins to the screen height
            View adFlagView = adContainer.findViewById(R.id.ap);
            // Each view found is cast to LinearLayout.LayoutParams, so the layout must nest these
            // views in a LinearLayout; ids that are not found are skipped.
            if (adFlagView != null) {
                params = (LinearLayout.LayoutParams) adFlagView.getLayoutParams();
                params.topMargin *= scale;
                adFlagView.requestLayout();
            }
            View innerView = adContainer.findViewById(R.id.b0);
            if (innerView != null) {
                params = (LinearLayout.LayoutParams) innerView.getLayoutParams();
                params.topMargin *= scale;
                innerView.requestLayout();
            }
            innerView = adContainer.findViewById(R.id.az);
            if (innerView != null) {
                params = (LinearLayout.LayoutParams) innerView.getLayoutParams();
                params.topMargin *= scale;
                innerView.requestLayout();
            }
            innerView = adContainer.findViewById(R.id.ah);
            // This view alone also scales its bottom margin.
            if (innerView != null) {
                params = (LinearLayout.LayoutParams) innerView.getLayoutParams();
                params.topMargin *= scale;
                params.bottomMargin *= scale;
                innerView.requestLayout();
            }
        }

        // The container shows only the latest render, while earlier holders remain in adViews.
        container.removeAllViews();
        container.addView(adView.getView(true , true));
        // The first flag is true for non-video ads; the position is passed through as the type.
        contractView.updateAdState(!adContainer.hasVideo() , position);
        adLoader.registerAdView(adView.getAdId(), adView.getAdData());
        if (adViews == null) {
            adViews = new ArrayList<>();
        }
        adViews.add(adView);

        // Only the primary slot sets the latch, so renders at other positions can repeat.
        if (position == 0) {
            adShown = true;
        }
    }
}
