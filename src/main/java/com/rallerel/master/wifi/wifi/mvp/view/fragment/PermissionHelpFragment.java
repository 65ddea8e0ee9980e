/*
 * Lists the permissions still needed: storage, live wallpaper and the one checked by
 * isOverlayGranted. Each row hides once its permission is granted, and a counter shows how many
 * are still missing. refreshPermissionViews is the one place that recomputes the rows and the
 * count. It runs from initWidgets, on every resume after the first, and after a storage request
 * finishes, and it schedules leaving the page when nothing is missing. Each row's click starts its
 * own grant flow: a settings page followed by FloGuAct, the system live-wallpaper picker, a
 * runtime storage request, or FloPmsDiaAct. The pz and q0 clicks call setCifEnabled(true);
 * onResume and the wallpaper result call it with false.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.almighty.wifi.wallpaper.LiveWallpaperService;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.MyApplication;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloGuAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloPmsDiaAct;
import com.sun.common.statusbar.StatusBarHelper;
import com.sun.common.stats.StatsTracker;
import com.sun.common.permission.PermissionUtils;
import com.sun.common.app.TaskRunner;
import com.sun.common.wallpaper.WallpaperConfig;
import com.sun.common.wallpaper.WallpaperHelper;
import com.sun.common.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.sun.common.mvp.AdModule;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PermissionHelpFragment extends BaseMvpFragment {
    public ImageView ivBack;
    /**
     * Number of rows still shown after the last refresh, from 0 to 3.
     */
    public int permissionCount;
    /**
     * Holds only the latest storage-request subscription. Each q1 click replaces it, and
     * onDestroyView disposes it.
     */
    public Disposable permissionDisposable;
    public RelativeLayout rlPermission1;
    public RelativeLayout rlPermission2;
    public RelativeLayout rlPermission3;
    public RelativeLayout rlPermission4;
    public View statusBarView;
    public TextView tvCountValue;
    public View viewDivision;
    public View viewDivision1;
    /**
     * wallpaperActive is updated on every refresh. wallpaperActiveAtInit is read once in
     * initDataAndEvents and never updated, so onResume can tell when a wallpaper became active
     * after the page opened.
     */
    public boolean wallpaperActive;
    public boolean wallpaperActiveAtInit;
    /**
     * False until the first onResume, which only sets it, because initWidgets has already
     * refreshed the rows.
     */
    public boolean firstResume = false;
    /**
     * While true, the pz click skips the settings page and FloGuAct. This class never sets it to
     * false.
     */
    public boolean skipRedirect = true;

    public static PermissionHelpFragment newInstance() {
        return new PermissionHelpFragment();
    }

    /**
     * Recounts from zero on every call, so the result is 0 to 3; rlPermission1 is never counted.
     * For example, storage granted, wallpaper inactive and the fourth permission missing shows 2.
     * Each VdsAgent call repeats the visibility change just made.
     */
    public final void refreshPermissionViews() {
        this.permissionCount = 0;
        // The storage row (rlPermission3) and its divider viewDivision1 show or hide together, and
        // only a missing permission adds to the count.
        if (PermissionUtils.hasStoragePermission(getActivity())) {
            this.rlPermission3.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.rlPermission3, View.GONE);
            this.viewDivision1.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.viewDivision1, View.GONE);
        } else {
            this.rlPermission3.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.rlPermission3, View.VISIBLE);
            this.viewDivision1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.viewDivision1, View.VISIBLE);
            this.permissionCount++;
        }
        this.wallpaperActive = WallpaperHelper.isWallpaperActive(getContext());
        if (this.wallpaperActive) {
            this.rlPermission2.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.rlPermission2, View.GONE);
            this.viewDivision.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.viewDivision, View.GONE);
        } else {
            this.rlPermission2.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.rlPermission2, View.VISIBLE);
            this.viewDivision.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.viewDivision, View.VISIBLE);
            this.permissionCount++;
        }
        // The fourth row has no divider of its own.
        if (PermissionUtils.isOverlayGranted(getActivity())) {
            this.rlPermission4.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.rlPermission4, View.GONE);
        } else {
            this.rlPermission4.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this.rlPermission4, View.VISIBLE);
            this.permissionCount++;
        }
        this.tvCountValue.setText(String.valueOf(this.permissionCount));
        // Everything granted: leave the page after a short delay
        if (this.permissionCount == 0) {
            // new Handler() binds to the calling thread's looper, so this must run on the main
            // thread, as it does from initWidgets, onResume and the main-thread RxJava consumer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionHelpFragment.this.exitCurrentPage();
                }
            }, 2000);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cn;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending storage result from calling refreshPermissionViews on views
        // that are already torn down.
        if (!(this.permissionDisposable == null || this.permissionDisposable.isDisposed())) {
            this.permissionDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getApp().setCifEnabled(false);
        if (this.firstResume) {
            refreshPermissionViews();
            // Since wallpaperActiveAtInit never changes, this toast repeats on every later resume
            // while the wallpaper stays active, as long as it was inactive when the page opened.
            if (!this.wallpaperActiveAtInit && this.wallpaperActive) {
                ToastUtils.show(getContext(), "实时后台清理已开启");
            }
        } else {
            this.firstResume = true;
        }
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The ids match the bindings: i3 is the back button, pz is rlPermission1, q0 is the
        // wallpaper row, q1 is the storage row and q2 is rlPermission4.
        switch (view.getId()) {
            case R.id.i3:
                exitCurrentPage();
                return;
            case R.id.pz:
                if (this.skipRedirect) {
                    MyApplication.getApp().setCifEnabled(true);
                    return;
                }
                PermissionUtils.openSettingsPage(getActivity());
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PermissionHelpFragment.this.getActivity(), FloGuAct.class);
                        // Started 300 ms after the settings page so it opens on top of it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PermissionHelpFragment.this.startActivity(intent);
                        MyApplication.getApp().setCifEnabled(true);
                    }
                }, 300);
                return;
            case R.id.q0:
                StatsTracker.track("permissionGivenButtonClick", new String[]{"functionItem", "pmsionEtr", "permissionItem", "wallpaper"});
                // Mode, owner and callback are set on the WallpaperHelper singleton before the
                // picker opens, using this fragment's key and tag from StatusBarHelper.
                WallpaperHelper.getInstance().setMode(1);
                WallpaperHelper.getInstance().setOwner(StatusBarHelper.getFragmentKey(this));
                WallpaperHelper.getInstance().setCallback(new WallpaperConfig(null, StatusBarHelper.getFragmentTag(this)));
                Intent intent = new Intent();
                intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                // The extra names this app's LiveWallpaperService as the component the system
                // picker should preselect.
                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(TaskRunner.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
                try {
                    // The result arrives in onActivityResult with request code 10
                    startActivityForResult(intent, 10);
                    StatsTracker.track("sysPermissionPageShow", new String[]{"functionItem", "pmsionEtr", "permissionItem", "wallpaper"});
                    LiveWallpaperService.start();
                    LiveWallpaperService.stop();
                    MyApplication.getApp().setCifEnabled(true);
                    return;
                } catch (Throwable e) {
                    return;
                }
            case R.id.q1:
                // The result is observed on the main thread so the refresh can touch views. The
                // granted flag is ignored because refreshPermissionViews reads the state again
                // itself.
                this.permissionDisposable = new RxPermissions(getActivity()).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        PermissionHelpFragment.this.refreshPermissionViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
                PermissionUtils.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, getActivity());
                return;
            case R.id.q2:
                FloPmsDiaAct.launch(getContext());
                return;
            default:
                return;
        }
    }

    @Override
    public void initWidgets(View view) {
        // The initial rows and count are set here, which is why onResume skips its first call.
        refreshPermissionViews();
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void createPresenters(List<AdModule> list) {
    }

    @Override
    public void initDataAndEvents() {
        this.wallpaperActiveAtInit = WallpaperHelper.isWallpaperActive(getContext());
    }

    /**
     * Only request code 10 is handled. Besides RESULT_OK, an active wallpaper also counts as
     * allowed, so the stored setting follows the real state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // Turned off on return from the picker, matching the false set on every resume.
            MyApplication.getApp().setCifEnabled(false);
            if (resultCode == Activity.RESULT_OK || WallpaperHelper.isWallpaperActive(TaskRunner.getAppContext())) {
                StatsTracker.track("sysPermissionResult", new String[]{"functionItem", "pmsionEtr", "permissionItem", "wallpaper", "permissionResult", "allow"});
                WallpaperHelper.getInstance().setEnabled(true);
                return;
            }
            StatsTracker.track("sysPermissionResult", new String[]{"functionItem", "pmsionEtr", "permissionItem", "wallpaper", "permissionResult", "reject"});
            WallpaperHelper.getInstance().setEnabled(false);
        }
    }
}
