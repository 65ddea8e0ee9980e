/*
 * Assigns the RecyclerView with id s3 from the source view to the fragment's
 * softwareManageRecycler field. unbind sets that field back to null.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class SoftwareManagementFrequencyFragment_ViewBinding implements Unbinder {
  public SoftwareManagementFrequencyFragment target;

  @UiThread
  public SoftwareManagementFrequencyFragment_ViewBinding(
      SoftwareManagementFrequencyFragment target, View source) {
    this.target = target;

    target.softwareManageRecycler = ViewBinder.findRequiredViewAsType(source, R.id.s3, "field 'softwareManageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareManagementFrequencyFragment target = this.target;
    // Because target is cleared before the field is reset, calling unbind a second time throws
    // rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareManageRecycler = null;
  }
}
