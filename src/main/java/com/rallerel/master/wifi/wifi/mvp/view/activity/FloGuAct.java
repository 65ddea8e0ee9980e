package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.mvp.AdModule;

import java.util.List;

/**
 * Translucent float-window guide shown over the overlay settings page; the looping animation is
 * set in its layout, and a touch anywhere closes it.
 */
public class FloGuAct extends BsMvpAct {
    LottieAnimationView lottieGuide;

    @Override
    public int getLayoutId() {
        return R.layout.float_guide;
    }

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
    }

    @Override
    public void initView() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
