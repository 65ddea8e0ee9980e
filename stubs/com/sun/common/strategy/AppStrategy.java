package com.sun.common.strategy;

/**
 * Stand-in for the remote app strategy (an outside config service): ads disabled, the news feed
 * and the short-video entry off.
 */
public class AppStrategy {

    public static boolean isAdDisabled() {
        return true;
    }

    public static boolean isNewsEnabled() {
        return false;
    }

    public static boolean isKsVideoEnabled() {
        return false;
    }
}
