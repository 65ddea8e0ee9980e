package com.sun.common.presenter;

import android.content.Context;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.model.LockAppInfo;
import com.sun.common.mvp.AdModule;
import com.sun.common.view.AppLockRecommendView;

import java.util.List;

/**
 * Loads the apps offered on the first app-lock set-up (launchable user apps, none preselected) on
 * a worker thread and shows them on the main thread.
 */
public class AppLockRecommendPresenter extends AdModule<AppLockRecommendView> {

    public AppLockRecommendPresenter(Context context) {
        super(context);
    }

    public void loadApps() {
        final Context appContext = context.getApplicationContext();
        ThreadPool.runOnNonUIThread(() -> {
            final List<LockAppInfo> apps = AppListPresenter.loadLaunchableApps(appContext);
            ThreadPool.runUITask(() -> {
                AppLockRecommendView view = getView();
                if (view != null) {
                    view.showApps(apps);
                }
            });
        });
    }
}
