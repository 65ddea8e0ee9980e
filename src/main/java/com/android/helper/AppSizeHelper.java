package com.android.helper;

import android.app.AppOpsManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.sun.common.app.TaskRunner;

import java.io.File;

/**
 * Size of an installed app in bytes: code, data and cache from the storage stats when usage access
 * allows it, otherwise the length of its APK.
 */
public class AppSizeHelper {

    public static long getAppSize(String packageName) {
        Context context = TaskRunner.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasUsageAccess(context)) {
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
                // The data bytes already include the cache.
                return stats.getAppBytes() + stats.getDataBytes();
            } catch (Exception e) {
                // no stats for this package: the APK length below
            }
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.sourceDir == null ? 0 : new File(info.sourceDir).length();
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
