/*
 * Tests the first-run agreement dialog of ManAct. setUp pauses the choreographer, registers the
 * test on the default EventBus to record each AgreementEvent answer, starts the activity and finds
 * the dialog fragment by its tag. The first test goes through the agreement link, disagreeing,
 * agreeing without the box ticked and agreeing with it ticked, checking the stored record and the
 * posted answers each time. The second test presses back on the dialog. tearDown unregisters the
 * test so later tests do not feed its list.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.UsPriAct;
import com.sun.common.event.AgreementEvent;
import com.sun.common.settings.SettingsStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * First run: the launcher asks for the user agreement before anything else.
 */
@RunWith(AppTestRunner.class)
public class UserAgreementPrivacyFragmentTest {
    /**
     * The answer of each AgreementEvent, in posting order.
     */
    private final List<Boolean> answers = new ArrayList<>();
    private ManAct act;
    private UserAgreementPrivacyFragment agreement;

    /**
     * EventBus calls this for each AgreementEvent posted while the test is registered.
     */
    @Subscribe
    public void onAnswer(AgreementEvent event) {
        answers.add(event.isAgreed());
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        EventBus.getDefault().register(this);
        act = Robolectric.buildActivity(ManAct.class).setup().get();
        // Moves the clock 300 ms so the dialog is shown before its fragment is looked up by tag.
        advance(300);
        agreement = (UserAgreementPrivacyFragment) act.getSupportFragmentManager().findFragmentByTag("agreement");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the queued work, then 300 ms of delayed work, so each check after a tap sees both.
     */
    private void tap(android.view.View view) {
        view.performClick();
        idle();
        advance(300);
    }

    @Test
    public void theAppOpensOnlyOnceTheUserAgrees() {
        assertTrue(agreement.getDialog().isShowing());
        tap(agreement.tvUserAgreement);
        // The user-agreement link starts UsPriAct.
        assertEquals(UsPriAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Disagreeing shows a toast and posts false, but keeps the dialog up and stores nothing.
        tap(agreement.tvDisAgreement);
        assertEquals(act.getString(R.string.av), ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.getDialog().isShowing());
        assertEquals("", SettingsStore.getAgreeRecord());

        // Agreeing while the check box is unticked only shows a reminder toast; no record is
        // stored.
        tap(agreement.tvAgreement);
        assertEquals("请确认已阅读《用户协议》及《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertTrue(agreement.getDialog().isShowing());
        assertEquals("", SettingsStore.getAgreeRecord());

        // With the box ticked, agreeing stores "Agree" and removes the dialog fragment.
        agreement.mCbCheck.performClick();
        tap(agreement.tvAgreement);
        assertEquals("Agree", SettingsStore.getAgreeRecord());
        // Exactly two answers arrive: false from disagreeing, then true. The unticked agree posted
        // nothing.
        assertEquals(java.util.Arrays.asList(false, true), answers);
        assertNull(act.getSupportFragmentManager().findFragmentByTag("agreement"));

        // Past it, the home tab's settings icon opens the settings page.
        tap(act.findViewById(R.id.tab_home));
        // R.id.qi is the settings icon on the home tab.
        tap(act.findViewById(R.id.qi));
        assertTrue(act.currentFragment instanceof SettingsPageFragment);
    }

    @Test
    public void backOnTheAgreementLeavesTheApp() {
        // A back key sent straight to the dialog finishes the activity without agreeing or storing
        // anything.
        agreement.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
        assertFalse(agreement.agreed);
        assertEquals("", SettingsStore.getAgreeRecord());
    }
}
