/*
 * Launches the main activity under Robolectric with native graphics at a fixed 360x640dp xhdpi
 * size. It checks that the pager holds four added tab fragments with the first one current and
 * writes a PNG of the decor view. It then presses Back and checks that the activity finishes and
 * starts the exit activity.
 */
package com.rallerel.master.wifi.wifi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.almighty.wifi.R;
import com.sun.common.settings.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start job: the launcher comes up on its four tabs, and Back at the root leaves through the
 * exit screen. The run saves what the launcher shows to target/screenshots/ManAct.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ManActTest {

    @Test
    public void startsOnItsTabsAndBackAtTheRootLeaves() throws Exception {
        // Stored before buildActivity, so the value is already in place when the activity is
        // created.
        SettingsStore.save("Agree");
        ManAct act = Robolectric.buildActivity(ManAct.class).setup().get();
        // Runs the work posted to the main looper during setup before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = act.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        for (Fragment tab : act.tabs) {
            assertTrue(tab.getClass().getSimpleName(), tab.isAdded());
        }
        assertEquals(act.tabs[0], act.currentFragment);
        saveScreenshot(act.getWindow().getDecorView(), new File("target/screenshots/ManAct.png"));

        // With the first tab current, Back is expected to finish the activity and queue
        // ExitAppAdActivity as the next started intent.
        act.onBackPressed();
        assertTrue(act.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ExitAppAdActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Renders the view into an ARGB_8888 bitmap of its current size and writes it as PNG, creating
     * parent directories first. The view must already be laid out, since createBitmap rejects a
     * zero width or height. The quality of 100 does not change PNG output, which is lossless.
     */
    private static void saveScreenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
