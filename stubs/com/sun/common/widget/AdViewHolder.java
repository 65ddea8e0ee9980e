package com.sun.common.widget;

import android.content.Intent;
import android.view.View;

import com.sun.common.app.TaskRunner;
import com.ui.Bas;

/**
 * Stand-in for the ad SDK's native ad view holder (an outside ad service). It holds an empty ad
 * view; with ads off no presenter ever creates one.
 */
public class AdViewHolder {
    private final Bas adView = new Bas(TaskRunner.getContext());

    public static AdViewHolder create(int layoutId, Object ad) {
        return new AdViewHolder();
    }

    public void bind(Intent intent) {
    }

    public Bas getAdView() {
        return adView;
    }

    public View getView(boolean withClose, boolean withMargins) {
        return adView;
    }

    public String getAdId() {
        return "";
    }

    public Object getAdData() {
        return null;
    }

    public void resume() {
    }

    public void destroy() {
    }
}
