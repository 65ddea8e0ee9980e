package com.ui.ad;

/**
 * Stand-in for the ad SDK's switch that is set when the user leaves for an ad (an outside ad
 * service); nothing to switch.
 */
public class IFMI {

    public static void sEA(boolean enabled) {
    }
}
