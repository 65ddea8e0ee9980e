/*
 * Binds a VideoCleanFragment's views from an inflated root view into the fragment's fields, and
 * sends clicks on three views to the fragment's click method. The constructor looks up each
 * required view by id in source, casts it into the matching field of target, and keeps the three
 * clickable views in fields of its own. unbind clears the target reference, nulls every bound
 * field and detaches the three listeners. It may run only once per binding.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class VideoCleanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  public VideoCleanFragment target;

  /**
   * Kept so unbind can still remove the listener after target.ivBack has been nulled.
   */
  public View ivBackView;

  public View clickView;

  public View otherClickView;

  @UiThread
  public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
    this.target = target;

    View view;
    target.container = ViewBinder.findRequiredViewAsType(source, R.id.dk, "field 'container'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any failure message.
    view = ViewBinder.findRequiredView(source, R.id.i3, "field 'ivBack' and method 'click'");
    target.ivBack = ViewBinder.castView(view, R.id.i3, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners forward to target.click with the clicked view, so that one method must
    // tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    target.tvScan = ViewBinder.findRequiredViewAsType(source, R.id.y4, "field 'tvScan'", TextView.class);
    target.tvTotalSize = ViewBinder.findRequiredViewAsType(source, R.id.ys, "field 'tvTotalSize'", TextView.class);
    target.tvUnit = ViewBinder.findRequiredViewAsType(source, R.id.yu, "field 'tvUnit'", TextView.class);
    target.cleanProgress = ViewBinder.findRequiredViewAsType(source, R.id.d8, "field 'cleanProgress'", ProgressBar.class);
    target.tvSelectedSize = ViewBinder.findRequiredViewAsType(source, R.id.y7, "field 'tvSelectedSize'", TextView.class);
    target.tvClean = ViewBinder.findRequiredViewAsType(source, R.id.vb, "field 'tvClean'", TextView.class);
    target.rlTopBanner = ViewBinder.findRequiredViewAsType(source, R.id.qg, "field 'rlTopBanner'", RelativeLayout.class);
    target.rlPermissionLayout = ViewBinder.findRequiredViewAsType(source, R.id.q3, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.tvReadAndWrite = ViewBinder.findRequiredViewAsType(source, R.id.xq, "field 'tvReadAndWrite'", TextView.class);
    target.rlBottom = ViewBinder.findRequiredViewAsType(source, R.id.p5, "field 'rlBottom'", RelativeLayout.class);
    // Only a listener is attached here and no fragment field gets this view, so clickView is this
    // binding's only reference to it.
    view = ViewBinder.findRequiredView(source, R.id.ha, "method 'click'");
    clickView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.oj, "method 'click'");
    otherClickView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCleanFragment target = this.target;
    // A second call throws rather than silently succeeding, since everything below was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the check above.
    this.target = null;

    target.container = null;
    target.ivBack = null;
    target.tvScan = null;
    target.tvTotalSize = null;
    target.tvUnit = null;
    target.cleanProgress = null;
    target.tvSelectedSize = null;
    target.tvClean = null;
    target.rlTopBanner = null;
    target.rlPermissionLayout = null;
    target.tvReadAndWrite = null;
    target.rlBottom = null;

    // Each anonymous listener captures target, so detaching the listeners removes the views' path
    // back to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clickView.setOnClickListener(null);
    clickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
  }
}
