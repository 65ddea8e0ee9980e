/*
 * Binds the cooling fragment's view fields to views found in the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id in source and writes it into the
 * matching public field of the fragment, and unbind sets every one of those fields back to null.
 * The target reference doubles as a state flag: it is null only after unbind, which lets a second
 * unbind call be detected.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

/**
 * @描述 手机降温界面的控件绑定
 *
 */
public class PhoneCoolingFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a null value means the bindings are
     * already cleared.
     */
    public PhoneCoolingFragment target;

    @UiThread
    public PhoneCoolingFragment_ViewBinding(PhoneCoolingFragment target, View source) {
        this.target = target;

        // Each lookup passes the field name as a description along with the expected view type,
        // and returns that view for the field.
        target.rlAllLayout = ViewBinder.findViewAsType(source, R.id.oz, "field 'rlAllLayout'", RelativeLayout.class);
        target.rlPermissionLayout = ViewBinder.findViewAsType(source, R.id.q3, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.initLottie = ViewBinder.findViewAsType(source, R.id.sh, "field 'initLottie'", LottieAnimationView.class);
        target.rlContainer = ViewBinder.findViewAsType(source, R.id.pa, "field 'rlContainer'", RelativeLayout.class);
        target.rlBg = ViewBinder.findViewAsType(source, R.id.p3, "field 'rlBg'", RelativeLayout.class);
        target.ivScanPhone = ViewBinder.findViewAsType(source, R.id.jq, "field 'ivScanPhone'", ImageView.class);
        target.ivScanLine = ViewBinder.findViewAsType(source, R.id.jp, "field 'ivScanLine'", ImageView.class);
        target.rlPhoneCooling = ViewBinder.findViewAsType(source, R.id.q4, "field 'rlPhoneCooling'", RelativeLayout.class);
        target.rlPhoneCoolingLayout = ViewBinder.findViewAsType(source, R.id.q5, "field 'rlPhoneCoolingLayout'", RelativeLayout.class);
        target.tvDesc = ViewBinder.findViewAsType(source, R.id.vu, "field 'tvDesc'", TextView.class);
        target.mCleanProgress = ViewBinder.findViewAsType(source, R.id.d7, "field 'mCleanProgress'", ProgressBar.class);
        target.mTvPhoneCooling = ViewBinder.findViewAsType(source, R.id.xl, "field 'mTvPhoneCooling'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneCoolingFragment target = this.target;
        // A second unbind finds target null and throws instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so this object no longer refers to the fragment
        // once unbind has run.
        this.target = null;

        target.rlAllLayout = null;
        target.rlPermissionLayout = null;
        target.initLottie = null;
        target.rlContainer = null;
        target.rlBg = null;
        target.ivScanPhone = null;
        target.ivScanLine = null;
        target.rlPhoneCooling = null;
        target.rlPhoneCoolingLayout = null;
        target.tvDesc = null;
        target.mCleanProgress = null;
        target.mTvPhoneCooling = null;
    }
}
