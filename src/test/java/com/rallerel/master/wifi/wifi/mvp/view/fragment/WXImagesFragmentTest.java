/*
 * Tests the WeChat chat-image picker opened from the WeChat clean page. setUp writes four
 * 300,000-byte images whose times fall today, yesterday and three days ago, one of them a real 8x8
 * PNG so a thumbnail can decode under native graphics. One test deletes a whole day and checks
 * that its result page stays; the other picks one image, goes back, and checks the WeChat page
 * counts it.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.backHome;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.PhoneAccelerationFragmentTest.waitForResult;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.WXCleanerFragmentTest.ACCOUNT;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.WXCleanerFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.images.ImageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The WeChat chat-image picker: the images are grouped by day, and the selected ones are deleted
 * with their own result page; a real image shows its thumbnail, under the native graphics the start
 * test uses.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WXImagesFragmentTest {
    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private File today1;
    private File today2;
    private File yesterday;
    private File older;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        grantStorage();
        long now = System.currentTimeMillis();
        today1 = externalFile(ACCOUNT + "image2/ab/cd/t1.jpg", 300_000, now);
        // t2 has no extension, yet it is deleted with today's group, so images are taken by folder
        // rather than by file name.
        today2 = externalFile(ACCOUNT + "image2/ab/ce/t2", 300_000, now);
        // The PNG is written before externalFile is called on the same path; the thumbnail check
        // at adapter position 4, yesterday's only image, needs it to decode.
        File png = new File(Environment.getExternalStorageDirectory(), ACCOUNT + "image2/ab/cd/y1.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        yesterday = externalFile(ACCOUNT + "image2/ab/cd/y1.png", 300_000, now - DAY);
        // This image sits in the WeiXin folder outside the account folder and dates three days
        // back.
        older = externalFile("tencent/MicroMsg/WeiXin/o1.jpg", 300_000, now - 3 * DAY);
    }

    /**
     * Taps the chat-image entry on the WeChat page and runs 500 frames so the picker becomes the
     * current fragment.
     */
    private static WXImagesFragment openPicker(ManAct act, WXCleanerFragment wechat) {
        wechat.mViewChatImages.performClick();
        frames(500);
        return (WXImagesFragment) act.currentFragment;
    }

    @Test
    public void theSelectedDayIsDeletedAndItsResultPageStays() {
        ManAct act = startApp().get();
        WXImagesFragment picker = openPicker(act, open(act));
        RecyclerView grid = picker.mRvImages;
        // Three days: headers at 0, 3 and 5.
        assertEquals(7, grid.getAdapter().getItemCount());
        for (int header : new int[]{0, 3, 5}) {
            assertTrue(grid.findViewHolderForAdapterPosition(header) instanceof ImageAdapter.HeaderHolder);
        }

        // The day box of header 0 selects both of today's images: 2 × 300,000 bytes shows as
        // 600KB.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_wx_image_day).performClick();
        assertEquals("清理600KB", picker.mBtnClear.getText().toString());
        picker.mBtnClear.performClick();
        FinishCleanFragment2 result = waitForResult(act);
        assertEquals("清理了600KB垃圾", result.mTvFinishDesc.getText().toString());
        // After 1000 more frames the same result page must still be current.
        frames(1000);
        assertSame(result, act.currentFragment);
        assertFalse(today1.exists());
        assertFalse(today2.exists());
        assertTrue(yesterday.exists());
        assertTrue(older.exists());
        backHome(act);
    }

    @Test
    public void imagesPickedBeforeGoingBackCountOnTheWechatPage() {
        ManAct act = startApp().get();
        WXCleanerFragment wechat = open(act);
        WXImagesFragment picker = openPicker(act, wechat);
        // Position 4 is yesterday's PNG, whose thumbnail must hold a decoded bitmap.
        ImageAdapter.ImageHolder image = (ImageAdapter.ImageHolder) picker.mRvImages.findViewHolderForAdapterPosition(4);
        assertNotNull(((BitmapDrawable) image.ivThumb.getDrawable()).getBitmap());
        image.itemView.performClick();
        assertEquals("清理300KB", picker.mBtnClear.getText().toString());

        // Back returns to the same WeChat page instance that opened the picker.
        act.onBackPressed();
        frames(500);
        assertSame(wechat, act.currentFragment);
        // The 50 MB target is chosen junk; the picked image comes on top.
        assertEquals("已选择：50.3MB", wechat.mTvSelectedSize.getText().toString());
    }
}
