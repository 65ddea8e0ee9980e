/*
 * Checks the exit screen opened by pressing back on the launcher: with no ad it finishes itself
 * three seconds after setup, and once an ad is reported shown it stays open past that.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallerel.master.wifi.wifi.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The exit screen: it closes itself three seconds on unless an ad has shown.
 */
@RunWith(AppTestRunner.class)
public class ExitAppAdActivityTest {

    @Test
    public void backAtTheRootOpensTheExitScreenWhichClosesAfterThreeSeconds() {
        ManAct act = startApp().get();
        act.onBackPressed();
        // The captured intent is used to build both exit screens below, so each one starts as the
        // back press would start it.
        Intent exit = shadowOf(act).getNextStartedActivity();

        ExitAppAdActivity screen = Robolectric.buildActivity(ExitAppAdActivity.class, exit).setup().get();
        advance(2900);
        assertFalse(screen.isFinishing());
        // The clock is now 2900 + 100 = 3000 ms after setup, the exact point at which the screen
        // must finish.
        advance(100);
        assertTrue(screen.isFinishing());

        ExitAppAdActivity withAd = Robolectric.buildActivity(ExitAppAdActivity.class, exit).setup().get();
        // Reports an ad as shown, closable and express, before any time passes; the screen must
        // then stay open even 3500 ms on.
        withAd.updateAdState(true, true);
        advance(3500);
        assertFalse(withAd.isFinishing());
    }
}
