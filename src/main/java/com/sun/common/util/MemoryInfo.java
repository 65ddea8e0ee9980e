package com.sun.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.sun.common.app.TaskRunner;

/**
 * Device memory in bytes, from ActivityManager.
 */
public class MemoryInfo {
    private static ActivityManager.MemoryInfo read() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) TaskRunner.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getAvailableMemory() {
        return read().availMem;
    }

    /** Total memory, never 0 (the VM limit stands in when the system reports none). */
    public static long getTotalMemory() {
        long total = read().totalMem;
        return total > 0 ? total : Runtime.getRuntime().maxMemory();
    }
}
