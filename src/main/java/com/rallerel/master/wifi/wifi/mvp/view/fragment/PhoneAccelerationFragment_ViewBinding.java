/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor assigns each field in turn, and unbind sets the same fields to
 * null, which is why the fragment checks lottieRocket and rlBanner for null in late callbacks.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import butterknife.internal.Utils;

public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the bindings as cleared.
   */
  public PhoneAccelerationFragment target;

  @UiThread
  public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field if the id is absent, so a
    // layout without one of these views fails here rather than later.
    target.statusBarView = Utils.findRequiredView(source, R.id.sn, "field 'statusBarView'");
    // The AsType variants also cast the found view and fail the same way if it is of another
    // class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.yo, "field 'tvTitle'", TextView.class);
    target.tvUsePercent = Utils.findRequiredViewAsType(source, R.id.yy, "field 'tvUsePercent'", TextView.class);
    target.lottieRocket = Utils.findRequiredViewAsType(source, R.id.mc, "field 'lottieRocket'", LottieAnimationView.class);
    target.lottieHelp = Utils.findRequiredViewAsType(source, R.id.m7, "field 'lottieHelp'", LottieAnimationView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.p0, "field 'rlBanner'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.pa, "field 'rlContainer'", RelativeLayout.class);
    target.tvPhoneCooling = Utils.findRequiredViewAsType(source, R.id.xl, "field 'tvPhoneCooling'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.p5, "field 'rlBottom'", RelativeLayout.class);
    target.rlMemoryInfo = Utils.findRequiredViewAsType(source, R.id.pt, "field 'rlMemoryInfo'", RelativeLayout.class);
    target.mCleanProgress = Utils.findRequiredViewAsType(source, R.id.d7, "field 'mCleanProgress'", ProgressBar.class);
    target.mTvScanTips = Utils.findRequiredViewAsType(source, R.id.y5, "field 'mTvScanTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAccelerationFragment target = this.target;
    // A second unbind throws, because the first one cleared target before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so its animator and ad callbacks must not
    // use them.
    target.statusBarView = null;
    target.tvTitle = null;
    target.tvUsePercent = null;
    target.lottieRocket = null;
    target.lottieHelp = null;
    target.rlBanner = null;
    target.rlContainer = null;
    target.tvPhoneCooling = null;
    target.rlBottom = null;
    target.rlMemoryInfo = null;
    target.mCleanProgress = null;
    target.mTvScanTips = null;
  }
}
