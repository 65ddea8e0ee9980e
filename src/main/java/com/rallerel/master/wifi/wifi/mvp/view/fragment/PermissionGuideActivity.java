/*
 * A full-screen guide page that plays a looping Lottie animation from the guide_sz assets and
 * closes when the user taps. onCreate sets the layout, binds the views, sizes the status-bar
 * spacer and starts the animation. onDestroy stops the animation before the rest of teardown.
 * onClick and onViewClicked both simply finish the activity.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.app.BaseActivity;
import com.sun.common.statusbar.StatusBarHelper;

public class PermissionGuideActivity extends BaseActivity implements View.OnClickListener {

    public ImageView ivClose;

    public LottieAnimationView lottieSz;

    public RelativeLayout rlGuideContent;

    public View statusBarView;

    public View viewHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        // Bound first so the status-bar spacer exists when it is sized; onConfigurationChanged
        // repeats the sizing.
        ButterKnife.bind(this);
        adjustStatusBar();
        StatusBarHelper.with(this).init();
        this.lottieSz.setImageAssetsFolder("guide_sz");
        this.lottieSz.setAnimation("guide_sz.json");
        // The animation loops until it is cancelled in onDestroy.
        this.lottieSz.setRepeatMode(LottieDrawable.RESTART);
        this.lottieSz.setRepeatCount(LottieDrawable.INFINITE);
        this.lottieSz.playAnimation();
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so the infinite loop stops while the view still exists.
        this.lottieSz.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustStatusBar();
    }

    public final void adjustStatusBar() {
        // statusBarView is set only by binding, so sizing is skipped while it is null.
        if (this.statusBarView != null) {
            StatusBarHelper.setStatusBarView(this, this.statusBarView);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click before the activity finishes.
        VdsAgent.onClick(this, v);
        finish();
    }

    @RequiresApi(api = 23)
    public void onViewClicked(View view) {
        finish();
    }
}
