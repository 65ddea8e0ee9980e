package com.rallerel.master.wifi.wifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: starting the app from its launcher and waiting for work that runs on the
 * app's worker threads or on the paused main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the launcher past the first-run agreement, as a returning user sees it. */
    public static ActivityController<ManAct> startApp() {
        SettingsStore.save("Agree");
        ActivityController<ManAct> controller = Robolectric.buildActivity(ManAct.class).setup();
        idle();
        return controller;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, letting worker threads run in between. */
    public static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
