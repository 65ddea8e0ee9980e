/*
 * Binds a MainPageFragment to its layout in the same way as the MainPageFragment2 binding. The
 * constructor fills the fragment's view fields and attaches DebouncingClickListener instances,
 * keeping each clickable view in this class's own fields. Four of the clickable views send their
 * taps to one method, click(View), with the tapped view as the argument, so the fragment must tell
 * them apart by that view. The settings view calls jumpToSettingsPage instead. unbind clears the
 * fragment fields and listeners, and works only once per instance.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

/**
 * Keeps target and the clickable views between construction and unbind, so unbind can null the
 * fragment's fields and detach each listener.
 */
public class MainPageFragment_ViewBinding implements Unbinder {
    public MainPageFragment target;

    public View viewTvClean;

    public View viewGiftBox;

    public View viewIvClean;

    public View viewAutoPermission;

    public View viewSettings;

    /**
     * Must run with the already inflated root view as source; all lookups search from it.
     */
    @UiThread
    public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
        this.target = target;

        View view;
        // statusBarView is a required, untyped lookup with no listener.
        target.statusBarView = ViewBinder.findRequiredView(source, R.id.sn, "field 'statusBarView'");
        // Optional lookups such as recyclerFunction may leave their fields null, and the fragment
        // must check for that.
        target.recyclerFunction = ViewBinder.findOptionalViewAsType(source, R.id.oo, "field 'recyclerFunction'", RecyclerView.class);
        // Passes clickedView rather than calling a dedicated method, so click must branch on the
        // view or its id to find out whether this text, the gift box, the clean icon or the
        // auto-permission icon was tapped.
        view = ViewBinder.findRequiredView(source, R.id.vb, "field 'tvClean' and method 'click'");
        target.tvClean = ViewBinder.findRequiredViewAsType(view, R.id.vb, "field 'tvClean'", TextView.class);
        viewTvClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // The gift box is stored as a plain View, and its taps go into the same click(View) method
        // as the others.
        view = ViewBinder.findRequiredView(source, R.id.hu, "field 'mGiftBoxView' and method 'click'");
        target.mGiftBoxView = view;
        viewGiftBox = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tvCleanDesc = ViewBinder.findOptionalViewAsType(source, R.id.ve, "field 'tvCleanDesc'", TextView.class);
        target.lottieGuide = ViewBinder.findOptionalViewAsType(source, R.id.m6, "field 'lottieGuide'", LottieAnimationView.class);
        target.lottieFinishClean = ViewBinder.findOptionalViewAsType(source, R.id.m5, "field 'lottieFinishClean'", LottieAnimationView.class);
        // ivClean and tvClean both reach click(View), so the fragment has to treat both ids as the
        // clean action.
        view = ViewBinder.findRequiredView(source, R.id.ig, "field 'ivClean' and method 'click'");
        target.ivClean = ViewBinder.findRequiredViewAsType(view, R.id.ig, "field 'ivClean'", ImageView.class);
        viewIvClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.ivRedDot = ViewBinder.findOptionalViewAsType(source, R.id.jk, "field 'ivRedDot'", ImageView.class);
        target.rlTop = ViewBinder.findOptionalViewAsType(source, R.id.qf, "field 'rlTop'", RelativeLayout.class);
        target.rlContainer = ViewBinder.findOptionalViewAsType(source, R.id.pa, "field 'rlContainer'", ScrollView.class);
        // Uses the same ids, i1 for auto-permission and qi for settings, as the MainPageFragment2
        // binding, so both layouts must define them.
        view = ViewBinder.findRequiredView(source, R.id.i1, "field 'ivAutoPermission' and method 'click'");
        target.ivAutoPermission = ViewBinder.findRequiredViewAsType(view, R.id.i1, "field 'ivAutoPermission'", ImageView.class);
        viewAutoPermission = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.qi, "method 'jumpToSettingsPage'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.jumpToSettingsPage();
            }
        });
    }

    /**
     * Same contract as the other binding: a subclass must call super, and a second call throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainPageFragment target = this.target;
        // Checked before anything else, so a repeated call changes nothing before it throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.recyclerFunction = null;
        target.tvClean = null;
        target.mGiftBoxView = null;
        target.tvCleanDesc = null;
        target.lottieGuide = null;
        target.lottieFinishClean = null;
        target.ivClean = null;
        target.ivRedDot = null;
        target.rlTop = null;
        target.rlContainer = null;
        target.ivAutoPermission = null;

        // Removing the listeners is what stops later taps reaching the fragment, since each
        // listener holds target directly.
        viewTvClean.setOnClickListener(null);
        viewTvClean = null;
        viewGiftBox.setOnClickListener(null);
        viewGiftBox = null;
        viewIvClean.setOnClickListener(null);
        viewIvClean = null;
        viewAutoPermission.setOnClickListener(null);
        viewAutoPermission = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
    }
}
