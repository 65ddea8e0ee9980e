/*
 * Wires the cancel and confirm buttons of the permission-description dialog to its onViewClicked.
 * Each button is kept here so unbind can detach its listener. No view is stored on the dialog
 * itself. unbind throws if the binding has already been cleared.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class PermissionDescFragment_ViewBinding implements Unbinder {
    public PermissionDescFragment target;
    public View cancelView;
    public View confirmView;

    @UiThread
    public PermissionDescFragment_ViewBinding(final PermissionDescFragment permissionDescFragment, View view) {
        this.target = permissionDescFragment;
        // Only the click method is bound, so the view is looked up without a cast or a field
        // assignment.
        View cancelButton = ViewBinder.findRequiredView(view, R.id.v5, "method 'onViewClicked'");
        this.cancelView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                permissionDescFragment.onViewClicked(view2);
            }
        });
        // Confirm uses the id that onViewClicked maps to onConfirm.
        View confirmButton = ViewBinder.findRequiredView(view, R.id.x9, "method 'onViewClicked'");
        this.confirmView = confirmButton;
        confirmButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                permissionDescFragment.onViewClicked(view2);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Each anonymous listener holds the dialog, so removing it releases that reference along
        // with the stored view.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
