/*
 * Binds CleanAnimationFragment's layout, animation view and cleaning text to their views, and
 * wires the back button to onBackClicked through a DebouncingClickListener. backView is kept so
 * unbind can detach that listener. unbind nulls the fragment's three fields and throws if called a
 * second time, since target is cleared on the first call.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;
import com.sun.common.binding.DebouncingClickListener;

public class CleanAnimationFragment_ViewBinding implements Unbinder {
  public CleanAnimationFragment target;

  /**
   * Held only to remove the click listener in unbind, as the fragment has no field for this view.
   */
  public View backView;

  @UiThread
  public CleanAnimationFragment_ViewBinding(final CleanAnimationFragment target, View source) {
    this.target = target;

    target.mBgLayout = ViewBinder.findViewAsType(source, R.id.kq, "field 'mBgLayout'", ConstraintLayout.class);
    target.mLottieAnimationView = ViewBinder.findViewAsType(source, R.id.m1, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvCleaning = ViewBinder.findViewAsType(source, R.id.vh, "field 'mTvCleaning'", TextView.class);
    View view;
    view = ViewBinder.findView(source, R.id.i3, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(final View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mLottieAnimationView = null;
    target.mTvCleaning = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
