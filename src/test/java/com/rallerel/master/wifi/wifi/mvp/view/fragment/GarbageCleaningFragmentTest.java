/*
 * Builds a small external-storage tree for each test: an installed app's cache and ad folder, the
 * folder of an app that is not installed, an install package and a 12 MB video. Each test opens
 * the junk scan from the home tab's clean button and checks group sizes, what a clean deletes and
 * keeps, the stored last-clean time, and the deep scan opened from the result page. Scans run on
 * background threads, so waits on their flags use real time. Choreographer frames stay paused, and
 * the UI advances only as the clock is moved.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.externalFile;
import static com.rallerel.master.wifi.wifi.AppTestSupport.frames;
import static com.rallerel.master.wifi.wifi.AppTestSupport.grantStorage;
import static com.rallerel.master.wifi.wifi.AppTestSupport.installUserApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitInRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.format.SizeFormatter;
import com.sun.common.junk.JunkCacheManager;
import com.sun.common.node.JunkNode;
import com.sun.common.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk clean from the home page's clean button (after the storage grant from its panel, and
 * again on a later visit), and the deep clean from its result page, on a storage tree with an
 * installed app's cache and ad folder, a removed app's folder, an install package and a big file.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class GarbageCleaningFragmentTest {
    /**
     * The files made in setUp; the tests check which of them still exist after each clean.
     */
    private File cache;
    private File ad;
    private File residual;
    private File apk;
    private File big;

    @Before
    public void setUp() throws Exception {
        grantStorage();
        // com.example.user is installed, so its cache and ad folders count as its junk, while
        // com.gone.app has no package and its folder counts as residual.
        installUserApp("com.example.user", "UserApp");
        cache = file("Android/data/com.example.user/cache/c.bin", 3000);
        ad = file("Android/data/com.example.user/ads/a.bin", 5000);
        residual = file("Android/data/com.gone.app/files/r.bin", 7000);
        apk = file("Download/x.apk", 11000);
        // Each size is distinct, so a group's total shows which files it holds: 3000 cache, 5000
        // ad, 7000 residual, 11000 install package, 12,000,000 big file.
        big = file("Movies/big.mp4", 12_000_000);
        // The last scan is kept for the process; each test starts as a new process would.
        Field firstScan = JunkCacheManager.class.getDeclaredField("firstScan");
        // The private flag is set through reflection, and the kept package sets and file list are
        // dropped as well.
        firstScan.setAccessible(true);
        firstScan.set(JunkCacheManager.getInstance(), true);
        JunkCacheManager.getInstance().setPackageSets(null);
        JunkCacheManager.getInstance().setFileItems(null);
    }

    @Test
    public void junkCleanDeletesAdAndResidualFilesAndBackGoesHome() {
        ManAct act = open();
        GarbageCleaningFragment page = scan(act);

        assertEquals(3000, page.cacheGroup.totalSize);
        assertEquals(5000, page.adGroup.totalSize);
        assertEquals(7000, page.uninstallGroup.totalSize);
        assertEquals("com.gone.app", ((JunkNode) page.uninstallGroup.getChildren().get(0)).name);
        // The scan answered: its fallback timer is gone, so nothing is counted twice.
        assertNull(page.timer);
        // Cache, ad and residual sum to 3000 + 5000 + 7000 = 15000; the installed-app group's size
        // is read from the page and added to that.
        long total = 15000 + page.appGroup.totalSize;
        assertEquals(total, page.garbageSize);
        assertEquals("清理" + SizeFormatter.format(total), page.tvClean.getText().toString());
        // The row count for this tree, with group rows and their child rows together.
        assertEquals(8, rows(page).getAdapter().getItemCount());

        page.rlBottom.performClick();
        advance(100);
        assertEquals(View.VISIBLE, page.tvCleanTips.getVisibility());
        FinishCleanFragment2 result = awaitResult(act, "garbageClean");
        waitInRealTime("ad files deleted", 10000, () -> !ad.exists() && !residual.exists());
        // Cache, install package and big file survive the junk clean; only the ad and residual
        // files are deleted, even though the cache was part of the total.
        assertTrue(cache.exists() && apk.exists() && big.exists());
        assertEquals("清理了" + SizeFormatter.format(total) + "垃圾", result.mTvFinishDesc.getText().toString());
        assertEquals(View.VISIBLE, result.deepCleanLayout.getVisibility());
        // A clean of everything records the last-clean time.
        assertTrue(SettingsStore.getLastCleanTime() > 0);

        back(act, result);
        assertTrue(act.currentFragment instanceof MainPageFragment);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());

        // Within 20 minutes of a full clean the button shows the clean result at once.
        ((MainPageFragment) act.tabs[1]).tvClean.performClick();
        advance(100);
        FinishCleanFragment2 again = (FinishCleanFragment2) act.currentFragment;
        // The shortcut result is marked cleaned, shows its fixed title and hides the description.
        assertTrue(again.isCleaned);
        assertEquals("手机已清理干净", again.mTvFinishTitle.getText().toString());
        assertEquals(View.GONE, again.mTvFinishDesc.getVisibility());
    }

    @Test
    public void uncheckedRowsStayAndDeepCleanDeletesInstallPackages() {
        ManAct act = open();
        GarbageCleaningFragment page = scan(act);
        long total = page.garbageSize;

        // Rows: cache group, its app, ad group, its folder, residual group, its folder, memory...
        check(page, 3).performClick();
        // Row 3 is the ad folder. Unticking it drops 5000 from the total and unticks its group as
        // well, and ticking it again restores both.
        assertEquals(total - 5000, page.garbageSize);
        assertFalse(page.adGroup.isChecked());
        check(page, 3).performClick();
        assertEquals(total, page.garbageSize);
        assertTrue(page.adGroup.isChecked());
        // Row 4 is the residual group; unticking it unticks its one folder and drops 7000 from the
        // total.
        check(page, 4).performClick();
        assertFalse(((JunkNode) page.uninstallGroup.getChildren().get(0)).isChecked());
        assertEquals(total - 7000, page.garbageSize);
        assertEquals("清理" + SizeFormatter.format(total - 7000), page.tvClean.getText().toString());

        page.rlBottom.performClick();
        FinishCleanFragment2 result = awaitResult(act, "garbageClean");
        waitInRealTime("ad folder deleted", 10000, () -> !ad.exists());
        // The unticked residual folder stays on disk.
        assertTrue(residual.exists());
        // Only a clean of everything counts as the last clean.
        assertEquals(0, SettingsStore.getLastCleanTime());

        result.tvDeepClean.performClick();
        advance(100);
        DeepCleanFragment deep = (DeepCleanFragment) act.currentFragment;
        // The deep scan is done when its progress reaches 100.
        waitInRealTime("deep scan results", 30000, () -> deep.cleanProgress.getProgress() == 100);
        assertEquals("[x.apk]", names(deep.cacheGroup));
        // The install package group holds x.apk, and the big-file group holds big.mp4 plus the
        // extra entry named as asserted.
        assertEquals("[big.mp4, 系统更新临时缓存垃圾]", names(deep.fileGroup));
        assertEquals(deep.cacheGroup.totalSize + deep.fileGroup.totalSize, deep.totalSize);
        assertEquals("清理" + SizeFormatter.formatSize(deep.totalSize), deep.tvClean.getText().toString());

        // Rows: install package group, x.apk, big file group, big.mp4, padding.
        RecyclerView deepRows = (RecyclerView) deep.junkView.getView();
        // Rows 0 and 2 are the two group rows. Unticking both leaves nothing to clean, so the bar
        // only shows a toast and the page stays current.
        check(deepRows, 0).performClick();
        check(deepRows, 2).performClick();
        assertFalse(deep.cacheGroup.isChecked() || deep.fileGroup.isChecked());
        deep.rlBottom.performClick();
        advance(100);
        assertEquals("请勾选需要清理的文件！", ShadowToast.getTextOfLatestToast());
        assertSame(deep, act.currentFragment);
        check(deepRows, 0).performClick();
        check(deepRows, 2).performClick();
        // The clean bar takes one tap in two seconds.
        long tapped = System.currentTimeMillis();
        // Waits past the two seconds on the wall clock, with a 200 ms margin.
        waitInRealTime("tap allowed again", 5000, () -> System.currentTimeMillis() - tapped > 2200);
        deep.rlBottom.performClick();
        FinishCleanFragment2 deepResult = awaitResult(act, "deep_clean");
        waitInRealTime("install package deleted", 10000, () -> !apk.exists());
        // Both groups were ticked, yet only the install package is deleted while big.mp4 stays;
        // the deep clean then records the last-clean time.
        assertTrue(big.exists());
        assertTrue(SettingsStore.getLastCleanTime() > 0);
        // The button text uses formatSize and the result text formatFileSize, both on the same
        // total.
        assertEquals("清理了" + SizeFormatter.formatFileSize(deep.totalSize) + "垃圾",
                deepResult.mTvFinishDesc.getText().toString());

        back(act, deepResult);
        assertTrue(act.currentFragment instanceof MainPageFragment);
        assertEquals(0, act.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void grantFromThePanelScansAndASecondVisitMeasuresAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Storage is denied before the app starts, so the page opens on its permission panel and
        // starts no scan, leaving cacheGroup null.
        shadowOf(app).denyPermissions(storage);
        ManAct act = open();
        GarbageCleaningFragment page = (GarbageCleaningFragment) act.currentFragment;
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        assertNull(page.cacheGroup);

        page.promissionOpen.performClick();
        advance(100);
        // The panel's button requests storage, WRITE first. Robolectric does not answer permission
        // requests by itself, so the grant is set on the shadow and the result is delivered to the
        // activity by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(storage);
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        advance(100);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
        scan(act);
        assertEquals(5000, page.adGroup.totalSize);
        act.onBackPressed();
        advance(100);
        assertTrue(act.currentFragment instanceof MainPageFragment);

        // The next visit measures the junk found before: a grown ad folder, a removed residue.
        file("Android/data/com.example.user/ads/b.bin", 4000);
        // Deleting the file and then its now-empty folder removes the residual app's folder
        // entirely.
        assertTrue(residual.delete() && residual.getParentFile().delete());
        ((MainPageFragment) act.tabs[1]).tvClean.performClick();
        advance(100);
        GarbageCleaningFragment second = scan(act);
        // The ad folder now holds 5000 + 4000 = 9000 bytes, still as one child. The residual group
        // is empty, and the total is 3000 + 9000 = 12000 plus the app group.
        assertEquals(9000, second.adGroup.totalSize);
        assertEquals(1, second.adGroup.getChildren().size());
        assertTrue(second.uninstallGroup.getChildren().isEmpty());
        assertNull(second.timer);
        assertEquals(12000 + second.appGroup.totalSize, second.garbageSize);
    }

    @Test
    public void deepCleanWaitsForItsOwnScan() {
        ManAct act = open();
        GarbageCleaningFragment page = scan(act);
        // Row 3, the ad folder, is unticked, so this clean is partial and the last-clean time
        // stays 0, as in the test above.
        check(page, 3).performClick();
        page.rlBottom.performClick();
        FinishCleanFragment2 result = awaitResult(act, "garbageClean");
        // No file list was kept, and storage is slow to answer: the deep scan's report waits on
        // the main queue until its count-up has ended.
        JunkCacheManager.getInstance().setFileItems(null);
        DeepCleanFragment deep;
        // MessageQueue.enqueueMessage synchronizes on the queue, so holding its monitor blocks
        // other threads from posting to it. This thread still posts and runs messages, because the
        // lock is reentrant. After 6000 ms of frames the scan reports finished while progress is
        // still below 100.
        synchronized (Looper.getMainLooper().getQueue()) {
            result.tvDeepClean.performClick();
            advance(100);
            deep = (DeepCleanFragment) act.currentFragment;
            frames(6000);
            assertTrue(deep.scanFinished);
            assertTrue(deep.cleanProgress.getProgress() < 100);
        }
        // Once the monitor is released the report is posted and the count completes.
        waitInRealTime("deep scan results", 30000, () -> deep.cleanProgress.getProgress() == 100);
        assertEquals("[x.apk]", names(deep.cacheGroup));
        assertEquals("清理" + SizeFormatter.formatSize(deep.totalSize), deep.tvClean.getText().toString());
    }

    /** The app started on its home tab, its clean button tapped. */
    private static ManAct open() {
        ManAct act = startApp().get();
        act.viewPager.setCurrentItem(1);
        advance(100);
        // The pages pulse and loop their animations; frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        ((MainPageFragment) act.tabs[1]).tvClean.performClick();
        advance(100);
        return act;
    }

    /**
     * Waits in real time for the page's ready flag, then advances the clock 100 ms so the results
     * are shown before the caller reads them.
     */
    private static GarbageCleaningFragment scan(ManAct act) {
        GarbageCleaningFragment page = (GarbageCleaningFragment) act.currentFragment;
        waitInRealTime("scan results", 30000, () -> page.cleanReady);
        advance(100);
        return page;
    }

    /**
     * Polls until the current fragment is a result page of the given type, so any page shown
     * before it is passed over.
     */
    private static FinishCleanFragment2 awaitResult(ManAct act, String type) {
        waitInRealTime(type + " result", 20000, () -> act.currentFragment instanceof FinishCleanFragment2
                && type.equals(((FinishCleanFragment2) act.currentFragment).resultType));
        return (FinishCleanFragment2) act.currentFragment;
    }

    /** Back once the result page has settled (it ignores Back until then). */
    private static void back(ManAct act, FinishCleanFragment2 result) {
        waitInRealTime("result settled", 10000, () -> result.initialized);
        act.onBackPressed();
        advance(100);
    }

    private static RecyclerView rows(GarbageCleaningFragment page) {
        return (RecyclerView) page.junkListView;
    }

    private static CheckBox check(GarbageCleaningFragment page, int position) {
        return check(rows(page), position);
    }

    private static CheckBox check(RecyclerView rows, int position) {
        // 20 ms of clock lets the list lay out. findViewHolderForAdapterPosition returns null for
        // a position with no laid-out holder, so the row must be on screen.
        advance(20);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(R.id.clean_row_check);
    }

    /**
     * Titles of the group's children in order, formatted as a list string such as "[x.apk]".
     */
    private static String names(JunkNode group) {
        List<String> names = new ArrayList<>();
        for (Object child : group.getChildren()) {
            names.add(((JunkNode) child).title);
        }
        return names.toString();
    }

    /**
     * Every file gets the current time as its modified time.
     */
    private static File file(String path, long bytes) throws Exception {
        return externalFile(path, bytes, System.currentTimeMillis());
    }
}
