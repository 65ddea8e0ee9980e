/*
 * A Disposable whose cleanup hook onDispose runs at most once, guarded by the atomic flag. A
 * dispose call made off the main thread posts the hook to the Android main thread instead of
 * running it inline.
 */
package com.android.thread;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    public abstract void onDispose();

    @Override
    public final void dispose() {
        // Only the first of any concurrent dispose calls wins the compareAndSet; later calls do
        // nothing.
        if (disposed.compareAndSet(false, true)) {
            // onDispose always runs on the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDispose();
                    }
                });
            }
        }
    }


    @Override
    public final boolean isDisposed() {
        // Becomes true as soon as dispose is called, even before a scheduled onDispose has run.
        return disposed.get();
    }
}
