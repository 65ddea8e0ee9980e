package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou content SDK's entry point (an outside content service).
 */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
