/*
 * Runs one Wi-Fi scan at a time: refreshWifiList sets the scanning flag, WifiScanner runs on a
 * ThreadPool worker, and then, on the main thread, the flag is cleared and the view attached at
 * that moment gets either the list or an error text.
 */
package com.sun.common.presenter;

import android.content.Context;

import com.android.clean.WifiScanner;
import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.sun.common.contract.WifiListView;
import com.sun.common.mvp.AdModule;

import java.util.List;

/**
 * Builds the nearby Wi-Fi list with WifiScanner on a worker thread and hands it to the view on the
 * main thread. A request made while a scan is running is dropped.
 */
public class WifiListPresenter extends AdModule<WifiListView> {
    /**
     * Set before the worker starts and cleared only in the main-thread step, so a call that comes
     * before that step returns without scanning.
     */
    private boolean scanning;

    public WifiListPresenter(Context context) {
        super(context);
    }

    public void refreshWifiList(final boolean force) {
        if (scanning || context == null) {
            return;
        }
        scanning = true;
        final Context appContext = context.getApplicationContext();
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                List<WifiBean> list = null;
                String error = null;
                try {
                    list = WifiScanner.getInstance(appContext).scanWifi(force);
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null", so any exception
                    // leaves message non-null and the error branch is taken.
                    error = String.valueOf(e.getMessage());
                }
                final List<WifiBean> result = list;
                final String message = error;
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the view check, so a scan that finishes after the view is
                        // gone still lets the next request run.
                        scanning = false;
                        WifiListView view = getView();
                        if (view == null) {
                            return;
                        }
                        if (message == null) {
                            // A scanner that returns null without throwing reaches the view as a
                            // null list.
                            view.onWifiListLoaded(result);
                        } else {
                            view.onWifiListError(message);
                        }
                    }
                });
            }
        });
    }
}
