/*
 * Starts the main activity with launcher style 3 so that it opens on the antivirus scan. open()
 * saves the agreement value, builds and sets up the activity, runs 32 frames and picks the
 * SafeFragment from the fragment manager. The controller is kept in a field so that each test can
 * pause, stop and destroy the activity when it ends.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The "antivirus" entry (launcher style 3): the scan animation counts to 100 %, then the result
 * page; leaving while it counts goes back to the Wi-Fi tab.
 */
@RunWith(AppTestRunner.class)
public class SafeFragmentTest {

    ActivityController<ManAct> app;

    SafeFragment open() {
        SettingsStore.save("Agree");
        app = Robolectric.buildActivity(ManAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ManAct.class)
                        .putExtra(WifiHomeFragment.KEY_S_S_STYLE, 3)).setup();
        frames(32);
        return (SafeFragment) app.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SafeFragment).findFirst().get();
    }

    @Test
    public void countsUpThenOpensTheSafeResult() {
        SafeFragment safe = open();
        // 3000 ms cover the count-up. The counter ends at 100% and is hidden once the result page
        // is shown.
        advance(3000);
        assertEquals("100%", safe.mTvValue.getText().toString());
        assertEquals(View.GONE, safe.mTvValue.getVisibility());
        FinishCleanFragment2 result = (FinishCleanFragment2) app.get().currentFragment;
        // The result page is told what it reports through its arguments, under the keys ex_type
        // and ex_text.
        assertEquals("safe", result.getArguments().getString("ex_type"));
        assertEquals("应用已安全", result.getArguments().getString("ex_text"));
        app.pause().stop().destroy();
    }

    @Test
    public void leavingWhileTheCounterRunsReturnsHome() {
        // Frames are paused only in this test, so the counter moves only as frames() drives it.
        // The test waits in real time until the animator exists, then runs 500 frames so that it
        // is mid-run when Back is pressed.
        ShadowChoreographer.setPaused(true);
        SafeFragment safe = open();
        waitInRealTime("the scan", 10000, () -> safe.progressAnimator != null);
        frames(500);
        assertTrue(safe.progressAnimator.isRunning());
        app.get().onBackPressed();
        frames(3000);
        // assertSame requires the very tab instance held in tabs[0], not a new fragment.
        assertSame(app.get().tabs[0], app.get().currentFragment);
        app.pause().stop().destroy();
    }
}
