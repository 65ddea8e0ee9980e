/*
 * Runs the phone speed-up flow from the home page with the Choreographer paused, so animations
 * move only as frames(n) advances them. waitForResult and backHome poll in small frame steps until
 * the wanted fragment is current, and the cooling tests reuse both. The main test installs seven
 * user apps, scans, releases them, and then checks two later visits. A visit within the time
 * window shows the result directly, and a visit 21 minutes later scans again with the stored
 * memory percent.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Phone speed-up from the home page: the user apps are listed, the rocket plays and the result
 * page tells how many apps were released; the memory percent shown is kept for the next visit.
 */
@RunWith(AppTestRunner.class)
public class PhoneAccelerationFragmentTest {

    @Before
    public void setUp() {
        // With the Choreographer paused, animation time moves only through frames(), so each scan
        // step takes a known number of frames.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances 100 frames per poll, for up to 30 s, until the result fragment is both current and
     * resumed. It then runs 1000 more frames before the caller reads its views.
     */
    static FinishCleanFragment2 waitForResult(ManAct act) {
        waitFor("the result page", 30000, () -> {
            frames(100);
            return act.currentFragment instanceof FinishCleanFragment2 && act.currentFragment.isResumed();
        });
        frames(1000);
        return (FinishCleanFragment2) act.currentFragment;
    }

    /**
     * Presses Back once per poll with 300 frames in between, because getting from the result page
     * to the home fragment may take more than one Back. It fails after 10 s.
     */
    static void backHome(ManAct act) {
        waitFor("the home page", 10000, () -> {
            act.onBackPressed();
            frames(300);
            return act.currentFragment instanceof MainPageFragment;
        });
    }

    @Test
    public void speedUpListsTheUserAppsAndKeepsItsMemoryPercent() {
        for (int i = 0; i < 7; i++) {
            installUserApp("com.example.app" + i, "App " + i);
        }
        ManAct act = startApp().get();
        tapHomeFunction(act, "手机加速");
        PhoneAccelerationFragment page = (PhoneAccelerationFragment) act.currentFragment;
        // 4500 frames let the scan finish before the list and tip text are read.
        frames(4500);
        String percent = page.tvUsePercent.getText().toString();
        // There is one item per installed app. The tip quotes the same percent as the percent
        // view, and that number is what SettingsStore keeps.
        assertEquals(7, page.scanCard.getAllItems().size());
        assertEquals("7个应用正在后台运行，手机内存已经被占用" + percent + "%", page.mTvScanTips.getText().toString());
        assertEquals(Integer.parseInt(percent), SettingsStore.getMemoryPercent());

        page.rlBottom.performClick();
        FinishCleanFragment2 result = waitForResult(act);
        assertEquals("手机已加速", result.mTvFinishTitle.getText().toString());
        String released = result.mTvFinishDesc.getText().toString();
        // Either 5 or 6 of the 7 apps may be released, so both texts are accepted.
        assertTrue(released, released.equals("释放了5个后台应用") || released.equals("释放了6个后台应用"));

        // Within 20 minutes the function goes straight to the result page.
        backHome(act);
        tapHomeFunction(act, "手机加速");
        result = waitForResult(act);
        assertEquals(View.GONE, result.mTvFinishDesc.getVisibility());

        // Later the scan runs again, with the percent of the first visit.
        backHome(act);
        // Moving the last speed-up 21 minutes back puts it outside the 20-minute window, so the
        // scan page opens again instead of the result.
        SettingsStore.setLastSpeedUpTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        tapHomeFunction(act, "手机加速");
        page = (PhoneAccelerationFragment) act.currentFragment;
        frames(4500);
        // The new scan shows the percent stored on the first visit, not a fresh value.
        assertEquals(percent, page.tvUsePercent.getText().toString());
    }

    @Test
    public void theHomeStyleStartsTheRocketAtOnce() {
        SettingsStore.save("Agree");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManAct.class)
                .putExtra(WifiHomeFragment.KEY_S_S_STYLE, 4);
        ManAct act = Robolectric.buildActivity(ManAct.class, intent).setup().get();
        frames(100);
        PhoneAccelerationFragment page = (PhoneAccelerationFragment) act.currentFragment;
        assertEquals(View.VISIBLE, page.lottieRocket.getVisibility());
        String released = waitForResult(act).mTvFinishDesc.getText().toString();
        // Stripping non-digits leaves the released count. With no apps installed it must still
        // fall within 1 to 17.
        int count = Integer.parseInt(released.replaceAll("\\D", ""));
        assertTrue(released, count >= 1 && count <= 17);
    }

    @Test
    public void leavingDuringTheScanLeavesNoPulseRunning() {
        ManAct act = startApp().get();
        tapHomeFunction(act, "手机加速");
        PhoneAccelerationFragment page = (PhoneAccelerationFragment) act.currentFragment;
        frames(1000);
        act.onBackPressed();
        frames(1000);
        assertTrue(act.currentFragment instanceof MainPageFragment);
        // The animator may never have been created; if it was, leaving the page must have stopped
        // it.
        assertTrue(page.cleanAnimatorSet == null || !page.cleanAnimatorSet.isRunning());
    }
}
