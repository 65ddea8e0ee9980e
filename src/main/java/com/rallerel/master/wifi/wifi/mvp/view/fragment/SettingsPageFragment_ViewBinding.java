/*
 * Wires SettingsPageFragment to its layout: fills the fragment's view fields by id and attaches
 * listeners that forward to the fragment's handlers. Clicks go through DebouncingClickListener
 * wrappers, while the quick-clean switch gets an OnCheckedChangeListener that passes the new state
 * to handleSwitchStateChanged. Each view given a listener is also held in a field here so unbind
 * can detach it; unbind first nulls the fragment's fields, then detaches and forgets those views.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

public class SettingsPageFragment_ViewBinding implements Unbinder {    public SettingsPageFragment target;

    /**
     * These fields exist only so unbind can remove listeners; the memory-space and mail rows have
     * no fragment field, so these are their only references here.
     */
    public View ivBackView;

    public View switchQuickCleanView;
    public View sendMailView;
    public View memorySpaceView;
    public View layoutUserContractView;
    public View layoutPrivatePolicyView;
    public View layoutAboutView;
    public View layoutQuickCleanView;

    @UiThread
    public SettingsPageFragment_ViewBinding(SettingsPageFragment target, View source) {
        this.target = target;

        target.tvTitle = ViewBinder.findViewAsType(source, R.id.yo, "field 'tvTitle'", TextView.class);
        View view;
        // findView and castView are separate steps so the same View object can both fill the
        // fragment field and receive the listener.
        view = ViewBinder.findView(source, R.id.i3, "field 'ivBack' and method 'onClick'");
        target.ivBack = ViewBinder.castView(view, R.id.i3, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The back icon and the quick-clean row share the fragment's onClick, which tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ViewBinder.findView(source, R.id.rm, "field 'layoutQuickClean' and method 'onClick'");
        target.layoutQuickClean =  ViewBinder.castView(view, R.id.rm, "field 'layoutQuickClean'", RelativeLayout.class);
        layoutQuickCleanView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The user contract, privacy policy and about rows call their jump methods directly
        // instead of going through onClick.
        view = ViewBinder.findView(source, R.id.ro, "field 'layoutUserContract' and method 'jumpUserContractPage'");
        target.layoutUserContract =  ViewBinder.castView(view, R.id.ro, "field 'layoutUserContract'", RelativeLayout.class);
        layoutUserContractView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpUserContractPage();
            }
        });
        view = ViewBinder.findView(source, R.id.rl, "field 'layoutPrivatePolicy' and method 'jumpPrivatePolicyPage'");
        target.layoutPrivatePolicy =  ViewBinder.castView(view, R.id.rl, "field 'layoutPrivatePolicy'", RelativeLayout.class);
        layoutPrivatePolicyView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpPrivatePolicyPage();
            }
        });
        view = ViewBinder.findView(source, R.id.rj, "field 'layoutAbout' and method 'jumpAboutPage'");
        target.layoutAbout =  ViewBinder.castView(view, R.id.rj, "field 'layoutAbout'", RelativeLayout.class);
        layoutAboutView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpAboutPage();
            }
        });
        view = ViewBinder.findView(source, R.id.rn, "field 'switchQuickClean' and method 'handleSwitchStateChanged'");
        target.switchQuickClean =  ViewBinder.castView(view, R.id.rn, "field 'switchQuickClean'", Switch.class);
        switchQuickCleanView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The change is reported to the GrowingIO SDK before being forwarded.
                VdsAgent.onCheckedChanged(this, p0, p1);
                target.handleSwitchStateChanged(p1);
            }
        });
        // The ad container and red dot only need lookup, since neither gets a listener.
        target.mAdContainerView = ViewBinder.findViewAsType(source, R.id.fu, "field 'mAdContainerView'", ViewGroup.class);
        target.ivRedDot = ViewBinder.findViewAsType(source, R.id.jk, "field 'ivRedDot'", ImageView.class);
        // These two rows are bound only to methods, with no field in the fragment.
        view = ViewBinder.findView(source, R.id.rk, "method 'onAppMemorySpaceAnalyzeClick'");
        memorySpaceView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppMemorySpaceAnalyzeClick();
            }
        });
        view = ViewBinder.findView(source, R.id.fn, "method 'sendMail'");
        sendMailView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsPageFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;

        target.layoutQuickClean = null;

        target.layoutUserContract = null;

        target.layoutPrivatePolicy = null;

        target.layoutAbout = null;

        target.switchQuickClean = null;

        target.mAdContainerView = null;
        target.ivRedDot = null;

        // Detaching listeners after the fragment fields are nulled leaves the views holding no
        // callbacks into the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        layoutQuickCleanView.setOnClickListener(null);
        layoutQuickCleanView = null;
        layoutUserContractView.setOnClickListener(null);
        layoutUserContractView = null;
        layoutPrivatePolicyView.setOnClickListener(null);
        layoutPrivatePolicyView = null;
        layoutAboutView.setOnClickListener(null);
        layoutAboutView = null;
        ((CompoundButton) switchQuickCleanView).setOnCheckedChangeListener(null);
        switchQuickCleanView = null;
        memorySpaceView.setOnClickListener(null);
        memorySpaceView = null;
        sendMailView.setOnClickListener(null);
        sendMailView = null;
    }
}
