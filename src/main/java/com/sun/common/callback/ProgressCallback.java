package com.sun.common.callback;

/**
 * Progress of a running job, delivered on the main thread.
 *
 * @param <T> what the job hands back when it completes
 */
public abstract class ProgressCallback<T> {
    public abstract void onError(Throwable throwable);

    public abstract void onProgress(long current, long total);

    public abstract void onComplete(T result);
}
