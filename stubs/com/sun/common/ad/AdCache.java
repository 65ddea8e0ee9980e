package com.sun.common.ad;

/**
 * Stand-in for the ad SDK's cache of loaded ads (an outside ad service). Ads are off, so it is
 * always empty.
 */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public boolean isAdAvailable(String adId, Object statistics) {
        return false;
    }

    public boolean hasAd(String adId) {
        return false;
    }

    public Object getAd(String adId) {
        return null;
    }
}
