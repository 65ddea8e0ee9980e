/*
 * Binds AppLockFragment's views and wires four click handlers through DebouncingClickListener.
 * They forward to onCheckAllClick, onCloseAppLockClick, onBackClick and onSettingClick. The
 * clickable views are also held here, so unbind can detach their listeners after clearing the
 * target's fields. unbind works once and throws on a second call, since the target reference is
 * nulled the first time.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment mTarget;

  public View mCheckAllView;
  public View mCloseAppLockView;
  public View mBackView;
  public View mSettingView;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    mTarget = target;

    target.mRvAppList = ViewBinder.findRequiredViewAsType(source, R.id.qp, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = ViewBinder.findRequiredView(source, R.id.oe, "field 'mLoadingView'");
    target.mScrollView = ViewBinder.findRequiredView(source, R.id.su, "field 'mScrollView'");
    View view;
    // This view both fills a field and gets a click handler, so the lookup message names both;
    // castView then checks that it is an ImageView.
    view = ViewBinder.findRequiredView(source, R.id.jr, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = ViewBinder.castView(view, R.id.jr, "field 'mIvCheckAll'", ImageView.class);
    mCheckAllView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onCheckAllClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.cf, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    mCloseAppLockView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = ViewBinder.findRequiredView(source, R.id.ps, "field 'mMaskView'");
    // The back and settings views are click sources only; the fragment has no field for them, so
    // this binding is the only holder that can detach their listeners.
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onBackClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.js, "method 'onSettingClick'");
    mSettingView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // Removing the listeners stops the views from calling into a fragment whose fields have
    // already been cleared.
    mCheckAllView.setOnClickListener(null);
    mCheckAllView = null;
    mCloseAppLockView.setOnClickListener(null);
    mCloseAppLockView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSettingView.setOnClickListener(null);
    mSettingView = null;
  }
}
