/*
 * Binds the password field and network name label into the connect dialog and sends clicks on its
 * cancel and connect views to the single onClick method, which tells them apart by view id. The
 * two clickable views are held here so unbind can remove their listeners.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  public WifiConnectDialog target;

  public View viewCancel;

  public View viewConnect;

  @UiThread
  public WifiConnectDialog_ViewBinding(final WifiConnectDialog target, View source) {
    this.target = target;

    target.mEtPwd = ViewBinder.findRequiredViewAsType(source, R.id.fi, "field 'mEtPwd'", EditText.class);
    target.mTvWifiName = ViewBinder.findRequiredViewAsType(source, R.id.z4, "field 'mTvWifiName'", TextView.class);
    View view;
    view = ViewBinder.findRequiredView(source, R.id.v5, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.vk, "method 'onClick'");
    viewConnect = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException because target is cleared at the start of the
    // first.
    WifiConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mTvWifiName = null;

    // Listeners are cleared before the references are dropped, so neither button can call onClick
    // on a dialog whose view fields are now null.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}
