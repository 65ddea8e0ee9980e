/*
 * Connects DeepCleanDialog's text and image fields and its two clickable views to the inflated
 * layout. unbind reverses this.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

/**
 * Keeps the clickable views, so unbind can detach their listeners after the target is released.
 */
public class DeepCleanDialog_ViewBinding implements Unbinder {

    private DeepCleanDialog target;

    private View actionView;

    private View closeView;

    @UiThread
    public DeepCleanDialog_ViewBinding(DeepCleanDialog target, View source) {
        this.target = target;

        View view;
        target.tvContent = ViewBinder.findRequiredViewAsType(source, R.id.vl, "field 'tvContent'", TextView.class);
        target.ivBgAnim = ViewBinder.findRequiredViewAsType(source, R.id.i8, "field 'ivBgAnim'", ImageView.class);
        // Both clickable views route to the same click method, which tells them apart by id.
        // DebouncingClickListener filters repeated taps before they reach it.
        view = ViewBinder.findRequiredView(source, R.id.pf, "method 'click'");
        actionView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.click(v);
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.ij, "method 'click'");
        closeView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanDialog target = this.target;
        // A second unbind fails here, before it could dereference the already-nulled actionView
        // and closeView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.ivBgAnim = null;

        actionView.setOnClickListener(null);
        actionView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
