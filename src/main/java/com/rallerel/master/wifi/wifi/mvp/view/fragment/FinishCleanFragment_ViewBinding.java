/*
 * Connects FinishCleanFragment's close icon, heading text, two ad containers, three stars and
 * three background images to views found by id. Tapping the close icon calls the fragment's
 * onViewClicked through a DebouncingClickListener. unbind clears them all once.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class FinishCleanFragment_ViewBinding implements Unbinder {
  public FinishCleanFragment target;

  /**
   * Kept only so unbind can detach the close icon's listener.
   */
  public View viewClose;

  @UiThread
  public FinishCleanFragment_ViewBinding(final FinishCleanFragment target, View source) {
    this.target = target;

    View view;
    // The close icon is both a fragment field and the click source, so it is looked up once and
    // then cast.
    view = ViewBinder.findRequiredView(source, R.id.ij, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = ViewBinder.castView(view, R.id.ij, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.tvFinishCleanDesc = ViewBinder.findRequiredViewAsType(source, R.id.w9, "field 'tvFinishCleanDesc'", TextView.class);
    // Uses the same fv and fw ids that FinishCleanFragment2_ViewBinding binds for its own ad
    // containers.
    target.mAdContainerView1 = ViewBinder.findRequiredViewAsType(source, R.id.fv, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = ViewBinder.findRequiredViewAsType(source, R.id.fw, "field 'mAdContainerView2'", FrameLayout.class);
    target.ivStar1 = ViewBinder.findRequiredViewAsType(source, R.id.jy, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = ViewBinder.findRequiredViewAsType(source, R.id.jz, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = ViewBinder.findRequiredViewAsType(source, R.id.k0, "field 'ivStar3'", ImageView.class);
    target.ivBg3 = ViewBinder.findRequiredViewAsType(source, R.id.i7, "field 'ivBg3'", ImageView.class);
    target.ivBg2 = ViewBinder.findRequiredViewAsType(source, R.id.i6, "field 'ivBg2'", ImageView.class);
    target.ivBg1 = ViewBinder.findRequiredViewAsType(source, R.id.i5, "field 'ivBg1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All ten bound fields become null, which is why onAdShow null-checks the containers.
    target.ivClose = null;
    target.tvFinishCleanDesc = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivBg3 = null;
    target.ivBg2 = null;
    target.ivBg1 = null;

    // Removes the listener that captures the fragment.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
