package com.money.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's common thread helper: main-thread tasks go to a main-looper Handler,
 * background tasks to a cached thread pool.
 */
public class ThreadPool {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public static void runUITask(Runnable task) {
        MAIN.post(task);
    }

    public static void runUITask(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeUITaskCallbacks(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    public static void runOnNonUIThread(Runnable task) {
        WORKERS.execute(task);
    }
}
