/*
 * Tests the WeChat clean page. open stores a 50 MB target, taps the home function and waits until
 * the progress reaches 100, unless the permission layout shows. Files of known sizes are written
 * under the WeChat folders of external storage, and their existence is checked after the clean.
 * waitForResult and backHome come from PhoneAccelerationFragmentTest; open, waitForScan and
 * ACCOUNT are shared with WXImagesFragmentTest.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.backHome;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * WeChat clean from the home page: the count-up runs to its end on top of the stored target, and
 * the clean deletes the chosen junk and cache groups of the WeChat folders.
 */
@RunWith(AppTestRunner.class)
public class WXCleanerFragmentTest {
    /**
     * One account folder under MicroMsg. Junk, sns, image and voice files go inside it, while the
     * xlog file sits beside the account folders.
     */
    static final String ACCOUNT = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";

    @Before
    public void setUp() {
        // With frames paused, the page's animations only move when the test calls frames.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Opens the page with a 50 MB target stored just now (a minute ahead, so that it does not grow
     * however slowly the test runs); with storage allowed, waits for the scan end.
     */
    static WXCleanerFragment open(ManAct act) {
        SettingsStore.setScanTarget(50f);
        SettingsStore.setScanTargetTime(System.currentTimeMillis() + 60_000);
        tapHomeFunction(act, "微信专清");
        WXCleanerFragment page = (WXCleanerFragment) act.currentFragment;
        // Without storage permission the page shows the permission layout and the progress never
        // reaches 100, so waiting would time out; the caller checks that case itself.
        if (page.rlPermissionLayout.getVisibility() != View.VISIBLE) {
            waitForScan(page);
        }
        return page;
    }

    static void waitForScan(WXCleanerFragment page) {
        // Each poll runs 100 frames, then checks whether the progress reached 100, for up to 20
        // seconds.
        waitFor("the scan end", 20000, () -> {
            frames(100);
            return page.cleanProgress.getProgress() == 100;
        });
    }

    @Test
    public void wechatCleanDeletesJunkAndCacheButNotImages() throws Exception {
        grantStorage();
        long now = System.currentTimeMillis();
        // Sizes: cache 1,000,000, log 500,000, sns 2,000,000, image 300,000 and voice 4,000,000
        // bytes.
        File junk = externalFile(ACCOUNT + "cache/c1", 1_000_000, now);
        File log = externalFile("tencent/MicroMsg/xlog/a.xlog", 500_000, now);
        File sns = externalFile(ACCOUNT + "sns/s1", 2_000_000, now);
        File image = externalFile(ACCOUNT + "image2/ab/cd/i1.jpg", 300_000, now);
        File voice = externalFile(ACCOUNT + "voice2/v1.amr", 4_000_000, now);
        ManAct act = startApp().get();
        WXCleanerFragment page = open(act);
        // The page counts 1,000,000 bytes per MB. Total: 50 target + 1.0 + 0.5 + 2.0 + 0.3 image =
        // 53.8. Selected leaves the image out: 53.5. The 4 MB voice file is counted in neither.
        assertEquals("53.8", page.mTvAllTotalSize.getText().toString());
        assertEquals("MB", page.mTvAllUnit.getText().toString());
        assertEquals("已选择：53.5MB", page.mTvSelectedSize.getText().toString());
        assertEquals(View.VISIBLE, page.tvClean.getVisibility());

        // The clean deletes the selected cache, log and sns files only; the image and voice files
        // remain.
        page.cleanProgress.performClick();
        assertEquals("清理了53.5MB垃圾", waitForResult(act).mTvFinishDesc.getText().toString());
        assertFalse(junk.exists());
        assertFalse(log.exists());
        assertFalse(sns.exists());
        assertTrue(image.exists());
        assertTrue(voice.exists());
    }

    @Test
    public void anUntickedGroupIsKeptAndTickedAgainOnTheNextVisit() throws Exception {
        grantStorage();
        long now = System.currentTimeMillis();
        File junk = externalFile(ACCOUNT + "cache/c1", 1_000_000, now);
        File sns = externalFile(ACCOUNT + "sns/s1", 2_000_000, now);
        ManAct act = startApp().get();
        WXCleanerFragment page = open(act);
        // Unticking the junk group drops both the cache file and the 50 MB target, leaving only
        // the 2,000,000-byte sns file as 2.0MB.
        page.mViewSafeJunk.performClick();
        assertEquals("已选择：2.0MB", page.mTvSelectedSize.getText().toString());
        page.cleanProgress.performClick();
        waitForResult(act);
        assertTrue(junk.exists());
        assertFalse(sns.exists());

        // With the clean time reset to 0, the next visit scans again, so open can wait for the
        // scan.
        SettingsStore.setWxCleanTime(0);
        backHome(act);
        // A new visit ticks every group again, so the cache file kept last time is deleted now.
        page = open(act);
        page.cleanProgress.performClick();
        waitForResult(act);
        assertFalse(junk.exists());
    }

    @Test
    public void theScanRunsToItsEndOnceStorageIsGranted() {
        // Storage is mounted, but no permission has been granted yet.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ManAct act = startApp().get();
        WXCleanerFragment page = open(act);
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());

        // R.id.oj in the permission layout asks for storage access.
        page.getView().findViewById(R.id.oj).performClick();
        frames(100);
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        // The shadow application is granted both permissions, then the activity gets the result
        // with the request's own code and permission list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForScan(page);
        assertEquals(View.GONE, page.rlPermissionLayout.getVisibility());
        // No WeChat files exist, so the total is just the 50 MB target.
        assertEquals("50.0", page.mTvAllTotalSize.getText().toString());
        assertEquals(View.VISIBLE, page.tvClean.getVisibility());
    }
}
