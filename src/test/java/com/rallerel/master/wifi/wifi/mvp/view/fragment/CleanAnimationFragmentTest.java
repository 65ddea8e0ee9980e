package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitInRealTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.format.SizeFormatter;
import com.sun.common.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * The cleaning animation as the short-video clean opens it: the video rows, added under the checked
 * root, are all selected; the animation swallows Back and holds the result for three seconds.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CleanAnimationFragmentTest {

    @Test
    public void videoCleanPlaysTheAnimationThenTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File video = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 3000);
        File log = file("Android/data/com.ss.android.ugc.aweme/cache/log/x.log", 500);
        SettingsStore.setScanSize(100f);
        SettingsStore.setScanTime(System.currentTimeMillis());
        ManAct act = startApp().get();
        act.viewPager.setCurrentItem(1);
        advance(100);
        ShadowChoreographer.setPaused(true);
        tap(act, "抖音快手专清");
        VideoCleanFragment page = (VideoCleanFragment) act.currentFragment;
        waitInRealTime("video scan", 30000, () -> page.scanFinished);
        assertTrue(page.garbageGroup.isChecked() && page.browsingCacheGroup.isChecked());
        assertEquals(page.rootGroup.size, page.selectedSize, 0);

        page.cleanProgress.performClick();
        advance(100);
        CleanAnimationFragment animation = (CleanAnimationFragment) act.currentFragment;
        assertEquals(String.format("正在清理%s", SizeFormatter.format(page.selectedSize)),
                animation.mTvCleaning.getText().toString());
        waitInRealTime("animation playing", 10000, () -> animation.animating);
        act.onBackPressed();
        advance(100);
        assertSame(animation, act.currentFragment);
        waitInRealTime("video files deleted", 10000, () -> !video.exists() && !log.exists());
        assertSame(animation, act.currentFragment);

        waitInRealTime("result", 10000, () -> act.currentFragment instanceof FinishCleanFragment2);
        assertTrue(System.currentTimeMillis() - animation.startTime >= 3000);
        FinishCleanFragment2 result = (FinishCleanFragment2) act.currentFragment;
        assertEquals("videoClean", result.resultType);
        assertEquals("清理了" + SizeFormatter.format(page.selectedSize) + "垃圾", result.mTvFinishDesc.getText().toString());
    }

    private static void tap(ManAct act, String name) {
        RecyclerView grid = ((MainPageFragment) act.tabs[1]).recyclerFunction;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.contentEquals(((TextView) cell.findViewById(R.id.home_function_name)).getText())) {
                cell.performClick();
                advance(100);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static File file(String path, long bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(bytes);
        }
        return f;
    }
}
