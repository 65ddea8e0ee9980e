/*
 * Opens the short-video clean from its home function on one cached video file, then checks the
 * animation page that its clean button opens and the result page after it. Choreographer frames
 * are paused and the clock is moved only by advance, so the three-second hold can be measured from
 * the tap.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.externalFile;
import static com.rallerel.master.wifi.wifi.AppTestSupport.grantStorage;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.tapHomeFunction;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitFor;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitInRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.format.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The cleaning animation as the short-video clean opens it: the video groups, added under the
 * checked root, are selected; the animation swallows Back and holds the result for three seconds;
 * Back on the result goes home past it.
 */
@RunWith(AppTestRunner.class)
public class CleanAnimationFragmentTest {

    @Test
    public void theAnimationHoldsTheResultThreeSecondsAndSwallowsBack() throws Exception {
        grantStorage();
        // One 3000-byte video under an app's cache folder, so the scan has something to select.
        externalFile("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3000, System.currentTimeMillis());
        ShadowChoreographer.setPaused(true);
        ManAct act = startApp().get();
        tapHomeFunction(act, "抖音快手专清");
        VideoCleanFragment page = (VideoCleanFragment) act.currentFragment;
        waitInRealTime("video scan", 30000, () -> page.scanFinished);
        assertTrue(page.garbageGroup.isChecked() && page.browsingCacheGroup.isChecked());

        page.cleanProgress.performClick();
        // Start of the hold, on the same clock that advance moves.
        long tapped = SystemClock.uptimeMillis();
        advance(100);
        CleanAnimationFragment animation = (CleanAnimationFragment) act.currentFragment;
        assertEquals("正在清理" + SizeFormatter.format(page.selectedSize), animation.mTvCleaning.getText().toString());
        // Back is pressed only once the animation runs, to show that it is swallowed at that
        // point.
        waitFor("animation playing", 10000, () -> animation.animating);
        act.onBackPressed();
        // Brings the clock to 2800 ms after the tap, whatever time has already passed, and the
        // animation must still be current. The next 400 ms, reaching 3200 ms, must replace it with
        // the result.
        advance(2800 - (SystemClock.uptimeMillis() - tapped));
        assertSame(animation, act.currentFragment);
        advance(400);
        FinishCleanFragment2 result = (FinishCleanFragment2) act.currentFragment;
        assertEquals("videoClean", result.resultType);
        assertEquals("清理了" + SizeFormatter.format(page.selectedSize) + "垃圾", result.mTvFinishDesc.getText().toString());

        // The result ignores Back until it is initialized. Once it is, Back goes to the home page
        // with nothing left on the back stack, skipping the finished animation.
        waitInRealTime("result settled", 10000, () -> result.initialized);
        act.onBackPressed();
        advance(100);
        assertTrue(act.currentFragment instanceof MainPageFragment);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
    }
}
