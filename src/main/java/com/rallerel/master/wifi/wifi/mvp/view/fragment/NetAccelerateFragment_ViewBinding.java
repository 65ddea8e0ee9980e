/*
 * Binds the layout's views to the fragment's public fields and routes the back view's clicks
 * through a debouncing listener to the fragment's onClick. unbind reverses this by nulling those
 * fields and detaching the click listener, and may run only once.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class NetAccelerateFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public NetAccelerateFragment target;

    public View ivBackView;

    @UiThread
    public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
        this.target = target;

        View view;
        target.mRlTitleTop = ViewBinder.findRequiredViewAsType(source, R.id.qe, "field 'mRlTitleTop'", RelativeLayout.class);
        target.mStatusBarView = ViewBinder.findRequiredView(source, R.id.sn, "field 'mStatusBarView'");
        target.mLottieSpeed = ViewBinder.findRequiredViewAsType(source, R.id.ko, "field 'mLottieSpeed'", LottieAnimationView.class);
        target.mTvWifiName = ViewBinder.findRequiredViewAsType(source, R.id.z4, "field 'mTvWifiName'", TextView.class);
        target.mItemContainer = ViewBinder.findRequiredViewAsType(source, R.id.lg, "field 'mItemContainer'", LinearLayout.class);
        target.mTvTitle = ViewBinder.findRequiredViewAsType(source, R.id.yo, "field 'mTvTitle'", TextView.class);
        // The back view is kept in ivBackView as well, so unbind can still detach its listener
        // after the fragment's fields are nulled.
        view = ViewBinder.findRequiredView(source, R.id.i3, "field 'ivBack' and method 'onClick'");
        target.ivBack = view;
        ivBackView = view;
        // Clicks pass through DebouncingClickListener, whose doClick forwards the clicked view to
        // the fragment's onClick.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NetAccelerateFragment target = this.target;
        // A second unbind fails here because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlTitleTop = null;
        target.mStatusBarView = null;
        target.mLottieSpeed = null;
        target.mTvWifiName = null;
        target.mItemContainer = null;
        target.mTvTitle = null;
        target.ivBack = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
