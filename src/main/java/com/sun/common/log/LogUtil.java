/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null".
 * Both debug and log write at debug level, and info writes at info level.
 */
package com.sun.common.log;

import android.util.Log;

/**
 * Log helper over android.util.Log; every name takes (tag, message).
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
