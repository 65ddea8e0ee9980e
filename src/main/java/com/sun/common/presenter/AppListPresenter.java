/*
 * Builds the app-lock list in two stages. loadLaunchableApps lists the apps with the lock flag
 * off, then loadAppList applies the current locked set and hands the list to the view. The work
 * runs on a worker thread, and only the finished list crosses to the main thread.
 */
package com.sun.common.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.applock.AppLockManager;
import com.sun.common.view.AppListView;
import com.sun.common.model.LockAppInfo;
import com.sun.common.mvp.AdModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the apps the lock can guard (launchable user apps other than this one) on a worker thread,
 * each marked locked when AppLockManager holds it, and shows them on the main thread.
 */
public class AppListPresenter extends AdModule<AppListView> {

    public AppListPresenter(Context context) {
        super(context);
    }

    public void loadAppList() {
        // The application context is captured so the worker thread holds no reference to the
        // screen's context.
        final Context appContext = context.getApplicationContext();
        ThreadPool.runOnNonUIThread(() -> {
            final List<LockAppInfo> apps = loadLaunchableApps(appContext);
            Set<String> locked = AppLockManager.getInstance().getLockedApps();
            for (LockAppInfo app : apps) {
                // Each row's flag comes from membership in the locked set. A locked package that
                // is no longer launchable simply does not appear.
                app.setLocked(locked.contains(app.getPackageName()));
            }
            ThreadPool.runUITask(() -> {
                // The view is read on the main thread at delivery time; if it was detached
                // meanwhile, the result is dropped.
                AppListView view = getView();
                if (view != null) {
                    view.showAppList(apps);
                }
            });
        });
    }

    /** Launchable user apps other than this one, once per package, none locked. */
    public static List<LockAppInfo> loadLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<LockAppInfo> apps = new ArrayList<>();
        Set<String> listed = new HashSet<>();
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
            // Skips system apps, this app and repeated packages. A package with two launcher
            // activities appears once, because listed.add returns false the second time.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || context.getPackageName().equals(info.packageName)
                    || !listed.add(info.packageName)) {
                continue;
            }
            apps.add(new LockAppInfo(info.packageName, info.loadLabel(pm).toString(), info.loadIcon(pm), false));
        }
        return apps;
    }
}
