/*
 * Binds the images fragment's grid and clear button, routes clicks on the clear button and the
 * back view to its handlers, and undoes this in unbind. Both clickable views are kept here only so
 * unbind can detach their listeners; the back view has no fragment field.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WXImagesFragment_ViewBinding implements Unbinder {
  public WXImagesFragment target;

  public View viewBtnClear;

  public View viewBack;

  @UiThread
  public WXImagesFragment_ViewBinding(final WXImagesFragment target, View source) {
    this.target = target;

    target.mRvImages = ViewBinder.findRequiredViewAsType(source, R.id.qs, "field 'mRvImages'", RecyclerView.class);
    View view;
    view = ViewBinder.findRequiredView(source, R.id.cd, "field 'mBtnClear' and method 'onClearClicked'");
    target.mBtnClear = ViewBinder.castView(view, R.id.cd, "field 'mBtnClear'", Button.class);
    viewBtnClear = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.i3, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before anything else makes a repeated unbind throw instead of touching the
    // already-nulled view fields.
    WXImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvImages = null;
    target.mBtnClear = null;

    // Removing the listeners keeps clicks after unbind from reaching the fragment, whose view
    // fields are now null.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
