/*
 * Exercises the ad presenters through the app's own code. With no ad to show, showAd must run the
 * waiting task itself. A presenter must register once with its owner's lifecycle and unregister
 * when that owner is destroyed, both for a bare activity and for the home tab fragment of the
 * started app.
 */
package com.rallerel.master.wifi.wifi.mvp.presenter;

import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.v4.app.FragmentActivity;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.fragment.WifiHomeFragment;
import com.sun.common.ad.AdManager;
import com.sun.common.task.DelayedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The ad presenters as the screens use them: with no ad to show the waiting task goes on at once,
 * and a presenter leaves its owner's lifecycle when the owner ends.
 */
@RunWith(AppTestRunner.class)
public class FullscreenAdProviderPresenterTest {

    /**
     * The observer count is read from the LifecycleRegistry behind the owner, so before-and-after
     * counts show one presenter being added or removed.
     */
    private static int observers(LifecycleOwner owner) {
        return ((LifecycleRegistry) owner.getLifecycle()).getObserverCount();
    }

    @Test
    public void showAdWithNoAdRunsTheTaskAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean[] ran = {false};
        // No ad is available for "news" here, so showAd runs the task synchronously; that is why
        // ran is checked at once, without idling the looper.
        AdManager.getInstance().getFullscreenPresenter("news").showAd(activity, new DelayedTask(1) {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        assertTrue(ran[0]);
    }

    @Test
    public void presentersLeaveTheirOwnersLifecycleWhenItEnds() {
        ActivityController<FragmentActivity> owner = Robolectric.buildActivity(FragmentActivity.class).setup();
        int before = observers(owner.get());
        // The constructor alone registers the presenter as an observer of the activity's
        // lifecycle; no reference to it is kept.
        new AdProviderPresenter(owner.get(), 120, 2048L, "settingbottomad", null, null);
        assertEquals(before + 1, observers(owner.get()));
        owner.pause().stop().destroy();
        assertEquals(before, observers(owner.get()));

        // The home tab's presenter is owned by the fragment, not the activity, so its observer is
        // counted on the fragment.
        ActivityController<ManAct> app = startApp();
        WifiHomeFragment wifi = (WifiHomeFragment) app.get().tabs[0];
        assertEquals(wifi, wifi.adPresenter.lifecycleOwner);
        int withPresenter = observers(wifi);
        assertTrue(withPresenter > 0);
        app.pause().stop().destroy();
        // Destroying the activity ends the fragment's lifecycle too, and exactly one observer, the
        // presenter, must leave.
        assertEquals(withPresenter - 1, observers(wifi));
    }
}
