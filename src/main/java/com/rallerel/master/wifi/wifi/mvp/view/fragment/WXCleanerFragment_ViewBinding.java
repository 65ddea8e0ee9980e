/*
 * Binds the cleaner fragment's layout views into its public fields and wires four clickable views
 * to its handler methods, then undoes all of it in unbind. The constructor looks up each view by
 * resource id under the given source view and casts it to the field's widget type. Views with
 * click handlers are also kept in this class's own fields so unbind can later detach their
 * listeners. The constructor runs on the UI thread before the fragment uses those fields, and
 * unbind may be called only once.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.widget.SpreadItem;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WXCleanerFragment_ViewBinding implements Unbinder {
  public WXCleanerFragment target;

  /**
   * Same view object as target.cleanProgress, kept as a plain View so unbind can remove its
   * listener after the target reference is cleared.
   */
  public View viewCleanProgress;

  public View viewImgClose2;

  /**
   * Held only to remove its listener in unbind; this view, like the one in viewBack, has no
   * matching field in the fragment.
   */
  public View viewPermissionRequest;

  public View viewBack;

  @UiThread
  public WXCleanerFragment_ViewBinding(final WXCleanerFragment target, View source) {
    this.target = target;

    target.mTvAllTotalSize = ViewBinder.findRequiredViewAsType(source, R.id.ur, "field 'mTvAllTotalSize'", TextView.class);
    target.mTvAllUnit = ViewBinder.findRequiredViewAsType(source, R.id.us, "field 'mTvAllUnit'", TextView.class);
    target.mTvScan = ViewBinder.findRequiredViewAsType(source, R.id.y4, "field 'mTvScan'", TextView.class);
    target.mTvSelectedSize = ViewBinder.findRequiredViewAsType(source, R.id.v9, "field 'mTvSelectedSize'", TextView.class);
    target.mViewSafeJunk = ViewBinder.findRequiredViewAsType(source, R.id.zx, "field 'mViewSafeJunk'", SpreadItem.class);
    target.mViewUselessCache = ViewBinder.findRequiredViewAsType(source, R.id.zy, "field 'mViewUselessCache'", SpreadItem.class);
    target.mViewChatImages = ViewBinder.findRequiredViewAsType(source, R.id.zn, "field 'mViewChatImages'", SpreadItem.class);
    target.tvClean = ViewBinder.findRequiredViewAsType(source, R.id.vb, "field 'tvClean'", TextView.class);
    // Reused for each view that needs both a field and a listener, or only a listener.
    View view;
    // The progress bar doubles as the clear button: its click calls onClearClicked with no view
    // argument, unlike the other three handlers.
    view = ViewBinder.findRequiredView(source, R.id.d7, "field 'cleanProgress' and method 'onClearClicked'");
    target.cleanProgress = ViewBinder.castView(view, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
    viewCleanProgress = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
    target.rlPermissionLayout = ViewBinder.findRequiredViewAsType(source, R.id.q3, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.mTvRW = ViewBinder.findRequiredViewAsType(source, R.id.xq, "field 'mTvRW'", TextView.class);
    target.mTvUserSituation = ViewBinder.findRequiredViewAsType(source, R.id.yz, "field 'mTvUserSituation'", TextView.class);
    target.tvWxCleanTips = ViewBinder.findRequiredViewAsType(source, R.id.z7, "field 'tvWxCleanTips'", TextView.class);
    target.rlBtn = ViewBinder.findRequiredViewAsType(source, R.id.p7, "field 'rlBtn'", RelativeLayout.class);
    view = ViewBinder.findRequiredView(source, R.id.ha, "field 'imgClose2' and method 'onPermissionCloseClicked'");
    target.imgClose2 = ViewBinder.castView(view, R.id.ha, "field 'imgClose2'", ImageView.class);
    viewImgClose2 = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionCloseClicked(v);
      }
    });
    target.mTopBg = ViewBinder.findRequiredViewAsType(source, R.id.bs, "field 'mTopBg'", ConstraintLayout.class);
    // This view and the back view below get a listener but no fragment field, so the description
    // string names only the method.
    view = ViewBinder.findRequiredView(source, R.id.oj, "method 'onPermissionRequest'");
    viewPermissionRequest = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionRequest(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind call throw
    // IllegalStateException instead of reaching the already-cleared view fields below.
    WXCleanerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment no longer references views from the
    // inflated layout.
    target.mTvAllTotalSize = null;
    target.mTvAllUnit = null;
    target.mTvScan = null;
    target.mTvSelectedSize = null;
    target.mViewSafeJunk = null;
    target.mViewUselessCache = null;
    target.mViewChatImages = null;
    target.tvClean = null;
    target.cleanProgress = null;
    target.rlPermissionLayout = null;
    target.mTvRW = null;
    target.mTvUserSituation = null;
    target.tvWxCleanTips = null;
    target.rlBtn = null;
    target.imgClose2 = null;
    target.mTopBg = null;

    // Listeners are removed before the references are dropped, so a click on a still-attached view
    // no longer reaches the fragment after unbinding.
    viewCleanProgress.setOnClickListener(null);
    viewCleanProgress = null;
    viewImgClose2.setOnClickListener(null);
    viewImgClose2 = null;
    viewPermissionRequest.setOnClickListener(null);
    viewPermissionRequest = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
