/*
 * Binds the Lottie view with id m6 into target.lottieGuide and clears it on unbind. The target
 * reference is dropped first, so a second unbind throws IllegalStateException. Must be built on
 * the UI thread with the inflated layout as source.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class FloGuAct_ViewBinding implements Unbinder {
  private FloGuAct target;

  @UiThread
  public FloGuAct_ViewBinding(FloGuAct target, View source) {
    this.target = target;

    target.lottieGuide = ViewBinder.findRequiredViewAsType(source, R.id.m6, "field 'lottieGuide'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FloGuAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lottieGuide = null;
  }
}
