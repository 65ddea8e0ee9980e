package com.sun.common.adconfig;

/**
 * Stand-in for the ad SDK's remote slot config (an outside ad service); AdLoader has none.
 */
public class AdConfig {

    /**
     * The config of one slot.
     */
    public static class Item {
        public long loadInterval;
        public int maxLoadCount;
        public int loadRate;
        public int style;
        public int showInterval;

        public long getLoadInterval() {
            return loadInterval;
        }

        public int getMaxLoadCount() {
            return maxLoadCount;
        }

        public int getLoadRate() {
            return loadRate;
        }

        public int getStyle() {
            return style;
        }

        public int getShowInterval() {
            return showInterval;
        }
    }
}
