/*
 * Connects the speed-test screen's widgets to the fields of NetSpeedTestFragment and releases them
 * later. The constructor looks up each view in the given root by resource id and stores it, with
 * its type, in the matching fragment field. unbind clears the target and then every one of those
 * fields. Each instance binds once and can unbind once, because a second unbind finds the target
 * already null and throws.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.sun.common.binding.ViewBinder;

public class NetSpeedTestFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. It becomes null in unbind, and that null is how a
     * later call knows the bindings are gone.
     */
    public NetSpeedTestFragment target;

    @UiThread
    public NetSpeedTestFragment_ViewBinding(NetSpeedTestFragment netSpeedTestFragment, View view) {
        this.target = netSpeedTestFragment;
        // Every lookup passes the root view, an id and a message that names the field being
        // filled. The requested class sets the declared type of the value assigned to the field.
        netSpeedTestFragment.mTvTitle = ViewBinder.findRequiredViewAsType(view, R.id.yo, "field 'mTvTitle'", TextView.class);
        netSpeedTestFragment.mTvNetDelay = ViewBinder.findRequiredViewAsType(view, R.id.x0, "field 'mTvNetDelay'", TextView.class);
        netSpeedTestFragment.mTvDownLoadSpeed = ViewBinder.findRequiredViewAsType(view, R.id.w7, "field 'mTvDownLoadSpeed'", TextView.class);
        netSpeedTestFragment.mTvUploadSpeed = ViewBinder.findRequiredViewAsType(view, R.id.yx, "field 'mTvUploadSpeed'", TextView.class);
        netSpeedTestFragment.mTvTestSpeed = ViewBinder.findRequiredViewAsType(view, R.id.ym, "field 'mTvTestSpeed'", TextView.class);
        netSpeedTestFragment.mIvBgNeedle = ViewBinder.findRequiredViewAsType(view, R.id.i_, "field 'mIvBgNeedle'", ImageView.class);
        netSpeedTestFragment.mTvSpeedShow = ViewBinder.findRequiredViewAsType(view, R.id.yb, "field 'mTvSpeedShow'", TextView.class);
        netSpeedTestFragment.mTvStatusProgress = ViewBinder.findRequiredViewAsType(view, R.id.ye, "field 'mTvStatusProgress'", TextView.class);
        netSpeedTestFragment.mLottieNetDelay = ViewBinder.findRequiredViewAsType(view, R.id.m9, "field 'mLottieNetDelay'", LottieAnimationView.class);
        netSpeedTestFragment.mLottieDownloadSpeed = ViewBinder.findRequiredViewAsType(view, R.id.m4, "field 'mLottieDownloadSpeed'", LottieAnimationView.class);
        netSpeedTestFragment.mLottieUploadSpeed = ViewBinder.findRequiredViewAsType(view, R.id.mm, "field 'mLottieUploadSpeed'", LottieAnimationView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        NetSpeedTestFragment netSpeedTestFragment = this.target;
        // A second unbind stops here instead of nulling the fields again.
        if (netSpeedTestFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field drops the fragment's references to the view tree, so the fragment can
        // outlive its views without holding them.
        netSpeedTestFragment.mTvTitle = null;
        netSpeedTestFragment.mTvNetDelay = null;
        netSpeedTestFragment.mTvDownLoadSpeed = null;
        netSpeedTestFragment.mTvUploadSpeed = null;
        netSpeedTestFragment.mTvTestSpeed = null;
        netSpeedTestFragment.mIvBgNeedle = null;
        netSpeedTestFragment.mTvSpeedShow = null;
        netSpeedTestFragment.mTvStatusProgress = null;
        netSpeedTestFragment.mLottieNetDelay = null;
        netSpeedTestFragment.mLottieDownloadSpeed = null;
        netSpeedTestFragment.mLottieUploadSpeed = null;
    }
}
