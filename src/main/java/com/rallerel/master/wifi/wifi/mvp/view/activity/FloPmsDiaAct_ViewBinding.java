/*
 * Wires the dialog's views into FloPmsDiaAct. The xm view becomes tvPositive and forwards clicks
 * to jumpPmsPage, yo becomes tvTitle, and h0 becomes mCloseView and forwards clicks to endDialog.
 * The two clickable views are also kept here, so unbind can detach their listeners after nulling
 * the activity's fields.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class FloPmsDiaAct_ViewBinding implements Unbinder {
  private FloPmsDiaAct target;

  private View closeView;

  private View positiveView;

  @UiThread
  public FloPmsDiaAct_ViewBinding(final FloPmsDiaAct target, View source) {
    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, R.id.xm, "field 'tvPositive' and method 'jumpPmsPage'");
    target.tvPositive = ViewBinder.castView(view, R.id.xm, "field 'tvPositive'", TextView.class);
    // Held separately because unbind nulls target.tvPositive before removing listeners and still
    // needs the view itself.
    positiveView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpPmsPage(clickedView);
      }
    });
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.yo, "field 'tvTitle'", TextView.class);
    view = ViewBinder.findRequiredView(source, R.id.h0, "field 'mCloseView' and method 'endDialog'");
    target.mCloseView = view;
    closeView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.endDialog(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloPmsDiaAct target = this.target;
    // Clearing this.target first makes a repeated unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositive = null;
    target.tvTitle = null;
    target.mCloseView = null;

    positiveView.setOnClickListener(null);
    positiveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
