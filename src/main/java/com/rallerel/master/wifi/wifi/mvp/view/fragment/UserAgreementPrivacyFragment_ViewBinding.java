/*
 * Binds the four text views and the checkbox of UserAgreementPrivacyFragment to their ids in the
 * source view. Clicks on the four text views go through a DebouncingClickListener each to
 * target.onViewClicked, which tells them apart by view id. Each clickable view is also kept in a
 * field here, so unbind can remove the listeners after the fragment's fields are cleared.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class UserAgreementPrivacyFragment_ViewBinding implements Unbinder {
  public UserAgreementPrivacyFragment target;

  /**
   * Held apart from target.tvUserAgreement because unbind nulls the fragment fields before
   * detaching listeners. The three fields below serve the same purpose for their views.
   */
  public View userAgreementView;

  public View privacyView;

  public View disAgreementView;

  public View agreementView;

  @UiThread
  public UserAgreementPrivacyFragment_ViewBinding(final UserAgreementPrivacyFragment target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once, kept untyped for the listener and the field here, and stored on
    // the fragment as a typed TextView.
    view = ViewBinder.findRequiredView(source, R.id.ob, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = ViewBinder.castView(view, R.id.ob, "field 'tvUserAgreement'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.oa, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = ViewBinder.castView(view, R.id.oa, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.eo, "field 'tvDisAgreement' and method 'onViewClicked'");
    target.tvDisAgreement = ViewBinder.castView(view, R.id.eo, "field 'tvDisAgreement'", TextView.class);
    disAgreementView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.en, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = ViewBinder.castView(view, R.id.en, "field 'tvAgreement'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The checkbox gets no click listener here; the fragment's initViews attaches its change
    // listener.
    target.mCbCheck = ViewBinder.findRequiredViewAsType(source, R.id.cu, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementPrivacyFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of repeating the detach steps on
    // fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.tvPrivacy = null;
    target.tvDisAgreement = null;
    target.tvAgreement = null;
    target.mCbCheck = null;

    // Removing each listener drops its captured reference to target, since every anonymous
    // listener above holds it.
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    disAgreementView.setOnClickListener(null);
    disAgreementView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
