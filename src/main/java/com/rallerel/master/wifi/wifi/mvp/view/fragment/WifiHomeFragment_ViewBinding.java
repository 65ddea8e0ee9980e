/*
 * Connects WifiHomeFragment's view fields to views in its layout. Three image views, the close,
 * speed-center and speed-tips icons, get debounced click listeners. All three call the same
 * onHomeEyeClick, which takes no view, so the handler cannot tell which icon was tapped. The
 * sliding panel, the list, the status header, the bottom bar, the swipe-refresh layout and one
 * more image are stored without listeners. unbind may run only once: a second call throws. It sets
 * every bound field on the fragment to null, removes the three click listeners and drops the held
 * views, so neither the fragment nor this binding keeps the destroyed view hierarchy alive.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.widget.MySlidingUpPanelLayout;
import com.rallerel.master.wifi.wifi.widget.NetWorkStatusTopView;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WifiHomeFragment_ViewBinding implements Unbinder {
  public WifiHomeFragment target;

  /**
   * The three clickable views are held here, apart from the fragment, so unbind can still reach
   * them after the fragment's fields are cleared.
   */
  public View viewClose;

  public View viewSpeedCenter;

  public View viewSpeedTips;

  @UiThread
  public WifiHomeFragment_ViewBinding(final WifiHomeFragment target, View source) {
    this.target = target;

    target.mSlidingLayout = ViewBinder.findRequiredViewAsType(source, R.id.rx, "field 'mSlidingLayout'", MySlidingUpPanelLayout.class);
    target.mRvWifi = ViewBinder.findRequiredViewAsType(source, R.id.qv, "field 'mRvWifi'", RecyclerView.class);
    target.mNetWorkStatusTopView = ViewBinder.findRequiredViewAsType(source, R.id.ub, "field 'mNetWorkStatusTopView'", NetWorkStatusTopView.class);
    target.mRlBottom = ViewBinder.findRequiredViewAsType(source, R.id.p5, "field 'mRlBottom'", RelativeLayout.class);
    target.mSwipeLayout = ViewBinder.findRequiredViewAsType(source, R.id.sw, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    View view;
    // Each required lookup fails with the quoted field and method names when the view is missing
    // from the layout.
    view = ViewBinder.findRequiredView(source, R.id.ij, "field 'mIvClose' and method 'onHomeEyeClick'");
    target.mIvClose = ViewBinder.castView(view, R.id.ij, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeEyeClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.ju, "field 'mIvSpeedCenter' and method 'onHomeEyeClick'");
    target.mIvSpeedCenter = ViewBinder.castView(view, R.id.ju, "field 'mIvSpeedCenter'", ImageView.class);
    viewSpeedCenter = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeEyeClick();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.jv, "field 'mIvSpeedTips' and method 'onHomeEyeClick'");
    target.mIvSpeedTips = ViewBinder.castView(view, R.id.jv, "field 'mIvSpeedTips'", ImageView.class);
    viewSpeedTips = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeEyeClick();
      }
    });
    // This image is stored without a listener, so it has no matching view field here and unbind
    // does not touch its listeners.
    target.mIvWhiteScroll = ViewBinder.findRequiredViewAsType(source, R.id.k6, "field 'mIvWhiteScroll'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeFragment target = this.target;
    // target is set to null right after this check, so unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingLayout = null;
    target.mRvWifi = null;
    target.mNetWorkStatusTopView = null;
    target.mRlBottom = null;
    target.mSwipeLayout = null;
    target.mIvClose = null;
    target.mIvSpeedCenter = null;
    target.mIvSpeedTips = null;
    target.mIvWhiteScroll = null;

    // Listeners are removed after the fragment's fields are cleared, through the views held by
    // this binding.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSpeedCenter.setOnClickListener(null);
    viewSpeedCenter = null;
    viewSpeedTips.setOnClickListener(null);
    viewSpeedTips = null;
  }
}
