package com.sun.common.task;

import android.os.Handler;
import android.os.Looper;

/**
 * A job with a priority that runs on the main thread: at once when called there, else posted.
 */
public abstract class DelayedTask implements Runnable {
    public final int priority;

    public DelayedTask(int priority) {
        this.priority = priority;
    }

    @Override
    public abstract void run();

    public void execute() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run();
        } else {
            new Handler(Looper.getMainLooper()).post(this);
        }
    }

    public void start() {
        execute();
    }

    public void runNow() {
        execute();
    }
}
