/*
 * Sends clicks on both xm and ij to the same WallGuDiaAct.jumpPmsPage, which tells them apart by
 * view id. No fields of the activity are bound. unbind drops the target and removes both
 * listeners, and it throws if called twice.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WallGuDiaAct_ViewBinding implements Unbinder {
  private WallGuDiaAct target;

  private View positiveView;

  private View cancelView;

  @UiThread
  public WallGuDiaAct_ViewBinding(final WallGuDiaAct target, View source) {
    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, R.id.xm, "method 'jumpPmsPage'");
    positiveView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpPmsPage(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.ij, "method 'jumpPmsPage'");
    cancelView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpPmsPage(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unlike the other bindings there are no target fields to null, so no local copy of target is
    // kept.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
