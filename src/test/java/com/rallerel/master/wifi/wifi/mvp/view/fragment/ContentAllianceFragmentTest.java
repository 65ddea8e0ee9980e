/*
 * Checks that switching to the short-video tab, the fourth tab, places a content-page fragment
 * inside that tab's own R.id.kl container, added, resumed and laid out.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.almighty.wifi.R;
import com.kwad.sdk.api.KsContentPage;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The short-video tab: the content page sits in the tab's own container.
 */
@RunWith(AppTestRunner.class)
public class ContentAllianceFragmentTest {

    @Test
    public void showsTheContentPageInsideTheTab() {
        ManAct act = startApp().get();
        act.findViewById(R.id.tab_video).performClick();
        // 800 ms of clock lets the tab switch and the fragment transaction finish before anything
        // is checked.
        advance(800);
        Fragment video = act.tabs[3];
        Fragment page = act.getSupportFragmentManager().findFragmentById(R.id.kl);
        assertTrue(String.valueOf(page), page instanceof KsContentPage.PlaceholderFragment);
        assertTrue(page.isAdded());
        assertTrue(page.isResumed());
        View view = page.getView();
        // The page's view must be a direct child of the container found inside the tab's view, and
        // a non-zero size shows it was laid out.
        assertSame(video.getView().findViewById(R.id.kl), view.getParent());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }
}
