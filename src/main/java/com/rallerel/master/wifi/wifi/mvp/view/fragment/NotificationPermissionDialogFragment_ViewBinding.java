/*
 * Binds the views and clicks of the notification dialog. The constructor finds the cancel and
 * positive buttons and stores each as a typed field on the dialog and in this binding. Each button
 * gets a listener that calls the dialog's onViewClicked with the clicked view, so the method tells
 * them apart by id. The layout and title are then bound. unbind nulls the dialog's fields,
 * detaches both listeners, and throws if it runs twice.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class NotificationPermissionDialogFragment_ViewBinding implements Unbinder {
    public NotificationPermissionDialogFragment target;
    /**
     * The buttons are kept here so unbind can still remove their listeners after the dialog's own
     * fields are nulled.
     */
    public View tvCancelView;
    public View tvPositiveView;

    @UiThread
    public NotificationPermissionDialogFragment_ViewBinding(final NotificationPermissionDialogFragment notificationPermissionDialogFragment, View view) {
        this.target = notificationPermissionDialogFragment;
        // The same view serves both a field and the click method, so it is found first and then
        // cast for the field.
        View cancelButton = ViewBinder.findRequiredView(view, R.id.v5, "field 'tvCancel' and method 'onViewClicked'");
        notificationPermissionDialogFragment.tvCancel = ViewBinder.castView(cancelButton, R.id.v5, "field 'tvCancel'", TextView.class);
        this.tvCancelView = cancelButton;
        // The clicked view is passed through unchanged, which lets onViewClicked branch on its id.
        cancelButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                notificationPermissionDialogFragment.onViewClicked(view2);
            }
        });
        View positiveButton = ViewBinder.findRequiredView(view, R.id.xm, "field 'tvPositive' and method 'onViewClicked'");
        notificationPermissionDialogFragment.tvPositive = ViewBinder.castView(positiveButton, R.id.xm, "field 'tvPositive'", TextView.class);
        this.tvPositiveView = positiveButton;
        positiveButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                notificationPermissionDialogFragment.onViewClicked(view2);
            }
        });
        notificationPermissionDialogFragment.llTv = ViewBinder.findRequiredViewAsType(view, R.id.li, "field 'llTv'", LinearLayout.class);
        // The title uses the same id as the title in the speed-test layout, because both bindings
        // look up within their own root views.
        notificationPermissionDialogFragment.tvTitle = ViewBinder.findRequiredViewAsType(view, R.id.yo, "field 'tvTitle'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NotificationPermissionDialogFragment notificationPermissionDialogFragment = this.target;
        if (notificationPermissionDialogFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind throw at the check above.
        this.target = null;
        notificationPermissionDialogFragment.tvCancel = null;
        notificationPermissionDialogFragment.tvPositive = null;
        notificationPermissionDialogFragment.llTv = null;
        notificationPermissionDialogFragment.tvTitle = null;
        // Each listener captures the dialog, so removing it stops the button views from keeping
        // the dialog reachable.
        this.tvCancelView.setOnClickListener(null);
        this.tvCancelView = null;
        this.tvPositiveView.setOnClickListener(null);
        this.tvPositiveView = null;
    }
}
