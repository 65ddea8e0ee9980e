package com.growingio.android.sdk.utils;

import com.money.common.utils.thread.ThreadPool;

/**
 * Stand-in for GrowingIO's thread helper: posts to the main thread.
 */
public class ThreadUtils {
    public static void runOnUiThread(Runnable task) {
        ThreadPool.runUITask(task);
    }
}
