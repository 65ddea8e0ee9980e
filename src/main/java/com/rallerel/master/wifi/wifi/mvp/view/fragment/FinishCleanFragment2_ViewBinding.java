/*
 * Connects FinishCleanFragment2's fields to views found by id in the inflated layout, casting each
 * one to the field's type. Three views, the deep-clean text, the finish description and the back
 * icon, send clicks through a DebouncingClickListener to the fragment's onBackClicked. unbind
 * clears every field and listener and may run only once per binding.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class FinishCleanFragment2_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null here marks the binding as already released.
   */
  public FinishCleanFragment2 target;

  /**
   * The click sources are kept as plain Views so unbind can detach their listeners. The back icon
   * has no fragment field of its own.
   */
  public View viewFinishDesc;

  public View viewDeepClean;

  public View viewBack;

  @UiThread
  public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field, and the method where there is one, that the view is bound
    // to.
    target.svContent = ViewBinder.findRequiredViewAsType(source, R.id.sv, "field 'svContent'", NestedScrollView.class);
    target.mAdContainerView1 = ViewBinder.findRequiredViewAsType(source, R.id.fv, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = ViewBinder.findRequiredViewAsType(source, R.id.fw, "field 'mAdContainerView2'", FrameLayout.class);
    target.rvNews = ViewBinder.findRequiredViewAsType(source, R.id.qt, "field 'rvNews'", RecyclerView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.yo, "field 'tvTitle'", TextView.class);
    target.rlBanner = ViewBinder.findRequiredViewAsType(source, R.id.p0, "field 'rlBanner'", RelativeLayout.class);
    target.deepCleanLayout = ViewBinder.findRequiredViewAsType(source, R.id.ee, "field 'deepCleanLayout'", RelativeLayout.class);
    target.tvContent = ViewBinder.findRequiredViewAsType(source, R.id.vl, "field 'tvContent'", TextView.class);
    // Found as a plain View first because the same object is cast into the field and also receives
    // the click listener.
    view = ViewBinder.findRequiredView(source, R.id.vt, "field 'tvDeepClean' and method 'onBackClicked'");
    target.tvDeepClean = ViewBinder.castView(view, R.id.vt, "field 'tvDeepClean'", TextView.class);
    viewDeepClean = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        // Every click site passes the clicked view, which is the only thing that separates the
        // three sources inside onBackClicked.
        target.onBackClicked(v);
      }
    });
    target.ivBgAnim = ViewBinder.findRequiredViewAsType(source, R.id.i8, "field 'ivBgAnim'", ImageView.class);
    target.mRlTitleTop = ViewBinder.findRequiredViewAsType(source, R.id.qe, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mLottieFinishClean = ViewBinder.findRequiredViewAsType(source, R.id.m5, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = ViewBinder.findRequiredViewAsType(source, R.id.q8, "field 'mRlResult'", RelativeLayout.class);
    target.mTvFinishTitle = ViewBinder.findRequiredViewAsType(source, R.id.wa, "field 'mTvFinishTitle'", TextView.class);
    view = ViewBinder.findRequiredView(source, R.id.w_, "field 'mTvFinishDesc' and method 'onBackClicked'");
    target.mTvFinishDesc = ViewBinder.castView(view, R.id.w_, "field 'mTvFinishDesc'", TextView.class);
    viewFinishDesc = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    target.stubNetSafe = ViewBinder.findRequiredViewAsType(source, R.id.sq, "field 'stubNetSafe'", ViewStub.class);
    // Bound only for its click and never stored in the fragment.
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    // A second call to unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment stop holding views once its view is destroyed.
    target.svContent = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.rvNews = null;
    target.tvTitle = null;
    target.rlBanner = null;
    target.deepCleanLayout = null;
    target.tvContent = null;
    target.tvDeepClean = null;
    target.ivBgAnim = null;
    target.mRlTitleTop = null;
    target.mLottieFinishClean = null;
    target.mRlResult = null;
    target.mTvFinishTitle = null;
    target.mTvFinishDesc = null;
    target.stubNetSafe = null;

    // Detaching the listeners removes the anonymous classes that capture target from the views.
    viewDeepClean.setOnClickListener(null);
    viewDeepClean = null;
    viewFinishDesc.setOnClickListener(null);
    viewFinishDesc = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
