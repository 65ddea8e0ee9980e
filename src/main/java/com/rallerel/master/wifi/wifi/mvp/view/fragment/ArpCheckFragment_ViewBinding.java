/*
 * Binds ArpCheckFragment's widget fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor casts each view to its field type through ViewBinder.
 * unbind nulls all five fields, so fragment code that runs later, such as a posted RecyclerView
 * task, must check for null.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class ArpCheckFragment_ViewBinding implements Unbinder {
  public ArpCheckFragment target;

  @UiThread
  public ArpCheckFragment_ViewBinding(ArpCheckFragment target, View source) {
    this.target = target;

    target.tvDevNumber = ViewBinder.findViewAsType(source, R.id.w4, "field 'tvDevNumber'", TextView.class);
    target.rvDev = ViewBinder.findViewAsType(source, R.id.qq, "field 'rvDev'", RecyclerView.class);
    target.mLottie = ViewBinder.findViewAsType(source, R.id.lx, "field 'mLottie'", LottieAnimationView.class);
    target.mTvTitle = ViewBinder.findViewAsType(source, R.id.yo, "field 'mTvTitle'", TextView.class);
    target.mIncludeWifiCloseView = ViewBinder.findView(source, R.id.hi, "field 'mIncludeWifiCloseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArpCheckFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevNumber = null;
    target.rvDev = null;
    target.mLottie = null;
    target.mTvTitle = null;
    target.mIncludeWifiCloseView = null;
  }
}
