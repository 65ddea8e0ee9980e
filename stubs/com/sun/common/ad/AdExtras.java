package com.sun.common.ad;

import android.content.Intent;

/**
 * Stand-in for the ad SDK's intent extras that describe an ad view (an outside ad service).
 */
public class AdExtras {
    public static final String EXTRA_AD_ID = "ad_id";
    public static final String EXTRA_SCENE_ID = "scene_id";
    public static final String EXTRA_STYLE = "style";
    public static final String EXTRA_SHOW_CLOSE = "show_close";
    public static final String EXTRA_HEIGHT = "height";
    public static final String EXTRA_LAYOUT_PARAMS = "layout_params";

    public static Intent createIntent(String adId, Object ad) {
        return new Intent().putExtra(EXTRA_AD_ID, adId);
    }
}
