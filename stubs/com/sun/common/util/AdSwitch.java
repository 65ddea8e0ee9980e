package com.sun.common.util;

/**
 * Stand-in for the ad service's master switch (an outside ad service): ads are off.
 */
public class AdSwitch {

    public static boolean isEnabled() {
        return false;
    }
}
