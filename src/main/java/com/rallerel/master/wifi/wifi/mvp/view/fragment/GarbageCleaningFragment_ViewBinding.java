/*
 * Connects GarbageCleaningFragment's fields to views found by id in its layout: title parts, scan
 * and clean texts, size labels, a Lottie animation, a permission prompt, a progress bar, an ad
 * container and links to other tools. Only the back icon and the permission-open text get click
 * listeners, and both route to the fragment's onViewClicked with the clicked view. unbind nulls
 * every field, detaches both listeners and refuses a second call.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class GarbageCleaningFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then treats a null value as an already released binding.
   */
  public GarbageCleaningFragment target;

  /**
   * The two click sources are held here only so unbind can remove their listeners.
   */
  public View viewBack;

  public View viewPromissionOpen;

  @UiThread
  public GarbageCleaningFragment_ViewBinding(final GarbageCleaningFragment target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.statusBarView = ViewBinder.findRequiredView(source, R.id.sn, "field 'statusBarView'");
    // Looked up once, then cast into ivBack and given a click listener.
    view = ViewBinder.findRequiredView(source, R.id.i3, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = ViewBinder.castView(view, R.id.i3, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        // Both click sources call the same method, so the fragment can only tell them apart by the
        // view argument.
        target.onViewClicked(v);
      }
    });
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.yo, "field 'tvTitle'", TextView.class);
    target.container = ViewBinder.findRequiredViewAsType(source, R.id.dk, "field 'container'", RelativeLayout.class);
    target.tvScan = ViewBinder.findRequiredViewAsType(source, R.id.y4, "field 'tvScan'", TextView.class);
    target.tvClean = ViewBinder.findRequiredViewAsType(source, R.id.vb, "field 'tvClean'", TextView.class);
    target.tvGarbageSize = ViewBinder.findRequiredViewAsType(source, R.id.wf, "field 'tvGarbageSize'", TextView.class);
    target.tvSizeUnit = ViewBinder.findRequiredViewAsType(source, R.id.ya, "field 'tvSizeUnit'", TextView.class);
    target.lottieCollectGarbage = ViewBinder.findRequiredViewAsType(source, R.id.m1, "field 'lottieCollectGarbage'", LottieAnimationView.class);
    target.rlBanner = ViewBinder.findRequiredViewAsType(source, R.id.p0, "field 'rlBanner'", RelativeLayout.class);
    target.rlBottom = ViewBinder.findRequiredViewAsType(source, R.id.p5, "field 'rlBottom'", RelativeLayout.class);
    target.ivBin = ViewBinder.findRequiredViewAsType(source, R.id.ia, "field 'ivBin'", ImageView.class);
    target.rlHelp = ViewBinder.findRequiredViewAsType(source, R.id.pk, "field 'rlHelp'", RelativeLayout.class);
    target.tvCleanTips = ViewBinder.findRequiredViewAsType(source, R.id.vh, "field 'tvCleanTips'", TextView.class);
    target.rlPermissionLayout = ViewBinder.findRequiredViewAsType(source, R.id.q3, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.imgClose2 = ViewBinder.findRequiredViewAsType(source, R.id.ha, "field 'imgClose2'", ImageView.class);
    // The field name promissionOpen is kept exactly as the fragment declares it. The quoted text
    // matches that name.
    view = ViewBinder.findRequiredView(source, R.id.oj, "field 'promissionOpen' and method 'onViewClicked'");
    target.promissionOpen = ViewBinder.castView(view, R.id.oj, "field 'promissionOpen'", TextView.class);
    viewPromissionOpen = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining views are bound without listeners, so any clicks on them must be wired
    // elsewhere.
    target.rlTitleTop = ViewBinder.findRequiredViewAsType(source, R.id.qe, "field 'rlTitleTop'", RelativeLayout.class);
    target.tvReadAndWrite = ViewBinder.findRequiredViewAsType(source, R.id.xq, "field 'tvReadAndWrite'", TextView.class);
    target.tvUseSituation = ViewBinder.findRequiredViewAsType(source, R.id.yz, "field 'tvUseSituation'", TextView.class);
    target.ivCleanDone = ViewBinder.findRequiredViewAsType(source, R.id.ih, "field 'ivCleanDone'", ImageView.class);
    target.tvCleanA = ViewBinder.findRequiredViewAsType(source, R.id.vc, "field 'tvCleanA'", TextView.class);
    target.tvCleanB = ViewBinder.findRequiredViewAsType(source, R.id.vd, "field 'tvCleanB'", TextView.class);
    target.tvCleanedTips = ViewBinder.findRequiredViewAsType(source, R.id.vg, "field 'tvCleanedTips'", TextView.class);
    // This single ad container uses the fu id, unlike the fv and fw containers of the finish
    // screens.
    target.flAdContainer = ViewBinder.findRequiredViewAsType(source, R.id.fu, "field 'flAdContainer'", FrameLayout.class);
    target.imgKey = ViewBinder.findRequiredViewAsType(source, R.id.hb, "field 'imgKey'", ImageView.class);
    target.tvNeedPromission = ViewBinder.findRequiredViewAsType(source, R.id.wz, "field 'tvNeedPromission'", TextView.class);
    target.linearMore = ViewBinder.findRequiredViewAsType(source, R.id.l5, "field 'linearMore'", LinearLayout.class);
    target.turnDownTemperature = ViewBinder.findRequiredViewAsType(source, R.id.ul, "field 'turnDownTemperature'", TextView.class);
    target.phoneAccelerate = ViewBinder.findRequiredViewAsType(source, R.id.o4, "field 'phoneAccelerate'", TextView.class);
    target.phoneSoftware = ViewBinder.findRequiredViewAsType(source, R.id.o5, "field 'phoneSoftware'", TextView.class);
    // Bound as a ProgressBar, so the view with this id must be one.
    target.cleanProgress = ViewBinder.findRequiredViewAsType(source, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
    target.mTvRecommendClean = ViewBinder.findRequiredViewAsType(source, R.id.xr, "field 'mTvRecommendClean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarbageCleaningFragment target = this.target;
    // unbind is not repeatable, and a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the fragment before clearing its fields.
    this.target = null;

    // All 32 bound fields are cleared so the fragment holds no views after its view is gone.
    target.statusBarView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.container = null;
    target.tvScan = null;
    target.tvClean = null;
    target.tvGarbageSize = null;
    target.tvSizeUnit = null;
    target.lottieCollectGarbage = null;
    target.rlBanner = null;
    target.rlBottom = null;
    target.ivBin = null;
    target.rlHelp = null;
    target.tvCleanTips = null;
    target.rlPermissionLayout = null;
    target.imgClose2 = null;
    target.promissionOpen = null;
    target.rlTitleTop = null;
    target.tvReadAndWrite = null;
    target.tvUseSituation = null;
    target.ivCleanDone = null;
    target.tvCleanA = null;
    target.tvCleanB = null;
    target.tvCleanedTips = null;
    target.flAdContainer = null;
    target.imgKey = null;
    target.tvNeedPromission = null;
    target.linearMore = null;
    target.turnDownTemperature = null;
    target.phoneAccelerate = null;
    target.phoneSoftware = null;
    target.cleanProgress = null;
    target.mTvRecommendClean = null;

    // Both listeners capture target, so they are detached before the views are released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPromissionOpen.setOnClickListener(null);
    viewPromissionOpen = null;
  }
}
