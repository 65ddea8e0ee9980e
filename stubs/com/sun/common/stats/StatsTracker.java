/*
 * Every overload ends in track(event, params), which logs the event plus any non-empty params and
 * appends that line to a synchronized list that getEvents returns as it is.
 */
package com.sun.common.stats;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service: each event is logged and kept in memory.
 */
public class StatsTracker {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void track(String event) {
        track(event, new String[0]);
    }

    public static void track(String event, String[] params) {
        String line = params == null || params.length == 0 ? event : event + " " + Arrays.toString(params);
        EVENTS.add(line);
        Log.d("StatsTracker", line);
    }

    public static void trackWithParams(String event, String[] params) {
        track(event, params);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(String event, String[] params) {
        track(event, params);
    }

    public static void onEvent(String event) {
        track(event);
    }

    public static void onEvent(String event, String[] params) {
        track(event, params);
    }

    public static void onEventWithParams(String event, String[] params) {
        track(event, params);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void logEventWithParams(String event, String[] params) {
        track(event, params);
    }

    public static void report(String event, String[] params) {
        track(event, params);
    }

    public static List<String> getEvents() {
        return EVENTS;
    }
}
