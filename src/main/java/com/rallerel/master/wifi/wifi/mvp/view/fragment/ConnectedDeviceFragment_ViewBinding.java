/*
 * Sets the connected-device fragment's view fields when the layout is bound and clears them on
 * unbind. The debouncing listener calls onClick with the back view, whose id matches the one
 * onClick checks.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;
import com.sun.common.binding.DebouncingClickListener;

/**
 * Binds the title, list and spinner, and routes the back button through a debouncing listener to
 * onClick.
 */
public class ConnectedDeviceFragment_ViewBinding implements Unbinder {
  public ConnectedDeviceFragment target;

  /**
   * Kept so unbind can remove the click listener; the fragment has no field for this view.
   */
  public View backView;

  @UiThread
  public ConnectedDeviceFragment_ViewBinding(final ConnectedDeviceFragment target, View source) {
    this.target = target;

    target.mTvTitle = ViewBinder.findViewAsType(source, R.id.yo, "field 'mTvTitle'", TextView.class);
    target.mRvDevice = ViewBinder.findViewAsType(source, R.id.qr, "field 'mRvDevice'", RecyclerView.class);
    target.mProgressBar = ViewBinder.findViewAsType(source, R.id.lq, "field 'mProgressBar'", ProgressBar.class);
    View view;
    view = ViewBinder.findView(source, R.id.i3, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(final View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedDeviceFragment target = this.target;
    // unbind works once: target is cleared here, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvDevice = null;
    target.mProgressBar = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
