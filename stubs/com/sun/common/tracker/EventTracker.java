package com.sun.common.tracker;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the page/event analytics service (instance API): each event is logged and kept in
 * memory.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public static void track(String event, String[] params) {
        String line = params == null || params.length == 0 ? event : event + " " + Arrays.toString(params);
        EVENTS.add(line);
        Log.d("EventTracker", line);
    }

    public void logEvent(String category, String key, String value) {
        track(category, new String[]{key, value});
    }

    public void onEvent(String category, String key, String value) {
        logEvent(category, key, value);
    }

    public void track(String category, String key, String value) {
        logEvent(category, key, value);
    }

    public void trackEvent(String event, String[] params) {
        track(event, params);
    }

    public void trackEvent(String event, String scene, String unitId, int type, String extra1, String extra2,
                           double value) {
        track(event, new String[]{"scene", scene, "unitId", unitId, "type", String.valueOf(type),
                "extra1", extra1, "extra2", extra2, "value", String.valueOf(value)});
    }

    public void trackAdEvent(String event, String scene, String unitId, int type, String extra1, String extra2,
                             double value) {
        trackEvent(event, scene, unitId, type, extra1, extra2, value);
    }

    public static List<String> getEvents() {
        return EVENTS;
    }
}
