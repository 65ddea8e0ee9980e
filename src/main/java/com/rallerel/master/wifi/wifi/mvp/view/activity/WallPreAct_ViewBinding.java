/*
 * Binds WallPreAct's iq image view, y8 text view and mo Lottie view into its public fields, and
 * routes clicks on y8 to onSetClk. unbind nulls those fields and detaches the listener through the
 * separately kept settingView. A second call to unbind throws IllegalStateException.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WallPreAct_ViewBinding implements Unbinder {
  private WallPreAct target;

  private View settingView;

  @UiThread
  public WallPreAct_ViewBinding(final WallPreAct target, View source) {
    this.target = target;

    View view;
    target.ivCurWallpaper = ViewBinder.findRequiredViewAsType(source, R.id.iq, "field 'ivCurWallpaper'", ImageView.class);
    // One lookup serves both the tvSetting field and the click handler; castView then turns the
    // view into a TextView.
    view = ViewBinder.findRequiredView(source, R.id.y8, "field 'tvSetting' and method 'onSetClk'");
    target.tvSetting = ViewBinder.castView(view, R.id.y8, "field 'tvSetting'", TextView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onSetClk takes no arguments, so the clicked view is not passed on.
        target.onSetClk();
      }
    });
    target.lottieAnimationView = ViewBinder.findRequiredViewAsType(source, R.id.mo, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPreAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCurWallpaper = null;
    target.tvSetting = null;
    target.lottieAnimationView = null;

    settingView.setOnClickListener(null);
    settingView = null;
  }
}
