package com.sun.common.applock;

import android.text.TextUtils;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.model.LockAppInfo;
import com.sun.common.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app-lock store: the gesture password (plain text, in the app's prefs), the set of locked
 * packages and the last saved app list. A set password means the lock is on.
 */
public class AppLockManager {
    public static final String KEY_PASSWORD = "sp_app_lock_password";
    public static final String KEY_LOCKED_APPS = "sp_app_lock_apps";
    private static final AppLockManager INSTANCE = new AppLockManager();

    private final List<LockAppInfo> appItems = new ArrayList<>();
    private boolean busy;

    public static AppLockManager getInstance() {
        return INSTANCE;
    }

    public void setPassword(String password) {
        SpUtils.getInstance().putString(KEY_PASSWORD, password);
    }

    /** "" when no password is set. */
    public String getPassword() {
        return SpUtils.getInstance().getString(KEY_PASSWORD);
    }

    public void setLockedApps(Set<String> packages) {
        SpUtils.getInstance().putString(KEY_LOCKED_APPS, TextUtils.join(",", packages));
    }

    public void saveLockedPackages(Set<String> packages) {
        setLockedApps(packages);
    }

    public Set<String> getLockedApps() {
        Set<String> packages = new HashSet<>();
        String joined = SpUtils.getInstance().getString(KEY_LOCKED_APPS);
        if (!TextUtils.isEmpty(joined)) {
            packages.addAll(Arrays.asList(joined.split(",")));
        }
        return packages;
    }

    public void saveAppItems(List<LockAppInfo> items) {
        appItems.clear();
        appItems.addAll(items);
    }

    /**
     * Turns the lock off: the password goes at once, the locked set and app list on the next main
     * loop turn. Until then the lock is busy, so the list page that closes along with this call
     * does not save its old selection back.
     */
    public void unlock() {
        busy = true;
        setPassword("");
        ThreadPool.runUITask(() -> {
            setLockedApps(Collections.<String>emptySet());
            appItems.clear();
            busy = false;
        });
    }

    public boolean isBusy() {
        return busy;
    }
}
