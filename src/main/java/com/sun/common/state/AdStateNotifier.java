package com.sun.common.state;

/**
 * Told when a fullscreen ad comes on screen and when it closes. Nothing listens yet.
 */
public class AdStateNotifier {
    private static final AdStateNotifier INSTANCE = new AdStateNotifier();

    public static AdStateNotifier getInstance() {
        return INSTANCE;
    }

    public void onAdShown() {
    }

    public void onAdClosed() {
    }
}
