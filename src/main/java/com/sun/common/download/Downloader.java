/*
 * A single shared instance runs at most one OkHttp call at a time. Every download or cancel raises
 * a generation counter; each callback carries the generation it began under and runs on the main
 * thread only if that value is still current. So starting a new download silences the old one even
 * if its bytes or results are already in flight. save streams the body to disk in 8 KB chunks,
 * posting progress no more than about every 100 ms, then a final progress and the completion.
 */
package com.sun.common.download;

import android.os.Handler;
import android.os.Looper;

import com.sun.common.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams one download at a time to its file with OkHttp. Progress (about every 100 ms), completion
 * and errors reach the callback on the main thread; cancel() stops the transfer and drops every
 * callback not yet delivered.
 */
public class Downloader {
    private static final long PROGRESS_INTERVAL = 100;
    private static Downloader instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written under the lock but read by the OkHttp worker in save and by main-thread posts, so it
     * is volatile.
     */
    private volatile int generation;
    private Call call;

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public synchronized void download(final DownloadTask task, final ProgressCallback<DownloadTask> callback) {
        // Cancels the previous download and raises the generation, so its queued callbacks are
        // dropped.
        cancel();
        // Read after cancel raised it, so it is this download's own generation.
        final int current = generation;
        call = client.newCall(new Request.Builder().url(task.getUrl()).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(current, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Any non-2xx reply, for example "HTTP 404", goes to onError like a
                        // network failure.
                        throw new IOException("HTTP " + response.code());
                    }
                    save(current, task, response.body(), callback);
                } catch (IOException e) {
                    postError(current, callback, e);
                } finally {
                    // Closes the body on success, error and cancel alike.
                    response.close();
                }
            }
        });
    }

    public synchronized void cancel() {
        generation++;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void save(int current, final DownloadTask task, ResponseBody body,
            final ProgressCallback<DownloadTask> callback) throws IOException {
        // OkHttp gives -1 when the length is unknown, and that value reaches onProgress as total.
        final long total = body.contentLength();
        File file = new File(task.getSavePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long read = 0;
        // Starts far in the past so the first chunk posts progress; half of Long.MIN_VALUE keeps
        // now - lastPost from overflowing.
        long lastPost = Long.MIN_VALUE / 2;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                // Once superseded it stops with no further callbacks; the file keeps the bytes
                // already written.
                if (current != generation) {
                    return;
                }
                out.write(buffer, 0, count);
                read += count;
                // nanoTime in milliseconds does not jump when the wall clock is changed.
                long now = System.nanoTime() / 1000000L;
                // Example: chunks at 0, 40, 90 and 130 ms post progress only at 0 and 130.
                if (now - lastPost >= PROGRESS_INTERVAL) {
                    lastPost = now;
                    postProgress(current, callback, read, total);
                }
            }
        }
        // A last progress with the full byte count always goes out, posted before the completion
        // so the handler delivers the two in that order.
        postProgress(current, callback, read, total);
        post(current, new Runnable() {
            @Override
            public void run() {
                callback.onComplete(task);
            }
        });
    }

    private void postProgress(int current, final ProgressCallback<DownloadTask> callback,
            final long read, final long total) {
        post(current, new Runnable() {
            @Override
            public void run() {
                callback.onProgress(read, total);
            }
        });
    }

    private void postError(int current, final ProgressCallback<DownloadTask> callback, final Throwable e) {
        post(current, new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    /** Runs on the main thread unless cancel() or another download came first. */
    private void post(final int current, final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again when the post runs, so a cancel after posting but before delivery
                // still drops it.
                if (current == generation) {
                    action.run();
                }
            }
        });
    }
}
