/*
 * Binds the views of the permission guide page and routes its close and help taps to
 * PermissionGuideActivity.onViewClicked. The constructor fills five activity fields from the given
 * root view. Close and help each get a listener and are also kept here so unbind can detach them
 * later. unbind nulls the target and the activity's fields, removes both listeners, and throws if
 * the binding has already been cleared.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class PermissionGuideActivity_ViewBinding implements Unbinder {
    public PermissionGuideActivity target;
    /**
     * Copies of the two clickable views, kept so their listeners can be removed after the activity
     * fields are nulled.
     */
    public View closeView;
    public View helpView;

    @UiThread
    public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity permissionGuideActivity, View view) {
        this.target = permissionGuideActivity;
        View closeButton = ViewBinder.findRequiredView(view, R.id.ij, "field 'ivClose' and method 'onViewClicked'");
        // The close view is cast to ImageView for the field, while the same view also takes the
        // click listener.
        permissionGuideActivity.ivClose = ViewBinder.castView(closeButton, R.id.ij, "field 'ivClose'", ImageView.class);
        this.closeView = closeButton;
        closeButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                permissionGuideActivity.onViewClicked(view2);
            }
        });
        permissionGuideActivity.rlGuideContent = ViewBinder.findRequiredViewAsType(view, R.id.pj, "field 'rlGuideContent'", RelativeLayout.class);
        // Bound as a plain View with no cast. adjustStatusBar in the activity sizes it.
        permissionGuideActivity.statusBarView = ViewBinder.findRequiredView(view, R.id.sn, "field 'statusBarView'");
        View helpButton = ViewBinder.findRequiredView(view, R.id.zq, "field 'viewHelp' and method 'onViewClicked'");
        // The help field is declared as View, so it is assigned without a cast.
        permissionGuideActivity.viewHelp = helpButton;
        this.helpView = helpButton;
        helpButton.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view2) {
                permissionGuideActivity.onViewClicked(view2);
            }
        });
        // The animation view is bound last. onCreate configures and plays it after binding.
        permissionGuideActivity.lottieSz = ViewBinder.findRequiredViewAsType(view, R.id.mk, "field 'lottieSz'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PermissionGuideActivity permissionGuideActivity = this.target;
        if (permissionGuideActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        permissionGuideActivity.ivClose = null;
        permissionGuideActivity.rlGuideContent = null;
        permissionGuideActivity.statusBarView = null;
        permissionGuideActivity.viewHelp = null;
        permissionGuideActivity.lottieSz = null;
        // Each listener captures the activity, so detaching it drops that reference from the close
        // and help views.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.helpView.setOnClickListener(null);
        this.helpView = null;
    }
}
