/*
 * Guides the user to set the app's live wallpaper. initView shows the current wallpaper and a
 * looping animation. onSetClk configures WallpaperHelper, opens the system live wallpaper chooser
 * for LiveWallpaperService with request code 10, and shows a guide toast, repeating it after four
 * seconds if no result has come back. onActivityResult records success or failure and closes the
 * page only on success. The application-wide settingWallpaper flag is raised while the chooser is
 * open and lowered on display and on result.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.almighty.wifi.R;
import com.almighty.wifi.wallpaper.LiveWallpaperService;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BsMvpAct;
import com.sun.common.screen.ScreenUtil;
import com.sun.common.wallpaper.WallpaperHelper;
import com.sun.common.app.TaskRunner;
import com.sun.common.wallpaper.WallpaperConfig;
import com.sun.common.stats.StatsTracker;
import com.sun.common.mvp.AdModule;

import java.util.List;

public class WallPreAct extends BsMvpAct {
    public ImageView ivCurWallpaper;
    public TextView tvSetting;
    public LottieAnimationView lottieAnimationView;
    /**
     * Read from the "force" extra; when true, onBackPressed ignores the back key.
     */
    public boolean forced;
    /**
     * Static and replaced on every showGuideToast call, so it holds only the latest toast.
     */
    public static Toast toast;
    /**
     * Cleared when the chooser is launched and set on a request-10 result; the delayed reminder
     * fires only while it is false.
     */
    public boolean resultReturned;

    @Override
    public void addAdProviders(List<AdModule> presenterList) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.af;
    }

    @Override
    public void initView() {
        // Each display of the page starts with the flag lowered.
        MyApplication.getInstance().setSettingWallpaper(false);
        StatsTracker.logEvent("DwallpaperSetPageShow");
        Bitmap bitmap = WallpaperHelper.getInstance().getCurrentWallpaper(getApplicationContext());
        if (bitmap != null) {
            ivCurWallpaper.setImageBitmap(bitmap);
        }
        lottieAnimationView.setImageAssetsFolder("wallpaper_images");
        lottieAnimationView.setAnimation("wallpaper.json");
        // -1 is Lottie's infinite repeat count, so the animation loops until onDestroy cancels it.
        lottieAnimationView.setRepeatCount(-1);
        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
        lottieAnimationView.playAnimation();
    }

    public void onSetClk() {
        StatsTracker.logEvent("DwallpaperSetBtnClick");
        WallpaperHelper.getInstance().setWallpaperConfig(new WallpaperConfig(null, ScreenUtil.getScreenHeight()));
        WallpaperHelper.getInstance().setWallpaperType(2);
        Intent intent = new Intent();
        // Same action string as WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER; the extra
        // preselects this package's LiveWallpaperService.
        intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
        try {
            resultReturned = false;
            MyApplication.getInstance().setSettingWallpaper(true);
            startActivityForResult(intent, 10);
            showGuideToast();
            // 4秒后仍未返回结果则再次提示
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (!resultReturned && !isDestroyed()) {
                        showGuideToast();
                    }
                }
            }, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showGuideToast() {
        // Uses the context from TaskRunner rather than this activity, so the method can be static
        // and be called with no instance.
        View view = LayoutInflater.from(TaskRunner.getContext()).inflate(R.layout.en, null);
        LottieAnimationView guideLottie = view.findViewById(R.id.ma);
        guideLottie.setImageAssetsFolder("main_guide_lottie");
        guideLottie.setAnimation("main_guide.json");
        guideLottie.enableMergePathsForKitKatAndAbove(true);
        guideLottie.useHardwareAcceleration(true);
        guideLottie.setRepeatMode(LottieDrawable.RESTART);
        guideLottie.playAnimation();
        toast = new Toast(TaskRunner.getContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, ScreenUtil.dpToPx(50));
        toast.setMargin(0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    public void onBackPressed() {
        if (!forced) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            MyApplication.getInstance().setSettingWallpaper(false);
            // A non-OK result code still counts as success when WallpaperHelper reports the live
            // wallpaper as set.
            if (resultCode == RESULT_OK || WallpaperHelper.isLiveWallpaperSet(this)) {
                StatsTracker.logEventWithParams("DwallpaperSetResult", new String[]{"success", "true"});
                WallpaperHelper.getInstance().setWallpaperSetResult(true);
                // 设置成功才finish
                finish();
            } else {
                // On failure the page stays open and the setting button can be pressed again.
                StatsTracker.logEventWithParams("DwallpaperSetResult", new String[]{"success", "false"});
                WallpaperHelper.getInstance().setWallpaperSetResult(false);
            }
            resultReturned = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the value is already set for anything the base class's
        // onCreate runs.
        forced = getIntent().getBooleanExtra("force", false);
        super.onCreate(savedInstanceState);
    }
}
