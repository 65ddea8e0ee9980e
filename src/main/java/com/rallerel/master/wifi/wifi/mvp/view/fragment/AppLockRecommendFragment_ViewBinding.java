/*
 * Wires AppLockRecommendFragment to its layout. The constructor looks up each required view by id,
 * writes it into the fragment's public fields, and attaches click listeners that forward to the
 * fragment's handlers: the lock button, the two permission rows, and two separate back views that
 * both call onBackClick. The clickable views are also kept in this object's own fields so unbind
 * can detach their listeners after the fragment fields are gone. unbind nulls the fragment's view
 * fields and can run only once per binding.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.money.common.ui.widget.ripple.RippleTextView;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class AppLockRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null as its already-cleared marker.
   */
  public AppLockRecommendFragment mTarget;

  public View lockUpButtonView;

  public View firstPermissionView;

  public View secondPermissionView;

  public View backView;

  public View secondBackView;

  @UiThread
  public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
    mTarget = target;

    // Reused for each clickable lookup, so the same View is both cast into the fragment field and
    // given the listener.
    View view;
    target.tvRecommendTitle = ViewBinder.findRequiredViewAsType(source, R.id.xt, "field 'tvRecommendTitle'", TextView.class);
    target.mRvAppList = ViewBinder.findRequiredViewAsType(source, R.id.qp, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = ViewBinder.findRequiredView(source, R.id.oe, "field 'mLoadingView'");
    // Looked up once and then cast to RippleTextView, so the stored field and the click source are
    // the same view.
    view = ViewBinder.findRequiredView(source, R.id.ch, "field 'mBtnView' and method 'onLockUpBtnClick'");
    target.mBtnView = ViewBinder.castView(view, R.id.ch, "field 'mBtnView'", RippleTextView.class);
    lockUpButtonView = view;
    // Clicks reach onLockUpBtnClick through the DebouncingClickListener doClick callback, as do
    // all the handlers below.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockUpBtnClick();
      }
    });
    target.mScrollView = ViewBinder.findRequiredView(source, R.id.su, "field 'mScrollView'");
    target.mLayoutPermission = ViewBinder.findRequiredView(source, R.id.py, "field 'mLayoutPermission'");
    view = ViewBinder.findRequiredView(source, R.id.cj, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
    target.mTvPermission1 = ViewBinder.castView(view, R.id.cj, "field 'mTvPermission1'", TextView.class);
    firstPermissionView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestFirstPermissionClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.ck, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
    target.mTvPermission2 = ViewBinder.castView(view, R.id.ck, "field 'mTvPermission2'", TextView.class);
    secondPermissionView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestSecondPermissionClick();
      }
    });
    // The i3 and im views both route to onBackClick; neither is stored on the fragment, only here
    // for unbinding.
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.im, "method 'onBackClick'");
    secondBackView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockRecommendFragment target = mTarget;
    // A second unbind finds mTarget already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    // After this, updatePermissionState sees a null mTvPermission1 and returns without touching
    // views.
    target.tvRecommendTitle = null;
    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mBtnView = null;
    target.mScrollView = null;
    target.mLayoutPermission = null;
    target.mTvPermission1 = null;
    target.mTvPermission2 = null;

    // Each listener is removed while the reference is still held, then the reference is dropped.
    lockUpButtonView.setOnClickListener(null);
    lockUpButtonView = null;
    firstPermissionView.setOnClickListener(null);
    firstPermissionView = null;
    secondPermissionView.setOnClickListener(null);
    secondPermissionView = null;
    backView.setOnClickListener(null);
    backView = null;
    secondBackView.setOnClickListener(null);
    secondBackView = null;
  }
}
