package com.sun.common.loader;

import android.app.Activity;
import android.content.Context;

import com.money.common.util.SceneStatistics;
import com.sun.common.adconfig.AdConfig;

/**
 * Stand-in for the ad SDK's loader of one ad slot (an outside ad service). Ads are off: the
 * loader says it is disabled, starts no load, has no config and never calls its listener.
 */
public class AdLoader {
    private final long scene;
    private final SceneStatistics.AdStatisticBuilder statistics = new SceneStatistics.AdStatisticBuilder();

    public AdLoader(int adType, long scene, String placement, String pageName, String appKey) {
        this.scene = scene;
    }

    public static boolean isDisabled() {
        return true;
    }

    public static boolean isAdDisabled() {
        return isDisabled();
    }

    public void setListener(AdListener listener) {
    }

    public boolean load(Context context, int width) {
        return false;
    }

    public boolean loadInActivity(Activity activity, int width) {
        return false;
    }

    public void loadConfig() {
    }

    public void requestConfig() {
        loadConfig();
    }

    public void releaseAd(String adId) {
    }

    public void destroy() {
    }

    public void setAdId(String adId) {
    }

    public void setPageName(String pageName) {
    }

    public void registerAdView(String adId, Object adData) {
    }

    public SceneStatistics.AdStatisticBuilder getScene() {
        return statistics;
    }

    public SceneStatistics.AdStatisticBuilder getStatistics() {
        return getScene();
    }

    public long getSceneId() {
        return scene;
    }

    public String getAdKey() {
        return "";
    }

    public AdConfig.Item getConfig() {
        return null;
    }

    public int getLoadCount() {
        return 0;
    }

    public long getLastShowTime() {
        return 0L;
    }

    /**
     * Callbacks of one slot; every one is a no-op the presenters override.
     */
    public static class AdListener {

        public void onConfigLoaded(boolean success) {
            onConfigResult(success);
        }

        public void onConfigResult(boolean success) {
        }

        public void onAdError(String id) {
            onAdFailed(id);
        }

        public void onAdFailed(String id) {
        }

        public void onAdLoaded(String id) {
        }

        public void onAdClosed(String id) {
        }

        public void onAdBound(String id) {
        }

        public void onAdShown(String id) {
        }

        public void onAdClicked(String id) {
        }

        public void onAdCompleted(String id) {
        }
    }

    /**
     * The same callbacks under the name the fullscreen presenter uses.
     */
    public static class Listener extends AdListener {
    }
}
