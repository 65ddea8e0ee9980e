package com.sun.common.scene;

/**
 * Remote config 163: how many limited-scene fullscreen ads may be shown (0 = no limit).
 */
public class ShowLimitConfig {

    /**
     * The config values.
     */
    public static class Data {
        public int maxCount;

        public int getMaxCount() {
            return maxCount;
        }
    }
}
