package com.money.common.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's scene statistics (an outside analytics service): a builder that
 * collects the fields of one ad event and logs it.
 */
public class SceneStatistics {
    public static final String AD_SHOW = "ad_show";
    public static final String FAIL = "fail";
    public static final String SHOW_REQUEST = "show_request";
    public static final String SHOWN = "shown";

    /**
     * One ad event: its entrance, failure reason, SDK and unit, logged by statistic.
     */
    public static class AdStatisticBuilder {
        private final StringBuilder fields = new StringBuilder();

        public AdStatisticBuilder addEntrance(String entrance) {
            return add("entrance", entrance);
        }

        public AdStatisticBuilder addFail(String reason) {
            return add("fail", reason);
        }

        public AdStatisticBuilder addSdkName(String sdkName) {
            return add("sdk", sdkName);
        }

        public AdStatisticBuilder addUnitId(String unitId) {
            return add("unit", unitId);
        }

        public void statistic(String event) {
            Log.d("SceneStatistics", event + fields);
            fields.setLength(0);
        }

        private AdStatisticBuilder add(String key, String value) {
            fields.append(' ').append(key).append('=').append(value);
            return this;
        }
    }
}
