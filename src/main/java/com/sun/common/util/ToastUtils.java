/*
 * Every overload ends in show(Context, String). It shows the toast directly on the main thread and
 * otherwise reposts itself through ThreadPool.runUITask.
 */
package com.sun.common.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.app.TaskRunner;

/**
 * Short toasts on the app context, always shown on the main thread.
 */
public class ToastUtils {
    public static void show(String msg) {
        show(TaskRunner.getContext(), msg);
    }

    public static void show(int resId) {
        show(TaskRunner.getContext().getString(resId));
    }

    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The toast is built on the application context rather than the given one.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The reposted call runs on the main thread, so it takes the branch above.
            ThreadPool.runUITask(() -> show(context, msg));
        }
    }
}
