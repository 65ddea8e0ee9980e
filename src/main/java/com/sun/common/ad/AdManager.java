package com.sun.common.ad;

import android.app.Activity;

import com.rallerel.master.wifi.wifi.mvp.presenter.AdProviderPresenter;
import com.rallerel.master.wifi.wifi.mvp.presenter.CleanResultAdPresenter;
import com.rallerel.master.wifi.wifi.mvp.presenter.FullscreenAdProviderPresenter;
import com.sun.common.app.TaskRunner;

/**
 * The ad facade: builds the ad presenters for the scenes, placements and pages the screens pass,
 * keeps a preloader per ad position and answers for the ads held in AdCache. It never returns
 * null.
 */
public class AdManager {
    private static volatile AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    // Fullscreen (interstitial) presenters for a scene, placement and page.

    public FullscreenAdProviderPresenter createFullscreenPresenter(long scene, String placement, String page) {
        return new FullscreenAdProviderPresenter(null, scene, placement, page);
    }

    public FullscreenAdProviderPresenter getFullscreenAdPresenter(long scene, String placement, String page) {
        return createFullscreenPresenter(scene, placement, page);
    }

    public FullscreenAdProviderPresenter createInterstitialPresenter(long scene, String placement, String page) {
        return createFullscreenPresenter(scene, placement, page);
    }

    public FullscreenAdProviderPresenter createFullscreenAdPresenter(long scene, String placement, String page) {
        return createFullscreenPresenter(scene, placement, page);
    }

    // The in-app interstitial of a page.

    public static FullscreenAdProviderPresenter createFullscreenPresenter(String page) {
        return getInstance().createFullscreenPresenter(0L, "inappinterstitial", page);
    }

    public FullscreenAdProviderPresenter getFullscreenPresenter(String page) {
        return createFullscreenPresenter(page);
    }

    public FullscreenAdProviderPresenter getModule(String page) {
        return createFullscreenPresenter(page);
    }

    // Persistent ad slots and result-page native ads.

    public AdProviderPresenter getAdProvider(String placement) {
        return new AdProviderPresenter(TaskRunner.getContext(), 120, 0L, placement, null, null);
    }

    public AdProviderPresenter createAdPresenter() {
        return getAdProvider(null);
    }

    public CleanResultAdPresenter createCleanResultPresenter(long scene, String page) {
        return new CleanResultAdPresenter(TaskRunner.getContext(), scene, "resultpagenative", page);
    }

    public CleanResultAdPresenter createResultAdPresenter(long scene, String page) {
        return createCleanResultPresenter(scene, page);
    }

    // Preloaders by ad position.

    public static Loader forPosition(String position) {
        return new Loader(position);
    }

    public static Loader getLoader(String position) {
        return forPosition(position);
    }

    public static Loader get(String position) {
        return forPosition(position);
    }

    public static Loader getBannerLoader(String position) {
        return forPosition(position);
    }

    public static Loader getFullscreenLoader(String position) {
        return forPosition(position);
    }

    // The ads held in the cache.

    public boolean hasAd(String adId, Object statistics) {
        return AdCache.getInstance().isAdAvailable(adId, statistics);
    }

    public boolean isAdValid(String adId) {
        return AdCache.getInstance().hasAd(adId);
    }

    public boolean isFullscreenAd(String adId) {
        return false;
    }

    public Object getAd(String adId) {
        return AdCache.getInstance().getAd(adId);
    }

    public String getSdkName(Object ad) {
        return "";
    }

    public String getUnitId(Object ad) {
        return "";
    }

    /**
     * Preloads the ad of one position ahead of the page that shows it. The ad service is off, so
     * there is nothing to load.
     */
    public static class Loader {
        public final String position;

        public Loader(String position) {
            this.position = position;
        }

        public void preload(Activity activity, int width, int height) {
        }

        public void loadAd(Activity activity, int width, int height) {
            preload(activity, width, height);
        }

        public void loadAd(Activity activity) {
        }
    }
}
