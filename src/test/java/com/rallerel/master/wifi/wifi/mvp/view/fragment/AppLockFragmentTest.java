/*
 * Drives the app-lock flow through the real main activity. Each test resets the stored pattern and
 * locked set, installs three launchable packages, opens the home function named by LOCK and walks
 * the fragments it leads to, reading their fields and AppLockManager's state. Patterns are drawn
 * as synthetic touch gestures on GestureLockView, and every tap or gesture ends by idling the main
 * looper so the next fragment is current before it is checked. Which page the home function opens
 * depends on the stored pattern: the recommend page when it is empty, the password check
 * otherwise.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitFor;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.SoftwareManagementFragmentTest.openHomeFunction;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.SoftwareManagementFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.widget.AppLockPasswordView;
import com.sun.common.applock.AppLockManager;
import com.sun.common.model.LockAppInfo;
import com.wangnan.library.GestureLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * App lock from the home page: choose the apps, draw the pattern twice, then the lock list; on a
 * later visit the pattern unlocks the list and a wrong one is refused; closing the lock takes the
 * pattern and clears it; the two permissions the lock needs.
 */
@RunWith(AppTestRunner.class)
public class AppLockFragmentTest {
    /**
     * Label passed to openHomeFunction to pick the app-lock entry on the home page.
     */
    private static final String LOCK = "应用锁";
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // An empty pattern and an empty set make each test start as a first visit, which opens the
        // recommend page; the second test overrides both before the app starts.
        AppLockManager.getInstance().setPassword("");
        AppLockManager.getInstance().setLockedApps(new HashSet<String>());
        // Installed in this order, and the lists are expected to show Chat, Bank, Game in the same
        // order, so row indexes 0, 1 and 2 stand for these apps below.
        installLaunchable("com.example.chat", "Chat");
        installLaunchable("com.example.bank", "Bank");
        installLaunchable("com.example.game", "Game");
    }

    @Test
    public void setsThePatternLocksTheChosenAppsAndUnlocksWithIt() {
        ManAct act = startApp().get();
        AppLockRecommendFragment recommend = (AppLockRecommendFragment) openHomeFunction(act, LOCK);
        // The app list loads asynchronously; the wait ends once the three installed apps are in
        // mAppItems.
        waitFor("the apps", 60000, () -> recommend.mAppItems.size() == 3);
        assertEquals(Arrays.asList("Chat", "Bank", "Game"), texts(recommend.mRvAppList));

        // With nothing chosen yet, the button shows toast ig and the recommend page stays current.
        click(recommend.mBtnView);
        assertEquals(context.getString(R.string.ig), ShadowToast.getTextOfLatestToast());
        assertSame(recommend, act.currentFragment);

        // Row 1 is tapped twice, so Bank ends unselected and only Chat and Game are locked when
        // the button is pressed.
        row(recommend.mRvAppList, 0).performClick();
        row(recommend.mRvAppList, 1).performClick();
        row(recommend.mRvAppList, 1).performClick();
        row(recommend.mRvAppList, 2).performClick();
        click(recommend.mBtnView);
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.example.game")),
                AppLockManager.getInstance().getLockedApps());

        AppLockSetPasswordFragment setPassword = (AppLockSetPasswordFragment) act.currentFragment;
        // A three-node pattern is refused with toast b0 and leaves the page waiting for a first
        // entry.
        draw(setPassword.mLockView, 0, 1, 2);
        assertEquals(context.getString(R.string.b0), ShadowToast.getTextOfLatestToast());
        // The first full entry shows the description and the page waits for the same pattern
        // again.
        draw(setPassword.mLockView, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, setPassword.mTvDesc.getVisibility());
        // A second entry that differs shows toast az, stores nothing and keeps this page current.
        draw(setPassword.mLockView, 0, 1, 2, 4);
        assertEquals(context.getString(R.string.az), ShadowToast.getTextOfLatestToast());
        assertSame(setPassword, act.currentFragment);
        assertEquals("", AppLockManager.getInstance().getPassword());
        // The matching entry stores the node indexes in drawing order, "0125", and moves on to the
        // lock list.
        draw(setPassword.mLockView, 0, 1, 2, 5);
        assertEquals("0125", AppLockManager.getInstance().getPassword());

        AppLockFragment list = (AppLockFragment) act.currentFragment;
        waitFor("the lock list", 60000, () -> list.mAppItems.size() == 3);
        assertEquals(Arrays.asList("Chat", "Bank", "Game"), texts(list.mRvAppList));
        // Chat and Game were chosen on the recommend page, so rows 0 and 2 start locked.
        assertEquals(Arrays.asList(true, false, true), locked(list));
        // untick Game; leaving the list saves it
        row(list.mRvAppList, 2).performClick();
        // Back empties the back stack, and the saved set no longer holds the unticked Game.
        act.onBackPressed();
        idle();
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat")), AppLockManager.getInstance().getLockedApps());

        // With a pattern now stored, the same home function opens the password check instead of
        // the recommend page.
        AppLockCheckPasswordFragment check = (AppLockCheckPasswordFragment) openHomeFunction(act, LOCK);
        // the overlay permission is still missing
        assertEquals(View.VISIBLE, check.mPermissionView.getVisibility());
        AppLockPasswordView pad = check.mAppLockPasswordView;
        // A pattern other than 0-1-2-5 sets the hint text and keeps the check page current.
        draw(pad.mLockView, 0, 3, 6, 7);
        assertEquals(context.getString(R.string.apps_wrong_pattern), pad.mTvHint.getText().toString());
        assertSame(check, act.currentFragment);
        draw(pad.mLockView, 0, 1, 2, 5);
        AppLockFragment again = (AppLockFragment) act.currentFragment;
        waitFor("the lock list", 60000, () -> again.mAppItems.size() == 3);
        // The list reflects the saved set, with Game unticked earlier.
        assertEquals(Arrays.asList(true, false, false), locked(again));
    }

    @Test
    public void closingTheLockNeedsThePatternAndClearsIt() {
        // A stored pattern and one locked app make the first visit open the password check.
        AppLockManager.getInstance().setPassword("0125");
        AppLockManager.getInstance().setLockedApps(new HashSet<>(Arrays.asList("com.example.bank")));
        ManAct act = startApp().get();
        AppLockCheckPasswordFragment check = (AppLockCheckPasswordFragment) openHomeFunction(act, LOCK);
        draw(check.mAppLockPasswordView.mLockView, 0, 1, 2, 5);
        AppLockFragment list = (AppLockFragment) act.currentFragment;
        waitFor("the lock list", 60000, () -> list.mAppItems.size() == 3);
        assertEquals(Arrays.asList(false, true, false), locked(list));
        // Check-all locks every row, including the two that were unlocked.
        click(list.mIvCheckAll);
        assertEquals(Arrays.asList(true, true, true), locked(list));

        // Tapping R.id.js makes mViewCloseAppLock visible, and tapping that opens a second
        // password check.
        click(list.getView().findViewById(R.id.js));
        assertEquals(View.VISIBLE, list.mViewCloseAppLock.getVisibility());
        click(list.mViewCloseAppLock);
        AppLockCheckPasswordFragment close = (AppLockCheckPasswordFragment) act.currentFragment;
        // A wrong pattern leaves the stored pattern in place.
        draw(close.mAppLockPasswordView.mLockView, 0, 1, 2, 4);
        assertEquals("0125", AppLockManager.getInstance().getPassword());
        // The right pattern clears both the pattern and the locked set and returns to the home
        // page with an empty back stack.
        draw(close.mAppLockPasswordView.mLockView, 0, 1, 2, 5);
        idle();
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("", AppLockManager.getInstance().getPassword());
        assertTrue(AppLockManager.getInstance().getLockedApps().isEmpty());
        // With no pattern stored, the home function opens its first-visit page again.
        assertTrue(openHomeFunction(act, LOCK) instanceof AppLockRecommendFragment);
    }

    @Test
    public void thePermissionPanelShowsWhatIsMissingAndOpensItsSettings() {
        // Usage access is set to ignored for this app's uid and package, so the panel starts with
        // both permissions missing.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        ActivityController<ManAct> app = startApp();
        ManAct act = app.get();
        AppLockRecommendFragment recommend = (AppLockRecommendFragment) openHomeFunction(act, LOCK);
        assertEquals(View.VISIBLE, recommend.mLayoutPermission.getVisibility());
        assertTrue(recommend.mTvPermission1.isEnabled());
        assertTrue(recommend.mTvPermission2.isEnabled());

        // The first entry opens the system overlay-permission screen for this package, passed as a
        // package: URI.
        click(recommend.mTvPermission1);
        Intent overlay = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + context.getPackageName(), overlay.getDataString());

        // usage access: the settings page with the guide over it
        click(recommend.mTvPermission2);
        // getNextStartedActivity returns started intents in the order they were started, so the
        // guide comes first and the usage-access settings second.
        Intent guideIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        Intent usage = shadowOf(act).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        // The guide is built from its own intent, and tapping R.id.ij finishes it.
        PermissionGuideActivity guide = Robolectric.buildActivity(PermissionGuideActivity.class, guideIntent).setup().get();
        click(guide.findViewById(R.id.ij));
        assertTrue(guide.isFinishing());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // Once usage access is allowed, delivering the settings result disables its entry. The
        // panel stays visible while the overlay permission is still missing.
        shadowOf(act).receiveResult(usage, Activity.RESULT_OK, null);
        assertFalse(recommend.mTvPermission2.isEnabled());
        assertEquals(View.VISIBLE, recommend.mLayoutPermission.getVisibility());

        ShadowSettings.setCanDrawOverlays(true);
        // With overlays now allowed, a pause and resume plus one second of clock hides the panel.
        app.pause().resume();
        advance(1000);
        assertEquals(View.GONE, recommend.mLayoutPermission.getVisibility());
    }

    /** A tap; the next one is taken only after the main loop has turned (ButterKnife's debounce). */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Lock flags of the fragment's items, in list order, for comparison with a list of booleans.
     */
    private static List<Boolean> locked(AppLockFragment list) {
        List<Boolean> locked = new ArrayList<>();
        for (LockAppInfo item : list.mAppItems) {
            locked.add(item.isLocked());
        }
        return locked;
    }

    /**
     * Reads the R.id.uv text of every adapter row, each bound through row from
     * SoftwareManagementFragmentTest.
     */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.uv)).getText().toString());
        }
        return texts;
    }

    /** Draws a pattern through the given nodes (0-8, row by row) as one touch gesture. */
    private static void draw(GestureLockView pad, int... nodes) {
        // A view that has not been laid out has width 0, which would put every node at one point,
        // so it is laid out at 600x600 first.
        if (pad.getWidth() == 0) {
            pad.layout(0, 0, 600, 600);
        }
        // Centres a square 3x3 grid in the view. For example, at 600x600 the cell is 200 and left
        // and top are 0, so node 5 (column 2, row 1) is touched at (500, 300).
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2f;
        float top = (pad.getHeight() - cell * 3) / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends nodes.length + 1 events: DOWN at the first node, MOVE at each further node, then
        // UP reusing the last node through the clamped index. For 0,1,2,5 that is five events, one
        // millisecond apart. At least one node is needed.
        for (int k = 0; k <= nodes.length; k++) {
            int node = nodes[Math.min(k, nodes.length - 1)];
            int action = k == 0 ? MotionEvent.ACTION_DOWN : k == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + k, action,
                    left + cell * (node % 3 + 0.5f), top + cell * (node / 3 + 0.5f), 0));
        }
        // Idling lets the fragment react, with toasts or a fragment change, before the caller
        // asserts.
        idle();
    }

    /**
     * Registers a package labelled with the given text and a MAIN/LAUNCHER resolve entry for it,
     * so it is found among launchable apps. nonLocalizedLabel is the text that texts() reads back
     * from the rows.
     */
    private void installLaunchable(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = app;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }
}
