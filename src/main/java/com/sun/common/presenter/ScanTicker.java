package com.sun.common.presenter;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.mvp.AdModule;
import com.sun.common.view.JunkScanView;

import java.util.List;

/**
 * Feeds a JunkScanView the scan line on the main thread: one name every 100 ms, round the list,
 * until stopped. Stopping tells the view to drop the line.
 */
final class ScanTicker implements Runnable {
    static final long INTERVAL_MS = 100;

    private final AdModule<? extends JunkScanView> presenter;
    private List<String> names;
    private int index;
    private boolean running;

    ScanTicker(AdModule<? extends JunkScanView> presenter) {
        this.presenter = presenter;
    }

    void start(List<String> names) {
        this.names = names;
        index = 0;
        if (!running) {
            running = true;
            ThreadPool.runUITask(this);
        }
    }

    void stop(boolean tellView) {
        boolean wasRunning = running;
        running = false;
        ThreadPool.removeUITaskCallbacks(this);
        JunkScanView view = presenter.getView();
        if (wasRunning && tellView && view != null) {
            view.onScanProgress(false, null);
        }
    }

    @Override
    public void run() {
        JunkScanView view = presenter.getView();
        if (!running || view == null) {
            running = false;
            return;
        }
        String name = names.isEmpty() ? "" : names.get(index++ % names.size());
        view.onScanProgress(true, name);
        ThreadPool.runUITask(this, INTERVAL_MS);
    }
}
