/*
 * Runs the cooling flow with the Choreographer paused, reusing waitForResult and backHome from the
 * speed-up tests. battery() posts a sticky battery broadcast carrying a temperature. coolDown
 * opens the page, waits for the scan to complete, taps the button and returns the image folder the
 * cooling animation loaded, which the temperature selects. A second visit soon after a cooling
 * goes straight to the result, and zeroing the stored cooling time makes the scan run again.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.backHome;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

/**
 * Phone cooling from the home page: the user apps are listed while the scan runs, and the battery
 * temperature picks the cooling animation before the result page.
 */
@RunWith(AppTestRunner.class)
public class PhoneCoolingFragmentTest {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * The temperature is in tenths of a degree: 330 is 33.0 °C and 412 is 41.2 °C. The broadcast
     * is sticky, so a receiver registered later still gets it.
     */
    private static void battery(int tenthsOfDegree) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    /** Opens cooling, lets the scan end, taps the button and returns the animation folder used. */
    private static String coolDown(ManAct act) {
        tapHomeFunction(act, "手机降温");
        return coolDown(act, (PhoneCoolingFragment) act.currentFragment);
    }

    /**
     * Polls in 100-frame steps, for up to 10 s, until the description shows the scan-complete
     * text, then expects the progress to be at its full 1000. The folder is read 100 frames after
     * the tap, before the result page takes over.
     */
    private static String coolDown(ManAct act, PhoneCoolingFragment page) {
        waitFor("the scan end", 10000, () -> {
            frames(100);
            return "扫描完成".contentEquals(page.tvDesc.getText());
        });
        assertEquals(1000, page.mCleanProgress.getProgress());
        page.rlPhoneCooling.performClick();
        frames(100);
        String folder = page.initLottie.getImageAssetsFolder();
        assertEquals("手机已降温", waitForResult(act).mTvFinishTitle.getText().toString());
        return folder;
    }

    @Test
    public void coolingListsTheUserAppsAndPlaysTheBelow35Animation() {
        for (int i = 0; i < 5; i++) {
            installUserApp("com.example.app" + i, "App " + i);
        }
        battery(330);
        ManAct act = startApp().get();
        // The baseline is taken after start-up, so only events from this visit are compared.
        int shown = scanShownEvents();
        tapHomeFunction(act, "手机降温");
        PhoneCoolingFragment page = (PhoneCoolingFragment) act.currentFragment;
        frames(1100);
        // One scan is reported once, however many apps it lists.
        assertEquals(shown + 1, scanShownEvents());
        // The expanded header and one row per user app.
        assertEquals(6, ((RecyclerView) page.processListAdapter.getContentView()).getAdapter().getItemCount());
        // At 33.0 °C the animation uses the below-35 folder.
        assertEquals("temperature_down_less35", coolDown(act, page));
    }

    @Test
    public void aHotBatteryPlaysTheHotAnimationAndARecentCoolingSkipsToTheResult() {
        battery(412);
        ManAct act = startApp().get();
        // At 41.2 °C the animation uses the hot folder.
        assertEquals("temperature_down", coolDown(act));

        backHome(act);
        tapHomeFunction(act, "手机降温");
        // The cooling just done makes this visit skip the scan and show the result.
        assertEquals("手机已降温", waitForResult(act).mTvFinishTitle.getText().toString());

        // Without a battery temperature the page assumes 28 °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        // Zeroing the last cooling time lets the next visit scan again; with no temperature extra,
        // the assumed 28 °C falls below 35.
        SettingsStore.setLastCoolDownTime(0);
        backHome(act);
        assertEquals("temperature_down_less35", coolDown(act));
    }

    private static int scanShownEvents() {
        // Counts this one event name among all recorded events, so a test can compare the counts
        // before and after a scan.
        return Collections.frequency(StatsTracker.getEvents(), "coolDownScanningResultPageShow");
    }

    @Test
    public void leavingDuringTheScanLeavesNoPulseRunning() {
        ManAct act = startApp().get();
        tapHomeFunction(act, "手机降温");
        PhoneCoolingFragment page = (PhoneCoolingFragment) act.currentFragment;
        frames(500);
        act.onBackPressed();
        frames(5000);
        assertTrue(act.currentFragment instanceof MainPageFragment);
        // The animator may never have been created; if it was, leaving during the scan must have
        // stopped it.
        assertTrue(page.animatorSet == null || !page.animatorSet.isRunning());
    }
}
