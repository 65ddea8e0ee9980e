/*
 * Robolectric tests that drive the software management page of the app from the home page. Fake
 * packages are installed into the shadow package manager, each with an apk file of a chosen size
 * and an install day, and usage records are added for some of them. The helpers tabLists, row,
 * names and ticks read the page's four tab lists by laying each RecyclerView out at phone size and
 * reading its bound rows. setUp clears the InstalledAppManager singleton before each test, so the
 * model is rebuilt with this test's context and packages.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.android.clean.InstalledAppManager;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Software management from the home page: the installed user apps in the four orders; ticking
 * one enables uninstall, which asks the system to delete it, and the removal updates every tab; an
 * app installed meanwhile joins the list.
 */
@RunWith(AppTestRunner.class)
public class SoftwareManagementFragmentTest {
    /**
     * The application context, used both to install the fake packages and to send the package
     * broadcasts the page listens for.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the model is a process-wide singleton holding the first context it was given
        InstalledAppManager.instance = null;
    }

    @Test
    public void listsAppsInFourOrdersAndUninstallsTheTickedOne() throws Exception {
        // Four packages with distinct install days and apk sizes. The one flagged FLAG_SYSTEM must
        // stay out, as every list below holds only the three user apps.
        install("com.example.old", "Old", day(2023, 1, 5), 3000, 0);
        install("com.example.big", "Big", day(2024, 6, 1), 9000, 0);
        install("com.example.fresh", "Fresh", day(2024, 8, 20), 1000, 0);
        install("com.example.system", "System", day(2024, 9, 1), 5000, ApplicationInfo.FLAG_SYSTEM);
        // Last-used times 500 and 200 put Old before Big in the usage order. Fresh has no usage
        // record, so it comes last, and the system app's 900 must not bring it into the list.
        used("com.example.old", 500);
        used("com.example.big", 200);
        used("com.example.system", 900);

        // startApp returns the activity controller; get gives the running ManAct.
        ManAct act = startApp().get();
        SoftwareManagementFragment page = (SoftwareManagementFragment) openHomeFunction(act, "软件管理");
        RecyclerView[] tabs = tabLists(page);
        // The list is not ready at once, so this polls for up to 60 seconds until the loading view
        // is gone and the install-day tab holds all three rows.
        waitFor("the list", 60000, () -> page.loadingView.getVisibility() == View.GONE && names(tabs[0]).size() == 3);

        // install day, size, last use (unused last), and battery, which has no data of its own
        assertEquals(Arrays.asList("Fresh", "Big", "Old"), names(tabs[0]));
        // Size tab, largest apk first: 9000, 3000 and 1000 bytes give Big, Old, Fresh.
        assertEquals(Arrays.asList("Big", "Old", "Fresh"), names(tabs[1]));
        // Usage tab: Old (500) before Big (200), then Fresh, which has no record.
        assertEquals(Arrays.asList("Old", "Big", "Fresh"), names(tabs[2]));
        // The battery tab falls back to the same order as the usage tab.
        assertEquals(Arrays.asList("Old", "Big", "Fresh"), names(tabs[3]));
        // Nothing is ticked yet, so uninstall starts disabled.
        assertFalse(page.uninstallButton.isEnabled());

        // another tab shows the loading view until it has reread the list
        page.tabViews[1].performClick();
        // idle runs only the queued click work, so the loading view must already be visible;
        // advance(200) then lets the delayed reread finish.
        idle();
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        advance(200);
        assertEquals(View.GONE, page.loadingView.getVisibility());

        // a tick shows in every tab and is taken once: unticking it elsewhere clears it
        row(tabs[1], 0).performClick();
        idle();
        assertTrue(page.uninstallButton.isEnabled());
        page.tabViews[0].performClick();
        advance(200);
        // On the install-day tab Big is second, and its box shows ticked there too because the
        // selection is shared by all tabs.
        assertEquals(Arrays.asList(false, true, false), ticks(tabs[0]));
        // Unticking Big here clears the one shared selection, so uninstall turns off again.
        row(tabs[0], 1).performClick();
        idle();
        assertFalse(page.uninstallButton.isEnabled());

        // Ticks Big and Old, positions 1 and 2 in the install-day order.
        row(tabs[0], 1).performClick();
        row(tabs[0], 2).performClick();
        idle();
        // Uninstall starts one ACTION_DELETE activity per ticked app. The loop drains every
        // started intent into a set, so the check does not depend on their order.
        page.uninstallButton.performClick();
        Set<Uri> deletes = new HashSet<>();
        for (Intent delete; (delete = shadowOf(act).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            deletes.add(delete.getData());
        }
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse("package:com.example.big"), Uri.parse("package:com.example.old"))),
                deletes);

        // only Big goes
        shadowOf(context.getPackageManager()).removePackage("com.example.big");
        // The package is removed from the shadow package manager before the broadcast, so a reread
        // no longer finds it; advance(100) lets the page handle the broadcast.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")));
        advance(100);
        // Big is gone from both tabs while Old stays ticked, which keeps uninstall enabled.
        assertEquals(Arrays.asList("Fresh", "Old"), names(tabs[0]));
        assertEquals(Arrays.asList("Old", "Fresh"), names(tabs[1]));
        assertTrue(page.uninstallButton.isEnabled());

        // leaving the page drops the selection
        act.onBackPressed();
        // idle lets the back navigation finish before the function is tapped again.
        idle();
        // Reopening the page creates a new fragment, whose list must be waited for again.
        SoftwareManagementFragment again = (SoftwareManagementFragment) openHomeFunction(act, "软件管理");
        RecyclerView dates = tabLists(again)[0];
        waitFor("the list", 60000, () -> again.loadingView.getVisibility() == View.GONE && names(dates).size() == 2);
        // Neither remaining app is ticked on the new page.
        assertEquals(Arrays.asList(false, false), ticks(dates));
        assertFalse(again.uninstallButton.isEnabled());
    }

    @Test
    public void anAppInstalledWhileThePageShowsJoinsItsList() throws Exception {
        // Only Old exists when the page first loads.
        install("com.example.old", "Old", day(2023, 1, 5), 3000, 0);
        ManAct act = startApp().get();
        SoftwareManagementFragment page = (SoftwareManagementFragment) openHomeFunction(act, "软件管理");
        RecyclerView dates = tabLists(page)[0];
        waitFor("the list", 60000, () -> page.loadingView.getVisibility() == View.GONE && names(dates).size() == 1);

        // Fresh has the newer install day, so once the ADDED broadcast is handled it must appear
        // above Old.
        install("com.example.fresh", "Fresh", day(2024, 8, 20), 1000, 0);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
        waitFor("the new app", 60000, () -> names(dates).equals(Arrays.asList("Fresh", "Old")));
    }

    /** Taps the home page's function with this name and returns the page it opened. */
    static Fragment openHomeFunction(ManAct act, String name) {
        // Selects the home tab first, then looks for the function grid, id oo, in the view of the
        // fragment at index 1 of the activity's tabs.
        act.findViewById(R.id.tab_home).performClick();
        idle();
        RecyclerView functions = act.tabs[1].getView().findViewById(R.id.oo);
        for (int i = 0; i < functions.getChildCount(); i++) {
            View row = functions.getChildAt(i);
            if (hasText(row, name)) {
                row.performClick();
                idle();
                // The page that the tap opened is read from the activity's currentFragment.
                return act.currentFragment;
            }
        }
        // Only rows currently attached to the grid are searched, so a function that is not laid
        // out also ends here.
        throw new AssertionError("no home function " + name);
    }

    /**
     * Depth-first search of the row: any TextView whose text equals the given string matches.
     * contentEquals compares with any CharSequence, including styled text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each child fragment of the page goes into the slot of its order by type. Slot 3 takes any
     * child that is none of the three named types. Every child must already have a view, since its
     * list is looked up by id s3.
     */
    private static RecyclerView[] tabLists(SoftwareManagementFragment page) {
        RecyclerView[] lists = new RecyclerView[4];
        for (Fragment tab : page.getChildFragmentManager().getFragments()) {
            RecyclerView list = tab.getView().findViewById(R.id.s3);
            if (tab instanceof SoftwareManagementDateFragment) {
                lists[0] = list;
            } else if (tab instanceof SoftwareManagementSizeFragment) {
                lists[1] = list;
            } else if (tab instanceof SoftwareManagementFrequencyFragment) {
                lists[2] = list;
            } else {
                lists[3] = list;
            }
        }
        return lists;
    }

    /** The row at this position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        // Each call measures and lays the list out at 720 by 1280, so its holders are bound.
        // findViewHolderForAdapterPosition gives null for a position that does not fit on that
        // screen, and the dereference would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the app name of every adapter position through row, so each read lays the list out
     * again.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.apps_soft_name)).getText().toString());
        }
        return names;
    }

    /**
     * Reads each row's check box in adapter order; the lists compared against this follow the
     * tab's own order.
     */
    private static List<Boolean> ticks(RecyclerView list) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ticks.add(((CheckBox) row(list, i).findViewById(R.id.apps_soft_check)).isChecked());
        }
        return ticks;
    }

    /**
     * The apk is a real file of apkBytes zero bytes at sourceDir, which is what the size order
     * expects: 9000, 3000 and 1000 give Big, Old, Fresh. The icon is set to a grey drawable so
     * every row has one to show.
     */
    private void install(String pkg, String label, long installTime, int apkBytes, int flags) throws IOException {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
    }

    private void used(String pkg, long lastTimeUsed) {
        // Adds one usage record in INTERVAL_BEST whose window runs from 0 to a far-future stamp,
        // so it overlaps any query range the page asks for.
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(lastTimeUsed).build());
    }

    /** Noon of the day in the local zone, as the install day is shown in it. */
    private static long day(int year, int month, int dayOfMonth) {
        // clear() drops the fields of the current time, so only the date and 12:00 are set. Months
        // are passed 1-based and Calendar's are 0-based, so month 8 is set as index 7.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth, 12, 0);
        return c.getTimeInMillis();
    }
}
