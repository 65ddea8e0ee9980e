/*
 * Reaches the result page from the home tab's clean button with a recent last-clean time set,
 * which opens the clean result directly. The first test marks the network as connected Wi-Fi and
 * moves the stored network-check time to decide whether the safety card appears. The other two
 * destroy the activity while the page is still animating and check that the animation stops.
 * Choreographer frames are paused once the home tab shows, so animations advance only as the clock
 * is moved.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitInRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The result page's own rules, on the clean result the home page's clean button opens after a
 * recent clean: Back waits for the page to settle, the deep-clean card, and the network-safety
 * card offered on Wi-Fi once the last network check is 20 minutes old.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinishCleanFragment2Test {

    @Test
    public void cardsOfTheCleanResult() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A clean and a network check have both just been done: the button opens the clean result,
        // and no safety card is offered.
        SettingsStore.setLastCleanTime(System.currentTimeMillis());
        SettingsStore.setNetSafeTime(System.currentTimeMillis());
        ManAct act = startApp().get();
        act.viewPager.setCurrentItem(1);
        advance(100);
        ShadowChoreographer.setPaused(true);
        MainPageFragment home = (MainPageFragment) act.tabs[1];

        FinishCleanFragment2 result = openResult(act, home);
        assertEquals("garbageClean", result.resultType);
        // Back before the page has settled is ignored, so the result stays current.
        act.onBackPressed();
        advance(100);
        assertSame(result, act.currentFragment);
        waitInRealTime("result settled", 10000, () -> result.initialized);
        // R.id.x1 is the safety card's text; it is absent while the last check is recent.
        assertNull(result.getView().findViewById(R.id.x1));

        // Deep clean right after a clean shows its result as already clean.
        assertEquals(View.VISIBLE, result.deepCleanLayout.getVisibility());
        result.tvDeepClean.performClick();
        advance(100);
        FinishCleanFragment2 deep = (FinishCleanFragment2) act.currentFragment;
        assertEquals("deep_clean", deep.resultType);
        // Right after a clean, the deep-clean result opens already marked as cleaned.
        assertTrue(deep.isCleaned);
        waitInRealTime("deep result settled", 10000, () -> deep.initialized);
        act.onBackPressed();
        advance(100);
        assertTrue(act.currentFragment instanceof MainPageFragment);

        // 21 minutes ago (1,260,000 ms) is past the 20-minute mark, so the next result offers the
        // safety card.
        SettingsStore.setNetSafeTime(System.currentTimeMillis() - 21 * 60 * 1000L);
        FinishCleanFragment2 again = openResult(act, home);
        waitInRealTime("result settled", 10000, () -> again.initialized);
        TextView card = again.getView().findViewById(R.id.x1);
        assertEquals("当前网络有潜在风险\n建议立即查杀", card.getText().toString());
        ((View) card.getParent()).performClick();
        assertTrue(act.currentFragment instanceof ArpCheckFragment);
    }

    @Test
    public void closingTheAppWhileTheBannerShrinksEndsThePage() {
        SettingsStore.setLastCleanTime(System.currentTimeMillis());
        ActivityController<ManAct> app = startApp();
        FinishCleanFragment2 result = openResultOnTheCleanTab(app.get());
        // The banner animator exists and has started before the activity is destroyed.
        waitInRealTime("the banner", 10000, () -> result.bannerAnimator != null && result.bannerAnimator.isStarted());
        app.pause().stop().destroy();
        advance(2000);
        // Two seconds after destroy, the page has still not marked itself initialized.
        assertFalse(result.initialized);
    }

    @Test
    public void closingTheAppAsTheResultOpensStopsItsFinishAnimation() {
        SettingsStore.setLastCleanTime(System.currentTimeMillis());
        ActivityController<ManAct> app = startApp();
        LottieAnimationView finish = openResultOnTheCleanTab(app.get()).mLottieFinishClean;
        app.pause().stop().destroy();
        // The composition loads off the main thread, so this wait runs in real time. Advancing
        // five seconds afterwards must leave the animation stopped.
        waitInRealTime("the finish animation loaded", 10000, () -> finish.getComposition() != null);
        advance(5000);
        assertFalse(finish.isAnimating());
    }

    /** Shows the clean tab and taps its clean button. */
    private static FinishCleanFragment2 openResultOnTheCleanTab(ManAct act) {
        act.viewPager.setCurrentItem(1);
        advance(100);
        // Frames are paused only after the 100 ms tab switch, so later animation frames run only
        // as the clock moves.
        ShadowChoreographer.setPaused(true);
        return openResult(act, (MainPageFragment) act.tabs[1]);
    }

    /**
     * Taps the clean button and returns the fragment that is current after 100 ms of clock. The
     * cast fails if that fragment is not a result page.
     */
    private static FinishCleanFragment2 openResult(ManAct act, MainPageFragment home) {
        home.tvClean.performClick();
        advance(100);
        return (FinishCleanFragment2) act.currentFragment;
    }
}
