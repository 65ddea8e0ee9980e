package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.backHome;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.waitForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;

/**
 * Short-video clean from the home page: the caches and logs of the two video apps are found,
 * shown on top of the stored estimate, and deleted as far as they are selected.
 */
@RunWith(AppTestRunner.class)
public class VideoCleanFragmentTest {
    private File video;
    private File log;
    private File kuaishou;
    private File media;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        grantStorage();
        long now = System.currentTimeMillis();
        video = externalFile("Android/data/com.ss.android.ugc.aweme/cache/video/v1.mp4", 4_000_000, now);
        log = externalFile("Android/data/com.ss.android.ugc.aweme/cache/log/play.log", 300_000, now);
        kuaishou = externalFile("Android/data/com.smile.gifmaker/cache/k1.dat", 1_000_000, now);
        media = externalFile("Android/data/com.smile.gifmaker/files/saved.mp4", 2_000_000, now);
    }

    /**
     * Opens the page with a 50 MB estimate stored just now (a minute ahead, so that it does not grow
     * however slowly the test runs) and waits for the scan to end.
     */
    private static VideoCleanFragment scan(ManAct act) {
        return waitForScan(open(act));
    }

    private static VideoCleanFragment open(ManAct act) {
        SettingsStore.setScanSize(50f);
        SettingsStore.setScanTime(System.currentTimeMillis() + 60_000);
        tapHomeFunction(act, "抖音快手专清");
        return (VideoCleanFragment) act.currentFragment;
    }

    private static VideoCleanFragment waitForScan(VideoCleanFragment page) {
        waitFor("the scan end", 20000, () -> {
            frames(100);
            return page.tvClean.getVisibility() == View.VISIBLE;
        });
        return page;
    }

    private static void untick(VideoCleanFragment page, String group) {
        RecyclerView list = (RecyclerView) page.junkListAdapter.getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (group.contentEquals(((TextView) row.findViewById(R.id.clean_row_name)).getText())) {
                row.findViewById(R.id.clean_row_check).performClick();
                frames(100);
                return;
            }
        }
        throw new AssertionError("no row " + group);
    }

    @Test
    public void videoCleanDeletesTheAppCachesAndLogs() {
        ManAct act = startApp().get();
        VideoCleanFragment page = scan(act);
        assertEquals("55.3", page.tvTotalSize.getText().toString());
        assertEquals("MB", page.tvUnit.getText().toString());
        assertEquals("已选择：55.3MB", page.tvSelectedSize.getText().toString());

        page.cleanProgress.performClick();
        assertEquals("清理了55.3MB垃圾", waitForResult(act).mTvFinishDesc.getText().toString());
        assertFalse(video.exists());
        assertFalse(log.exists());
        assertFalse(kuaishou.exists());
        assertTrue(media.exists());
    }

    @Test
    public void aScanThatReportsAfterTheCounterStillEnds() {
        // No video app, on a storage slow to answer: the scan's report waits on the main queue
        // until the counter and all its scan lines are done.
        deleteTree(new File(Environment.getExternalStorageDirectory(), "Android/data"));
        ManAct act = startApp().get();
        VideoCleanFragment page;
        synchronized (Looper.getMainLooper().getQueue()) {
            page = open(act);
            frames(9000);
            assertTrue(page.scanAnimationEnded && !page.uiHandler.hasMessages(0) && !page.garbageLoaded);
        }
        waitForScan(page);
        assertEquals("50.0", page.tvTotalSize.getText().toString());
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
        }
        file.delete();
    }

    @Test
    public void onlyTheSelectedGroupsAreDeleted() {
        ManAct act = startApp().get();
        VideoCleanFragment page = scan(act);
        untick(page, "浏览的短视频缓存");
        assertEquals("已选择：300KB", page.tvSelectedSize.getText().toString());
        page.cleanProgress.performClick();
        assertEquals("清理了300KB垃圾", waitForResult(act).mTvFinishDesc.getText().toString());
        assertFalse(log.exists());
        assertTrue(video.exists());
        assertTrue(kuaishou.exists());

        // Within 20 minutes of a clean the page goes straight to the result.
        backHome(act);
        tapHomeFunction(act, "抖音快手专清");
        assertEquals(View.GONE, waitForResult(act).mTvFinishDesc.getVisibility());

        // With the whole tree unticked nothing is deleted.
        SettingsStore.setLastCleanTime(0);
        backHome(act);
        page = scan(act);
        untick(page, "垃圾缓存");
        assertEquals("已选择：0B", page.tvSelectedSize.getText().toString());
        page.cleanProgress.performClick();
        assertEquals(View.GONE, waitForResult(act).mTvFinishDesc.getVisibility());
        assertTrue(video.exists());
        assertTrue(kuaishou.exists());
    }
}
