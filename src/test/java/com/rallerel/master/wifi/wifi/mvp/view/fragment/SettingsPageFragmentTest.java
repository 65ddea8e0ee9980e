/*
 * Tests the settings page reached from the home tab, with the Choreographer paused. setUp starts
 * the app, opens the home tab and keeps the controller, activity and home fragment in fields.
 * openSettings clicks the settings entry and returns the current fragment, and tap clicks, idles
 * and advances 300 ms so that each tap lands in a new frame. The first test follows the
 * quick-clean switch through the overlay permission, a reopened page and a permission withdrawn
 * while paused. The second checks where each row leads.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.almighty.wifi.R;
import com.android.clean.CleanSettings;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.FloPmsDiaAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.SecPriAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.UsPriAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/**
 * The settings page as the home tab opens it: the quick-clean switch and the rows.
 */
@RunWith(AppTestRunner.class)
public class SettingsPageFragmentTest {
    private ActivityController<ManAct> controller;
    private ManAct act;
    private MainPageFragment home;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        controller = startApp();
        act = controller.get();
        act.findViewById(R.id.tab_home).performClick();
        advance(800);
        // tabs[1] is the home fragment, whose red dot is checked against the quick-clean state
        // later.
        home = (MainPageFragment) act.tabs[1];
    }

    private SettingsPageFragment openSettings() {
        // idle lets the click's fragment change run, and the extra 300 ms let the page appear
        // before it is read.
        act.findViewById(R.id.qi).performClick();
        idle();
        advance(300);
        return (SettingsPageFragment) act.currentFragment;
    }

    /** Taps a view as the user does; the page's click listeners ignore a second tap in one frame. */
    private void tap(View view) {
        view.performClick();
        idle();
        advance(300);
    }

    @Test
    public void quickCleanNeedsTheOverlayAndKeepsItsStateWhenReopened() {
        // The home red dot shows while quick clean is off.
        assertEquals(View.VISIBLE, home.ivRedDot.getVisibility());
        SettingsPageFragment settings = openSettings();
        assertFalse(settings.switchQuickClean.isChecked());

        // Without the overlay permission the row asks for it and the switch stays off.
        tap(settings.layoutQuickClean);
        // Without the overlay permission, the tap starts the overlay-permission dialog activity
        // instead of turning the switch on.
        assertEquals(FloPmsDiaAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertFalse(settings.switchQuickClean.isChecked());
        assertFalse(CleanSettings.getInstance().isQuickCleanEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        tap(settings.layoutQuickClean);
        assertTrue(settings.switchQuickClean.isChecked());
        assertTrue(CleanSettings.getInstance().isQuickCleanEnabled());
        // Once quick clean is on, the page's red dot hides, and the home page's dot is gone too
        // after going back.
        assertEquals(View.GONE, settings.ivRedDot.getVisibility());

        tap(settings.ivBack);
        assertSame(home, act.currentFragment);
        assertEquals(View.GONE, home.ivRedDot.getVisibility());

        SettingsPageFragment reopened = openSettings();
        // The reopened page is a new fragment, so its checked state must come from the stored
        // setting in CleanSettings.
        assertNotSame(settings, reopened);
        assertTrue(reopened.switchQuickClean.isChecked());
        tap(reopened.layoutQuickClean);
        assertFalse(reopened.switchQuickClean.isChecked());
        assertFalse(CleanSettings.getInstance().isQuickCleanEnabled());

        // On again; then the overlay permission is withdrawn while the user is away: back on the
        // page, the switch is off, and so is the stored setting.
        tap(reopened.layoutQuickClean);
        assertTrue(CleanSettings.getInstance().isQuickCleanEnabled());
        ShadowSettings.setCanDrawOverlays(false);
        // Pausing and resuming makes the page check the permission again; with it withdrawn, both
        // the switch and the stored setting go off and the red dot returns.
        controller.pause().resume();
        advance(300);
        assertFalse(reopened.switchQuickClean.isChecked());
        assertFalse(CleanSettings.getInstance().isQuickCleanEnabled());
        assertEquals(View.VISIBLE, reopened.ivRedDot.getVisibility());
    }

    @Test
    public void eachRowOpensItsPage() {
        SettingsPageFragment settings = openSettings();
        tap(settings.layoutUserContract);
        assertEquals(UsPriAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        tap(settings.layoutPrivatePolicy);
        assertEquals(SecPriAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // rk and fn are looked up in the activity rather than read as fields of the page.
        tap(act.findViewById(R.id.rk));
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        tap(act.findViewById(R.id.fn));
        // The mail intent travels inside the EXTRA_INTENT of the started intent, so it is
        // unwrapped before its action and scheme are checked.
        Intent mail = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        tap(settings.layoutAbout);
        assertTrue(act.currentFragment instanceof AboutUsFragment);
        // i3 on the about page returns to the same settings fragment instance, which is visible
        // again.
        tap(act.currentFragment.getView().findViewById(R.id.i3));
        assertSame(settings, act.currentFragment);
        assertTrue(settings.isVisible());
    }
}
