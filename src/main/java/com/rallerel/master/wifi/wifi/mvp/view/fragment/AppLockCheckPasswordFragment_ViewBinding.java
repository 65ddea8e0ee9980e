/*
 * Binds the two views AppLockCheckPasswordFragment needs from its inflated layout and clears them
 * in unbind. ViewBinder fails with the given field message if either view is missing. The target
 * is kept only so that unbind can clear it, and unbind works once.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.widget.AppLockPasswordView;
import com.sun.common.binding.ViewBinder;

public class AppLockCheckPasswordFragment_ViewBinding implements Unbinder {
  public AppLockCheckPasswordFragment mTarget;

  @UiThread
  public AppLockCheckPasswordFragment_ViewBinding(AppLockCheckPasswordFragment target, View source) {
    mTarget = target;

    target.mAppLockPasswordView = ViewBinder.findRequiredViewAsType(source, R.id.nw, "field 'mAppLockPasswordView'", AppLockPasswordView.class);
    target.mViewStubPermission = ViewBinder.findRequiredViewAsType(source, R.id.a01, "field 'mViewStubPermission'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockCheckPasswordFragment target = mTarget;
    // mTarget is nulled by the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mAppLockPasswordView = null;
    target.mViewStubPermission = null;
  }
}
