/*
 * Robolectric tests that start the app's main activity, switch to the home tab and check what its
 * function list and clean banner show. Each test sets up fake device state first (memory info,
 * files on a mounted external store, stored times and dates, the build's manufacturer) and only
 * then starts the app. Choreographer frames are paused, so the frames helper has to move the clock
 * before any layout or animation runs. The last three tests share speedUpAndBack with the
 * acceleration test's helpers.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.tapHomeFunction;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitFor;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.backHome;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.almighty.wifi.wallpaper.LiveWallpaperService;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.bean.event.IsAcceptWritePermission;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.mvp.view.activity.WallGuDiaAct;
import com.sun.common.settings.SettingsStore;
import com.sun.common.util.DateUtils;
import com.sun.common.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The home tab: its function list opens each function over the tab, and its figures come from
 * the device (memory, the short-video caches under external storage) and from the last clean; the
 * guides it opens when a result page closes back to it.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainPageFragmentTest {
    /**
     * One minute in milliseconds, used to place stored times a set distance before now.
     */
    private static final long MINUTE = 60 * 1000L;

    @Before
    public void setUp() {
        // Frames run only as the clock moves, so endless animations cannot hold up idle().
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock on frame by frame, so layout and animations run their course. */
    private static void frames(long millis) {
        // Steps in 20 ms, so 800 ms is 40 advances. A length that is not a multiple of 20 rounds
        // up, so 30 ms runs two steps (40 ms).
        for (long t = 0; t < millis; t += 20) {
            advance(20);
        }
    }

    /**
     * The home tab's fragment is expected at index 1 of the activity's tabs array. The cast fails
     * with a ClassCastException if something else is there.
     */
    private static MainPageFragment openHomeTab(ManAct act) {
        act.findViewById(R.id.tab_home).performClick();
        frames(800);
        return (MainPageFragment) act.tabs[1];
    }

    /**
     * findViewByPosition gives null for any position not laid out, so every row must be on screen
     * at the configured w360dp-h640dp size.
     */
    private static List<View> rows(MainPageFragment home) {
        RecyclerView grid = home.recyclerFunction;
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            rows.add(grid.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int descColor(View row) {
        return ((TextView) row.findViewById(R.id.home_function_desc)).getCurrentTextColor();
    }

    /**
     * Assumes the container's background is a plain ColorDrawable; any other drawable makes the
     * cast throw.
     */
    private static int background(MainPageFragment home) {
        return ((ColorDrawable) home.rlContainer.getBackground()).getColor();
    }

    @Test
    public void theListOpensAFunctionOverTheTabAndBackReturnsToIt() {
        ManAct act = startApp().get();
        MainPageFragment home = openHomeTab(act);
        assertSame(home, act.currentFragment);

        List<String> names = new ArrayList<>();
        for (View row : rows(home)) {
            names.add(text(row, R.id.home_function_name));
        }
        // The row order matters: later tests read row 0 as the speed-up, row 2 as the cool-down
        // and row 3 as the short-video cache clean.
        assertEquals(Arrays.asList("手机加速", "微信专清", "手机降温", "抖音快手专清", "应用锁", "软件管理", "存储分析"), names);

        // Looks the row up by name, so the click follows the cool-down entry even if the order
        // changes.
        rows(home).get(names.indexOf("手机降温")).performClick();
        idle();
        frames(300);
        assertTrue(act.currentFragment instanceof PhoneCoolingFragment);
        assertTrue(home.isHidden());

        act.onBackPressed();
        frames(300);
        assertSame(home, act.currentFragment);
        assertTrue(home.isVisible());
        // Back must pop the function's transaction entirely rather than leave an entry behind.
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_tabs).getVisibility());
    }

    @Test
    public void figuresComeFromTheMemoryAndTheScannedVideoCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 multiplies by 1,048,576, so total is 4000 MiB and free is 1000 MiB. That
        // makes 3000 of 4000 in use, which is 75%.
        memory.totalMem = 4000L << 20;
        memory.availMem = 1000L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // The cache scan needs storage permission and a mounted external store to see the files
        // written below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        // setLength gives sizes without writing data: 12,000,000 plus 500,000 makes 12,500,000
        // bytes, which is asserted as 12.5MB.
        write(new File(data, "com.ss.android.ugc.aweme/cache/v1.mp4"), 12_000_000);
        write(new File(data, "com.smile.gifmaker/files/log/run.txt"), 500_000);

        ManAct act = startApp().get();
        MainPageFragment home = openHomeTab(act);
        // The stored video cache size stays -1 until the scan has stored a result.
        waitFor("the video-cache scan", 10_000, () -> SettingsStore.getVideoCacheSize() != -1);
        frames(100);
        List<View> rows = rows(home);
        // 3000 MB of 4000 MB in use; cache and log files together.
        assertEquals("内存占用75%，点击加速", text(rows.get(0), R.id.home_function_desc));
        // The same colour the banner uses when a clean is due.
        assertEquals(0xFFFF5959, descColor(rows.get(0)));
        assertEquals("温度过高，点击降温", text(rows.get(2), R.id.home_function_desc));
        assertEquals("点击清理12.5MB垃圾", text(rows.get(3), R.id.home_function_desc));

        // A speed-up and a cool-down in the last 20 minutes show on the next visit to the tab.
        SettingsStore.setLastAccelerationTime(System.currentTimeMillis() - MINUTE);
        // One minute ago is inside the 20-minute window. Switching to the wifi tab and back makes
        // the figures be read again on the new visit.
        SettingsStore.setLastCoolDownTime(System.currentTimeMillis() - MINUTE);
        act.findViewById(R.id.tab_wifi).performClick();
        frames(800);
        openHomeTab(act);
        rows = rows(home);
        assertEquals("已优化内存", text(rows.get(0), R.id.home_function_desc));
        assertEquals(0xFF999999, descColor(rows.get(0)));
        assertEquals("缓解手机发热", text(rows.get(2), R.id.home_function_desc));
    }

    @Test
    public void theBannerFollowsTheLastJunkClean() {
        ManAct act = startApp().get();
        MainPageFragment home = openHomeTab(act);
        // The first visit, with no clean stored, shows the ask-for-a-clean text on the first
        // background colour.
        frames(2500);
        assertEquals("手机存在大量垃圾，建议立即清理", home.tvCleanDesc.getText().toString());
        assertEquals(0xFFFF5959, background(home));

        // The clean pages post the write-permission result when they finish; the banner re-reads
        // the stored clean date and time.
        String today = DateUtils.formatNow("yyyy-MM-dd");
        SettingsStore.setLastCleanDate(today);
        SettingsStore.setLastCleanTime(System.currentTimeMillis() - 30 * MINUTE);
        // The post makes the banner re-read the stored date and time. Today's date with a clean 30
        // minutes ago gives the middle state.
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
        frames(1500);
        assertEquals("清理手机垃圾，提升运行速度", home.tvCleanDesc.getText().toString());
        assertEquals(0xFFF99A10, background(home));

        // A clean one minute ago gives the third state, where the clean button's text takes the
        // banner's colour.
        SettingsStore.setLastCleanTime(System.currentTimeMillis() - MINUTE);
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
        frames(100);
        assertEquals("手机很干净", home.tvCleanDesc.getText().toString());
        assertEquals(0xFF0D86FF, background(home));
        assertEquals(0xFF0D86FF, home.tvClean.getCurrentTextColor());

        // Twenty minutes after that clean the banner turns orange again.
        SettingsStore.setLastCleanTime(System.currentTimeMillis() - 30 * MINUTE);
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
        frames(1500);
        assertEquals("清理手机垃圾，提升运行速度", home.tvCleanDesc.getText().toString());
        assertEquals(0xFFF99A10, background(home));

        // A date 24 hours back is yesterday. The date check then overrides the stored clean time,
        // which is still inside the window.
        SettingsStore.setLastCleanDate(DateUtils.getDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 60 * MINUTE)));
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
        frames(2500);
        assertEquals("手机存在大量垃圾，建议立即清理", home.tvCleanDesc.getText().toString());
        assertEquals(0xFFFF5959, background(home));
        assertEquals(0xFFFF5959, home.tvClean.getCurrentTextColor());

        // Without write permission the banner asks for a clean whatever the dates say.
        SettingsStore.setLastCleanDate(today);
        // A false permission result brings back the ask-for-a-clean text even with today's date.
        // The button's text colour, however, differs from the yesterday case.
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(false));
        frames(100);
        assertEquals("手机存在大量垃圾，建议立即清理", home.tvCleanDesc.getText().toString());
        assertEquals(0xFFF99A10, home.tvClean.getCurrentTextColor());
        // The fragment removes the sticky event once it has handled it. Without that, any later
        // subscriber would be handed it again.
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));
    }

    @Test
    public void theFirstResultOfAFunctionClosedOpensTheWallpaperGuideUntilTheWallpaperIsSet() throws Exception {
        // A speed-up time of now sends the speed-up straight to its result page, so speedUpAndBack
        // needs no scan.
        SettingsStore.setLastSpeedUpTime(System.currentTimeMillis());
        ManAct act = startApp().get();
        speedUpAndBack(act);
        Intent guide = shadowOf(act).getNextStartedActivity();
        // Closing the result page back to home starts the wallpaper guide activity.
        assertEquals(WallGuDiaAct.class.getName(), guide.getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        // Only once the live wallpaper is set to the app's own service and the flag under the
        // fragment's key is stored does closing start no activity.
        WallpaperManager.getInstance(context).setWallpaperComponent(new ComponentName(context, LiveWallpaperService.class));
        SpUtils.getInstance().putBoolean("PhoneAccelerationFragment", true);
        speedUpAndBack(act);
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void afterTwoSpeedUpsOnAVendorRomThePermissionGuideOpensOnReturningHome() {
        // Sets the build's manufacturer before the app starts, so it applies from launch.
        ShadowBuild.setManufacturer("Xiaomi");
        SettingsStore.setLastSpeedUpTime(System.currentTimeMillis());
        ManAct act = startApp().get();
        speedUpAndBack(act);
        // After the first return the dialog is not shown; it appears under its tag only after the
        // second.
        assertNull(act.getSupportFragmentManager().findFragmentByTag("permissionGuideDialog"));
        speedUpAndBack(act);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("permissionGuideDialog") instanceof PermissionGuideDialog);
    }

    /** The speed-up, within 20 minutes of the last one: its result page at once, closed again. */
    private static void speedUpAndBack(ManAct act) {
        tapHomeFunction(act, "手机加速");
        waitForResult(act);
        backHome(act);
    }

    /**
     * mkdirs creates the package and cache folders. setLength on a new file extends it to the
     * given size.
     */
    private static void write(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
    }
}
