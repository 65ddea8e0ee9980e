/*
 * Binds SoftwareManagementDateFragment's RecyclerView by id at construction and clears that field
 * on unbind.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class SoftwareManagementDateFragment_ViewBinding implements Unbinder {
    public SoftwareManagementDateFragment target;

    @UiThread
    public SoftwareManagementDateFragment_ViewBinding(SoftwareManagementDateFragment target, View source) {
        this.target = target;

        // The id R.id.s3 must exist in the layout passed as source.
        target.softwareManageRecycler = ViewBinder.findRequiredViewAsType(source, R.id.s3, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementDateFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.softwareManageRecycler = null;
    }
}
