package com.sun.common.app;

import android.content.Context;

import com.rallerel.master.wifi.wifi.MyApplication;

/**
 * Gives the app context to code that has none at hand, static initialisers included.
 */
public class TaskRunner {
    public static Context getContext() {
        return MyApplication.getInstance();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }
}
