/*
 * Binds the title, description and GestureLockView fields of AppLockSetPasswordFragment by id and
 * routes clicks on the i3 back view to onBackClick. unbind nulls those fields, detaches the back
 * listener, and throws if it is called a second time.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;
import com.wangnan.library.GestureLockView;

public class AppLockSetPasswordFragment_ViewBinding implements Unbinder {
  public AppLockSetPasswordFragment mTarget;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View backView;

  @UiThread
  public AppLockSetPasswordFragment_ViewBinding(final AppLockSetPasswordFragment target,
      View source) {
    mTarget = target;

    View view;
    target.mTvTitle = ViewBinder.findRequiredViewAsType(source, R.id.xd, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = ViewBinder.findRequiredViewAsType(source, R.id.xc, "field 'mTvDesc'", TextView.class);
    // findRequiredViewAsType returns the view already typed as GestureLockView for mLockView.
    target.mLockView = ViewBinder.findRequiredViewAsType(source, R.id.lr, "field 'mLockView'", GestureLockView.class);
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClick'");
    backView = view;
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
    AppLockSetPasswordFragment target = mTarget;
    // mTarget being null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mLockView = null;

    // The listener is detached before the reference is dropped.
    backView.setOnClickListener(null);
    backView = null;
  }
}
