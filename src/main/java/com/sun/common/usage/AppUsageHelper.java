package com.sun.common.usage;

import android.app.Activity;

import com.sun.common.log.LogUtil;

/**
 * Hook called when usage access has just been granted. No app-lock monitor exists to start, so it
 * only notes the grant, once per process.
 */
public class AppUsageHelper {
    private static boolean granted;

    public static void onUsagePermissionGranted(Activity activity) {
        if (granted) {
            return;
        }
        granted = true;
        LogUtil.d("AppUsageHelper", "usage access granted");
    }

    public static void requestUsageAccess(Activity activity) {
        onUsagePermissionGranted(activity);
    }
}
