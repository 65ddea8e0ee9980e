/*
 * Connects WifiDetailFragment's public view fields to views in its inflated layout and routes taps
 * on the main button and the back view to its onClick through debounced listeners. unbind sets
 * those fields to null, detaches the listeners, and may run only once.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WifiDetailFragment_ViewBinding implements Unbinder {
  public WifiDetailFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's field is cleared.
   */
  public View viewButton;

  public View viewBack;

  @UiThread
  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.target = target;

    target.mLlContainer = ViewBinder.findRequiredViewAsType(source, R.id.lc, "field 'mLlContainer'", LinearLayout.class);
    View view;
    // The main button is both stored in a field and clickable, so it is looked up once and cast,
    // then given a listener.
    view = ViewBinder.findRequiredView(source, R.id.v4, "field 'mTvButton' and method 'onClick'");
    target.mTvButton = ViewBinder.castView(view, R.id.v4, "field 'mTvButton'", TextView.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlTitleTop = ViewBinder.findRequiredViewAsType(source, R.id.qe, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = ViewBinder.findRequiredView(source, R.id.sn, "field 'mStatusBarView'");
    target.mTvTitle = ViewBinder.findRequiredViewAsType(source, R.id.yo, "field 'mTvTitle'", TextView.class);
    // The back view has no field and is bound only for its click.
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetailFragment target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mTvButton = null;
    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mTvTitle = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
