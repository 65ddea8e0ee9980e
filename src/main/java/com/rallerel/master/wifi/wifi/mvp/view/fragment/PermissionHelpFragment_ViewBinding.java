/*
 * Binds the views of PermissionHelpFragment's inflated layout to its fields by resource id, and
 * routes clicks on five of them to the fragment's single onClick. The constructor must receive the
 * inflated root view, because each lookup is a required find by id. The clickable views are also
 * kept here so that unbind can detach their listeners after clearing the fragment's fields. unbind
 * may run only once per binding.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class PermissionHelpFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public PermissionHelpFragment target;
    /**
     * Raw references to the clickable views, kept so unbind can remove their listeners after the
     * fragment's typed fields are set to null.
     */
    public View ivBackView;
    public View rlPermission1View;
    public View rlPermission2View;
    public View rlPermission3View;
    public View rlPermission4View;

    @UiThread
    public PermissionHelpFragment_ViewBinding(final PermissionHelpFragment permissionHelpFragment, View view) {
        this.target = permissionHelpFragment;
        // The counter text has no click handler, so only the typed field is filled.
        permissionHelpFragment.tvCountValue = ViewBinder.findRequiredViewAsType(view, R.id.vo, "field 'tvCountValue'", TextView.class);
        // Each clickable view is found once, cast into the fragment's typed field, and kept
        // untyped here for unbind.
        View findRequiredView = ViewBinder.findRequiredView(view, R.id.i3, "field 'ivBack' and method 'onClick'");
        permissionHelpFragment.ivBack = ViewBinder.castView(findRequiredView, R.id.i3, "field 'ivBack'", ImageView.class);
        this.ivBackView = findRequiredView;
        // Every listener forwards to the same fragment onClick, which switches on the view id. A
        // new clickable view therefore also needs a matching case there.
        findRequiredView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                permissionHelpFragment.onClick(view);
            }
        });
        View findRequiredView2 = ViewBinder.findRequiredView(view, R.id.pz, "field 'rlPermission1' and method 'onClick'");
        permissionHelpFragment.rlPermission1 = ViewBinder.castView(findRequiredView2, R.id.pz, "field 'rlPermission1'", RelativeLayout.class);
        this.rlPermission1View = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                permissionHelpFragment.onClick(view);
            }
        });
        View findRequiredView3 = ViewBinder.findRequiredView(view, R.id.q0, "field 'rlPermission2' and method 'onClick'");
        permissionHelpFragment.rlPermission2 = ViewBinder.castView(findRequiredView3, R.id.q0, "field 'rlPermission2'", RelativeLayout.class);
        this.rlPermission2View = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                permissionHelpFragment.onClick(view);
            }
        });
        View findRequiredView4 = ViewBinder.findRequiredView(view, R.id.q1, "field 'rlPermission3' and method 'onClick'");
        permissionHelpFragment.rlPermission3 = ViewBinder.castView(findRequiredView4, R.id.q1, "field 'rlPermission3'", RelativeLayout.class);
        this.rlPermission3View = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                permissionHelpFragment.onClick(view);
            }
        });
        View findRequiredView5 = ViewBinder.findRequiredView(view, R.id.q2, "field 'rlPermission4' and method 'onClick'");
        permissionHelpFragment.rlPermission4 = ViewBinder.castView(findRequiredView5, R.id.q2, "field 'rlPermission4'", RelativeLayout.class);
        this.rlPermission4View = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                permissionHelpFragment.onClick(view);
            }
        });
        // The status bar and divider views are plain View fields with no listener, so nothing is
        // kept for them here.
        permissionHelpFragment.statusBarView = ViewBinder.findRequiredView(view, R.id.sn, "field 'statusBarView'");
        permissionHelpFragment.viewDivision = ViewBinder.findRequiredView(view, R.id.zo, "field 'viewDivision'");
        permissionHelpFragment.viewDivision1 = ViewBinder.findRequiredView(view, R.id.zp, "field 'viewDivision1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionHelpFragment permissionHelpFragment = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // twice.
        if (permissionHelpFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields lets the fragment drop its views; the visibility and count code must
        // not run after this.
        permissionHelpFragment.tvCountValue = null;
        permissionHelpFragment.ivBack = null;
        permissionHelpFragment.rlPermission1 = null;
        permissionHelpFragment.rlPermission2 = null;
        permissionHelpFragment.rlPermission3 = null;
        permissionHelpFragment.rlPermission4 = null;
        permissionHelpFragment.statusBarView = null;
        permissionHelpFragment.viewDivision = null;
        permissionHelpFragment.viewDivision1 = null;
        // The anonymous listeners hold the fragment through the captured constructor parameter, so
        // removing them breaks the link from the views back to the fragment.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.rlPermission1View.setOnClickListener(null);
        this.rlPermission1View = null;
        this.rlPermission2View.setOnClickListener(null);
        this.rlPermission2View = null;
        this.rlPermission3View.setOnClickListener(null);
        this.rlPermission3View = null;
        this.rlPermission4View.setOnClickListener(null);
        this.rlPermission4View = null;
    }
}
