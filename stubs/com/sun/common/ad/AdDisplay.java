package com.sun.common.ad;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's fullscreen display (an outside ad service). Ads are off: show never
 * shows anything.
 */
public class AdDisplay {

    /**
     * Collects how to show one ad; show answers false.
     */
    public static class Builder {

        public Builder(Activity activity, Class<?> activityClass) {
        }

        public Builder setAdId(String adId) {
            return this;
        }

        public Builder setStyle(int style) {
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            return this;
        }

        public Builder setMediaHeight(int height) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        public Builder setStatistics(Object statistics) {
            return this;
        }

        public boolean show(Object ad) {
            return false;
        }
    }
}
