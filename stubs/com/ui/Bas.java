package com.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's native ad view (an outside ad service): an empty frame with no video.
 */
public class Bas extends FrameLayout {

    public Bas(Context context) {
        super(context);
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean isExpressAd() {
        return false;
    }
}
