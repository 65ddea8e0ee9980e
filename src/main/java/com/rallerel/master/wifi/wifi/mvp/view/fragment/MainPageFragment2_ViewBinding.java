/*
 * Wires a MainPageFragment2 instance to the views of a layout it is given. The constructor finds
 * each view by resource id, stores it in a field of the fragment, and attaches
 * DebouncingClickListener instances whose doClick calls a method on the fragment. Each view that
 * gets a listener is also kept in one of this class's own View fields, so unbind can detach that
 * listener even where the fragment keeps no field for the view. The constructor must run before
 * unbind, and unbind works only once per instance, since it clears target and refuses a second
 * call.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.widget.HomeMarqueeView;
import com.sun.common.binding.DebouncingClickListener;
import com.sun.common.binding.ViewBinder;

/**
 * Implements butterknife's Unbinder, so the owner keeps the returned instance and calls unbind()
 * to release the views and listeners bound here.
 */
public class MainPageFragment2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    public MainPageFragment2 target;

    /**
     * This and the other View fields hold each view that got a click listener, for two reasons:
     * unbind can call setOnClickListener(null) on it, and views with no fragment field (settings,
     * WeChat, video, cool) can still be reached.
     */
    public View viewAutoPermission;

    public View viewStorageScan;

    public View viewStorageScroll;

    public View viewContainerSpeedup;

    public View viewLottieSpeedup;

    public View viewContainerDeepClean;

    public View viewLottieDeepClean;

    public View viewOverlayGuide;

    public View viewCloseGuide;

    public View viewArrowGuideStorage;

    public View viewDescGuideStorage;

    public View viewStorageScanGuide;

    public View viewStorageScrollGuide;

    public View viewContainerSpeedupGuide;

    public View viewArrowGuideSpeedup;

    public View viewDescGuideSpeedup;

    public View viewContainerDeepCleanGuide;

    public View viewArrowGuideDeepClean;

    public View viewDescGuideDeepClean;

    public View viewSettings;

    public View viewWxClean;

    public View viewVideoClean;

    public View viewCool;

    /**
     * Takes the fragment to fill and the root view to search; findOptional and findRequired calls
     * all search from source.
     */
    @UiThread
    public MainPageFragment2_ViewBinding(final MainPageFragment2 target, View source) {
        this.target = target;

        // One local is reused for every view that gets both a field and a listener, so each is
        // stored in its own View field before the next lookup overwrites it.
        View view;
        // Optional lookup: rootLayout is filled from findOptionalViewAsType, unlike the required
        // lookups that follow, and nothing here attaches a listener to it.
        target.rootLayout = ViewBinder.findOptionalViewAsType(source, R.id.kr, "field 'rootLayout'", ConstraintLayout.class);
        // The description string names both the field and the click method, so a failed lookup can
        // report every binding that depends on this id.
        view = ViewBinder.findRequiredView(source, R.id.i1, "field 'ivAutoPermission' and method 'onAutoPermissionClick'");
        // The typed ImageView field comes from the view just found rather than a fresh search of
        // source, so the field and the listener below both use the same view.
        target.ivAutoPermission = ViewBinder.findRequiredViewAsType(view, R.id.i1, "field 'ivAutoPermission'", ImageView.class);
        viewAutoPermission = view;
        // Each listener captures the final target parameter, not this.target, so clearing
        // this.target in unbind does not stop it; only the setOnClickListener(null) calls in
        // unbind do.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAutoPermissionClick();
            }
        });
        // The scan animation and the scroll animation below both lead to onCleanClick, so a tap on
        // either starts the same action.
        view = ViewBinder.findRequiredView(source, R.id.mg, "field 'lottieStorageScan' and method 'onCleanClick'");
        target.lottieStorageScan = ViewBinder.findRequiredViewAsType(view, R.id.mg, "field 'lottieStorageScan'", LottieAnimationView.class);
        viewStorageScan = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.mi, "field 'lottieStorageScroll' and method 'onCleanClick'");
        target.lottieStorageScroll = ViewBinder.findRequiredViewAsType(view, R.id.mi, "field 'lottieStorageScroll'", LottieAnimationView.class);
        viewStorageScroll = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCleanClick();
            }
        });
        // The speed-up card has two entry points, this container and lottieSpeedup further down,
        // and both call onAccelerationClick.
        view = ViewBinder.findRequiredView(source, R.id.dt, "field 'containerSpeedup' and method 'onAccelerationClick'");
        target.containerSpeedup = ViewBinder.findRequiredViewAsType(view, R.id.dt, "field 'containerSpeedup'", LinearLayout.class);
        viewContainerSpeedup = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAccelerationClick();
            }
        });
        // ivSpeedup and tvDescSpeedup are only displayed: they get optional lookups and no
        // listener, so the fragment must allow for them being null.
        target.ivSpeedup = ViewBinder.findOptionalViewAsType(source, R.id.jw, "field 'ivSpeedup'", ImageView.class);
        target.tvDescSpeedup = ViewBinder.findOptionalViewAsType(source, R.id.w0, "field 'tvDescSpeedup'", TextView.class);
        view = ViewBinder.findRequiredView(source, R.id.me, "field 'lottieSpeedup' and method 'onAccelerationClick'");
        target.lottieSpeedup = ViewBinder.findRequiredViewAsType(view, R.id.me, "field 'lottieSpeedup'", LottieAnimationView.class);
        viewLottieSpeedup = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAccelerationClick();
            }
        });
        // The deep-clean card follows the same pattern as speed-up: the container and
        // lottieDeepClean both call onDeepCleanClick, and the icon and description between them
        // have no listener.
        view = ViewBinder.findRequiredView(source, R.id.dp, "field 'containerDeepClean' and method 'onDeepCleanClick'");
        target.containerDeepClean = ViewBinder.findRequiredViewAsType(view, R.id.dp, "field 'containerDeepClean'", LinearLayout.class);
        viewContainerDeepClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeepCleanClick();
            }
        });
        target.ivDeepClean = ViewBinder.findOptionalViewAsType(source, R.id.ir, "field 'ivDeepClean'", ImageView.class);
        target.tvDescDeepClean = ViewBinder.findOptionalViewAsType(source, R.id.vy, "field 'tvDescDeepClean'", TextView.class);
        view = ViewBinder.findRequiredView(source, R.id.m2, "field 'lottieDeepClean' and method 'onDeepCleanClick'");
        target.lottieDeepClean = ViewBinder.findRequiredViewAsType(view, R.id.m2, "field 'lottieDeepClean'", LottieAnimationView.class);
        viewLottieDeepClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeepCleanClick();
            }
        });
        // These four description labels are optional and get no listener; the taps for their cards
        // are wired at the end of the constructor through the dx, dw and ft container ids.
        target.tvDescWxClean = ViewBinder.findOptionalViewAsType(source, R.id.w3, "field 'tvDescWxClean'", TextView.class);
        target.tvDescVideoClean = ViewBinder.findOptionalViewAsType(source, R.id.w2, "field 'tvDescVideoClean'", TextView.class);
        target.tvDescCool = ViewBinder.findOptionalViewAsType(source, R.id.vx, "field 'tvDescCool'", TextView.class);
        target.tvDescApp = ViewBinder.findOptionalViewAsType(source, R.id.vw, "field 'tvDescApp'", TextView.class);
        // The guide overlay stays an untyped View because the fragment field only needs to show or
        // hide it.
        view = ViewBinder.findRequiredView(source, R.id.bx, "field 'bgOverLayGuide', method 'onGuideCleanClick', method 'onGuideAccelerationClick', and method 'onGuideDeepCleanClick'");
        target.bgOverLayGuide = view;
        viewOverlayGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                // A single tap on the overlay runs all three guide handlers, in this order: clean,
                // then acceleration, then deep clean. Reordering them would change which handler
                // sees the state left by the others.
                target.onGuideCleanClick();
                target.onGuideAccelerationClick();
                target.onGuideDeepCleanClick();
            }
        });
        // The close button is the only guide view that leads to onGuideCloseClick.
        view = ViewBinder.findRequiredView(source, R.id.il, "field 'ivCloseGuide' and method 'onGuideCloseClick'");
        target.ivCloseGuide = ViewBinder.findRequiredViewAsType(view, R.id.il, "field 'ivCloseGuide'", ImageView.class);
        viewCloseGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideCloseClick();
            }
        });
        // The arrow, the description image and the two guide animations below all lead to
        // onGuideCleanClick, so any of the four storage-guide views dismisses or advances the
        // guide the same way.
        view = ViewBinder.findRequiredView(source, R.id.i0, "field 'ivArrowGuideStorage' and method 'onGuideCleanClick'");
        target.ivArrowGuideStorage = ViewBinder.findRequiredViewAsType(view, R.id.i0, "field 'ivArrowGuideStorage'", ImageView.class);
        viewArrowGuideStorage = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.iu, "field 'ivDescGuideStorage' and method 'onGuideCleanClick'");
        target.ivDescGuideStorage = ViewBinder.findRequiredViewAsType(view, R.id.iu, "field 'ivDescGuideStorage'", ImageView.class);
        viewDescGuideStorage = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.mh, "field 'lottieStorageScanGuide' and method 'onGuideCleanClick'");
        target.lottieStorageScanGuide = ViewBinder.findRequiredViewAsType(view, R.id.mh, "field 'lottieStorageScanGuide'", LottieAnimationView.class);
        viewStorageScanGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.mj, "field 'lottieStorageScrollGuide' and method 'onGuideCleanClick'");
        target.lottieStorageScrollGuide = ViewBinder.findRequiredViewAsType(view, R.id.mj, "field 'lottieStorageScrollGuide'", LottieAnimationView.class);
        viewStorageScrollGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideCleanClick();
            }
        });
        // lottieScanLine is optional and gets no listener, so its field may be null after binding.
        target.lottieScanLine = ViewBinder.findOptionalViewAsType(source, R.id.md, "field 'lottieScanLine'", LottieAnimationView.class);
        // The speed-up guide container is stored as a plain View; its description and animation
        // just below are optional and get no listener, while the arrow and description images lead
        // to the same onGuideAccelerationClick.
        view = ViewBinder.findRequiredView(source, R.id.du, "field 'containerSpeedupGuide' and method 'onGuideAccelerationClick'");
        target.containerSpeedupGuide = view;
        viewContainerSpeedupGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideAccelerationClick();
            }
        });
        target.tvDescSpeedupGuide = ViewBinder.findOptionalViewAsType(source, R.id.w1, "field 'tvDescSpeedupGuide'", TextView.class);
        target.lottieSpeedupGuide = ViewBinder.findOptionalViewAsType(source, R.id.mf, "field 'lottieSpeedupGuide'", LottieAnimationView.class);
        view = ViewBinder.findRequiredView(source, R.id.hz, "field 'ivArrowGuideSpeedup' and method 'onGuideAccelerationClick'");
        target.ivArrowGuideSpeedup = ViewBinder.findRequiredViewAsType(view, R.id.hz, "field 'ivArrowGuideSpeedup'", ImageView.class);
        viewArrowGuideSpeedup = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideAccelerationClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.it, "field 'ivDescGuideSpeedup' and method 'onGuideAccelerationClick'");
        target.ivDescGuideSpeedup = ViewBinder.findRequiredViewAsType(view, R.id.it, "field 'ivDescGuideSpeedup'", ImageView.class);
        viewDescGuideSpeedup = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideAccelerationClick();
            }
        });
        // Same as the speed-up guide: the container, arrow and description image call
        // onGuideDeepCleanClick, and the text and animation between them are optional and get no
        // listener.
        view = ViewBinder.findRequiredView(source, R.id.dq, "field 'containerDeepCleanGuide' and method 'onGuideDeepCleanClick'");
        target.containerDeepCleanGuide = view;
        viewContainerDeepCleanGuide = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideDeepCleanClick();
            }
        });
        target.tvDescDeepCleanGuide = ViewBinder.findOptionalViewAsType(source, R.id.vz, "field 'tvDescDeepCleanGuide'", TextView.class);
        target.lottieDeepCleanGuide = ViewBinder.findOptionalViewAsType(source, R.id.m3, "field 'lottieDeepCleanGuide'", LottieAnimationView.class);
        view = ViewBinder.findRequiredView(source, R.id.hy, "field 'ivArrowGuideDeepClean' and method 'onGuideDeepCleanClick'");
        target.ivArrowGuideDeepClean = ViewBinder.findRequiredViewAsType(view, R.id.hy, "field 'ivArrowGuideDeepClean'", ImageView.class);
        viewArrowGuideDeepClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideDeepCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.is, "field 'ivDescGuideDeepClean' and method 'onGuideDeepCleanClick'");
        target.ivDescGuideDeepClean = ViewBinder.findRequiredViewAsType(view, R.id.is, "field 'ivDescGuideDeepClean'", ImageView.class);
        viewDescGuideDeepClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGuideDeepCleanClick();
            }
        });
        // From here to mBgStorage the views are only filled into fields; none gets a listener, so
        // unbind only nulls their fields.
        target.ivAutoPermissionTips = ViewBinder.findOptionalViewAsType(source, R.id.i2, "field 'ivAutoPermissionTips'", ImageView.class);
        target.ivWxClean = ViewBinder.findOptionalViewAsType(source, R.id.ka, "field 'ivWxClean'", ImageView.class);
        target.ivVideoClean = ViewBinder.findOptionalViewAsType(source, R.id.k4, "field 'ivVideoClean'", ImageView.class);
        target.ivApp = ViewBinder.findOptionalViewAsType(source, R.id.hv, "field 'ivApp'", ImageView.class);
        target.ivCool = ViewBinder.findOptionalViewAsType(source, R.id.io, "field 'ivCool'", ImageView.class);
        target.mHomeMarqueeView = ViewBinder.findOptionalViewAsType(source, R.id.gu, "field 'mHomeMarqueeView'", HomeMarqueeView.class);
        // mInScanValueView, mInBlueView and mBgStorage use findRequiredView with no type, so their
        // fragment fields are plain Views.
        target.mInScanValueView = ViewBinder.findRequiredView(source, R.id.hg, "field 'mInScanValueView'");
        target.mScanTvValue = ViewBinder.findOptionalViewAsType(source, R.id.z0, "field 'mScanTvValue'", TextView.class);
        target.mScanTvUnit = ViewBinder.findOptionalViewAsType(source, R.id.yu, "field 'mScanTvUnit'", TextView.class);
        target.mTvBottomTips = ViewBinder.findOptionalViewAsType(source, R.id.v2, "field 'mTvBottomTips'", TextView.class);
        target.mInBlueView = ViewBinder.findRequiredView(source, R.id.hf, "field 'mInBlueView'");
        target.mBgStorage = ViewBinder.findRequiredView(source, R.id.bz, "field 'mBgStorage'");
        // From here on, views are bound only for their click method: the fragment has no field for
        // them, so the View field here is the only reference unbind can use to detach the
        // listener.
        view = ViewBinder.findRequiredView(source, R.id.qi, "method 'jumpToSettingsPage'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.jumpToSettingsPage();
            }
        });
        // The WeChat, video and cool cards are tapped through these containers, while their icons
        // and labels were bound earlier without listeners.
        view = ViewBinder.findRequiredView(source, R.id.dx, "method 'onWXClick'");
        viewWxClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onWXClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.dw, "method 'onVideoCleanClick'");
        viewVideoClean = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onVideoCleanClick();
            }
        });
        view = ViewBinder.findRequiredView(source, R.id.ft, "method 'onCoolClick'");
        viewCool = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCoolClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local before it is cleared, so the fragment's fields can
        // still be reached after this.target is null.
        MainPageFragment2 target = this.target;
        // A second call finds target null and throws, so the owner must call unbind only once,
        // usually when the fragment's view is destroyed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field filled by the constructor is nulled, whether its lookup was required or
        // optional, so the fragment keeps no references to the old layout.
        target.rootLayout = null;
        target.ivAutoPermission = null;
        target.lottieStorageScan = null;
        target.lottieStorageScroll = null;
        target.containerSpeedup = null;
        target.ivSpeedup = null;
        target.tvDescSpeedup = null;
        target.lottieSpeedup = null;
        target.containerDeepClean = null;
        target.ivDeepClean = null;
        target.tvDescDeepClean = null;
        target.lottieDeepClean = null;
        target.tvDescWxClean = null;
        target.tvDescVideoClean = null;
        target.tvDescCool = null;
        target.tvDescApp = null;
        target.bgOverLayGuide = null;
        target.ivCloseGuide = null;
        target.ivArrowGuideStorage = null;
        target.ivDescGuideStorage = null;
        target.lottieStorageScanGuide = null;
        target.lottieStorageScrollGuide = null;
        target.lottieScanLine = null;
        target.containerSpeedupGuide = null;
        target.tvDescSpeedupGuide = null;
        target.lottieSpeedupGuide = null;
        target.ivArrowGuideSpeedup = null;
        target.ivDescGuideSpeedup = null;
        target.containerDeepCleanGuide = null;
        target.tvDescDeepCleanGuide = null;
        target.lottieDeepCleanGuide = null;
        target.ivArrowGuideDeepClean = null;
        target.ivDescGuideDeepClean = null;
        target.ivAutoPermissionTips = null;
        target.ivWxClean = null;
        target.ivVideoClean = null;
        target.ivApp = null;
        target.ivCool = null;
        target.mHomeMarqueeView = null;
        target.mInScanValueView = null;
        target.mScanTvValue = null;
        target.mScanTvUnit = null;
        target.mTvBottomTips = null;
        target.mInBlueView = null;
        target.mBgStorage = null;

        // Detaching the listeners stops taps on views that outlive this binding from reaching the
        // fragment, because each listener captured target directly.
        viewAutoPermission.setOnClickListener(null);
        viewAutoPermission = null;
        viewStorageScan.setOnClickListener(null);
        viewStorageScan = null;
        viewStorageScroll.setOnClickListener(null);
        viewStorageScroll = null;
        viewContainerSpeedup.setOnClickListener(null);
        viewContainerSpeedup = null;
        viewLottieSpeedup.setOnClickListener(null);
        viewLottieSpeedup = null;
        viewContainerDeepClean.setOnClickListener(null);
        viewContainerDeepClean = null;
        viewLottieDeepClean.setOnClickListener(null);
        viewLottieDeepClean = null;
        viewOverlayGuide.setOnClickListener(null);
        viewOverlayGuide = null;
        viewCloseGuide.setOnClickListener(null);
        viewCloseGuide = null;
        viewArrowGuideStorage.setOnClickListener(null);
        viewArrowGuideStorage = null;
        viewDescGuideStorage.setOnClickListener(null);
        viewDescGuideStorage = null;
        viewStorageScanGuide.setOnClickListener(null);
        viewStorageScanGuide = null;
        viewStorageScrollGuide.setOnClickListener(null);
        viewStorageScrollGuide = null;
        viewContainerSpeedupGuide.setOnClickListener(null);
        viewContainerSpeedupGuide = null;
        viewArrowGuideSpeedup.setOnClickListener(null);
        viewArrowGuideSpeedup = null;
        viewDescGuideSpeedup.setOnClickListener(null);
        viewDescGuideSpeedup = null;
        viewContainerDeepCleanGuide.setOnClickListener(null);
        viewContainerDeepCleanGuide = null;
        viewArrowGuideDeepClean.setOnClickListener(null);
        viewArrowGuideDeepClean = null;
        viewDescGuideDeepClean.setOnClickListener(null);
        viewDescGuideDeepClean = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewWxClean.setOnClickListener(null);
        viewWxClean = null;
        viewVideoClean.setOnClickListener(null);
        viewVideoClean = null;
        viewCool.setOnClickListener(null);
        viewCool = null;
    }
}
