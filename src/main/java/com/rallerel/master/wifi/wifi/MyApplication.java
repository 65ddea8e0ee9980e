/*
 * Keeps the process-wide instance and counts started activities, posting an IsAppBackEvent when
 * the last one stops. It also turns package broadcasts into bus events: AppInstallEvent for both
 * an add and a removal, AppRefreshEvent for an add, and AfterUninstallEvent with the package name
 * for a removal. onCreate stores the instance first, so the statics return it to the push set-up
 * and the receivers registered after it. The three flags change only through their setters, and
 * setFeatureEnabled goes through setCifEnabled.
 */
package com.rallerel.master.wifi.wifi;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.android.push.PushManager;
import com.rallerel.master.wifi.wifi.bean.event.AfterUninstallEvent;
import com.rallerel.master.wifi.wifi.bean.event.AppRefreshEvent;
import com.rallerel.master.wifi.wifi.bean.event.IsAppBackEvent;
import com.rallerel.master.wifi.wifi.http.broacastReceiver.NetworkChangeReceiver;
import com.sun.common.event.AppInstallEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The application: holds the app context, the flags the screens set while the user is sent
 * elsewhere, and tells the pages when the app goes to the background or a package comes or goes.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private boolean adShowing;
    private boolean settingWallpaper;
    private boolean cifEnabled;
    private int startedActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    public static MyApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate and before PushManager.initPush, so any code that calls
        // getInstance or getApp during the rest of start-up gets this object and not null.
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started minus stopped activities. When one screen opens another, the new
                // one starts before the old one stops: a switch goes 1, 2, 1 and never touches 0,
                // while pressing Home goes 1 to 0.
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Posted on every drop to 0, so each trip to the background sends one event.
                if (startedActivities == 0) {
                    EventBus.getDefault().post(new IsAppBackEvent());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry the package as a package: URI, so a filter without this data
        // scheme would match none of them.
        packages.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new AppInstallEvent());
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    EventBus.getDefault().post(new AppRefreshEvent());
                }
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && intent.getData() != null) {
                    // For package:a.b the scheme-specific part is a.b, the name of the removed
                    // package.
                    EventBus.getDefault().post(new AfterUninstallEvent(intent.getData().getSchemeSpecificPart()));
                }
            }
        }, packages);
        PushManager.initPush(this, false);
        // Registered in code because newer Android versions do not deliver CONNECTIVITY_ACTION to
        // receivers declared in the manifest.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    public void setSettingWallpaper(boolean settingWallpaper) {
        this.settingWallpaper = settingWallpaper;
    }

    public void setCifEnabled(boolean cifEnabled) {
        this.cifEnabled = cifEnabled;
    }

    public void setFeatureEnabled(boolean enabled) {
        setCifEnabled(enabled);
    }
}
