/*
 * Typed get and put pairs over the private preference file FILE, all reached through the single
 * instance. Each call fetches the file from the application context held by TaskRunner, and each
 * write is committed with apply().
 */
package com.sun.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.common.app.TaskRunner;

/**
 * The app's key-value store: one SharedPreferences file, shared by the settings and the app lock.
 */
public class SpUtils {
    public static final String FILE = "app_prefs";
    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /** Read on each call, so the store always belongs to the running application. */
    private SharedPreferences prefs() {
        return TaskRunner.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // get right after a put sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", never null. Storing null through putString removes the key,
        // so it also reads back as "".
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
