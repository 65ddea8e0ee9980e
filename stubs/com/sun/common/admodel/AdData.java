package com.sun.common.admodel;

/**
 * Stand-in for the remote ad config data (an outside config service): how often a home ad may
 * show.
 */
public class AdData {

    /**
     * One scene's limits.
     */
    public static class Config {
        public int maxShowCount;
        public long showInterval;

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public long getShowInterval() {
            return showInterval;
        }
    }
}
