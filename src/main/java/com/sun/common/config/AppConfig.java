/*
 * A single shared instance made lazily with double-checked locking. The Active, Pending and
 * PendingShow pairs all read and write the one enabled flag, so any of them changes what the
 * others return.
 */
package com.sun.common.config;

/**
 * State of the floating quick-clean window: one on/off flag (switched off while a fullscreen ad
 * is on screen) and the end of the current cool-down.
 */
public class AppConfig {
    /**
     * volatile lets the unlocked null check see a fully built instance.
     */
    private static volatile AppConfig instance;

    private boolean enabled;
    private long coolDownUntil;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Asks without creating the instance.
     */
    public static boolean hasInstance() {
        return instance != null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return isEnabled();
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    public boolean isPending() {
        return isEnabled();
    }

    public void setPending(boolean pending) {
        setEnabled(pending);
    }

    public boolean isPendingShow() {
        return isEnabled();
    }

    public void setPendingShow(boolean pendingShow) {
        setEnabled(pendingShow);
    }

    /**
     * Resets both the flag and the cool-down end.
     */
    public void clearState() {
        enabled = false;
        coolDownUntil = 0L;
    }

    public void setCoolDown(long ms) {
        // Stores an absolute time: with ms 30000 the cool-down ends 30 s after this call.
        coolDownUntil = System.currentTimeMillis() + ms;
    }
}
