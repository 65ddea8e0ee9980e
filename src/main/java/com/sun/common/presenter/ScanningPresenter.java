package com.sun.common.presenter;

import android.content.Context;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.mvp.AdModule;
import com.sun.common.view.JunkScanView;

import java.util.List;

/**
 * Base of the junk scan presenters: while scanning, it feeds the JunkScanView the scan line on the
 * main thread, one name every 100 ms, round the list, until stopped. Stopping tells the view to
 * drop the line.
 */
abstract class ScanningPresenter extends AdModule<JunkScanView> {
    static final long INTERVAL_MS = 100;

    private final Runnable tick = this::tick;
    private List<String> names;
    private int index;
    private boolean running;

    ScanningPresenter(Context context) {
        super(context);
    }

    /** The names the scan line goes through. */
    abstract List<String> scanNames();

    public void setScanning(boolean scanning) {
        if (!scanning) {
            stop(true);
            return;
        }
        names = scanNames();
        index = 0;
        if (!running) {
            running = true;
            ThreadPool.runUITask(tick);
        }
    }

    private void stop(boolean tellView) {
        boolean wasRunning = running;
        running = false;
        ThreadPool.removeUITaskCallbacks(tick);
        JunkScanView view = getView();
        if (wasRunning && tellView && view != null) {
            view.onScanProgress(false, null);
        }
    }

    private void tick() {
        JunkScanView view = getView();
        if (!running || view == null) {
            running = false;
            return;
        }
        String name = names.isEmpty() ? "" : names.get(index++ % names.size());
        view.onScanProgress(true, name);
        ThreadPool.runUITask(tick, INTERVAL_MS);
    }

    @Override
    public void destroy() {
        stop(false);
    }
}
