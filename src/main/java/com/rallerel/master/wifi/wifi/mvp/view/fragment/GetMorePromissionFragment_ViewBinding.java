/*
 * Attaches click handling from six views in the fragment's layout to
 * GetMorePromissionFragment.onViewClicked, and later removes it. The constructor looks up each
 * required id in the source view and keeps the view in a field. It then attaches a
 * DebouncingClickListener that forwards the tapped view to the target. unbind may run only once:
 * it clears every listener and reference, so the views no longer keep the fragment reachable.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class GetMorePromissionFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a second unbind call detects this through the null.
   */
  public GetMorePromissionFragment target;

  public View viewHa;

  public View viewL5;

  public View viewUl;

  public View viewO4;

  public View viewO5;

  public View viewOj;

  @UiThread
  public GetMorePromissionFragment_ViewBinding(final GetMorePromissionFragment target,
      View source) {
    this.target = target;

    View view;
    view = ViewBinder.findRequiredView(source, R.id.ha, "method 'onViewClicked'");
    viewHa = view;
    // The listener passes the tapped view itself, so onViewClicked tells the six sources apart by
    // id; the anonymous class also captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.l5, "method 'onViewClicked'");
    viewL5 = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.ul, "method 'onViewClicked'");
    viewUl = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.o4, "method 'onViewClicked'");
    viewO4 = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.o5, "method 'onViewClicked'");
    viewO5 = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.oj, "method 'onViewClicked'");
    viewOj = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A repeated unbind throws rather than silently passing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, since the listener, not the field, is
    // what holds the fragment.
    viewHa.setOnClickListener(null);
    viewHa = null;
    viewL5.setOnClickListener(null);
    viewL5 = null;
    viewUl.setOnClickListener(null);
    viewUl = null;
    viewO4.setOnClickListener(null);
    viewO4 = null;
    viewO5.setOnClickListener(null);
    viewO5 = null;
    viewOj.setOnClickListener(null);
    viewOj = null;
  }
}
