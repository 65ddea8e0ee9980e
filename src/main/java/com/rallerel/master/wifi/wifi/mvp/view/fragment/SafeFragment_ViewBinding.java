/*
 * Binds SafeFragment's Lottie view and percentage label from the inflated layout by id, then
 * clears both fields on unbind.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class SafeFragment_ViewBinding implements Unbinder {
    public SafeFragment target;

    @UiThread
    public SafeFragment_ViewBinding(SafeFragment target, View source) {
        this.target = target;

        target.mLottieVirus = ViewBinder.findViewAsType(source, R.id.mn, "field 'mLottieVirus'", LottieAnimationView.class);
        target.mTvValue = ViewBinder.findViewAsType(source, R.id.z0, "field 'mTvValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SafeFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLottieVirus = null;
        target.mTvValue = null;
    }
}
