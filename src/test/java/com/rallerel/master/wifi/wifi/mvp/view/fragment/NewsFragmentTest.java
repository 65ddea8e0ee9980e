/*
 * Drives the news tab of the main activity under Robolectric. One test opens the tab, checks the
 * channel strip and that the container holds exactly one feed for the chosen channel, switches
 * channel, and then looks for the show-time stats event logged when the tab is left. The other
 * test swaps in a feed that consumes Back and checks that the activity stays open. The helpers
 * share no state; each reads the fragment's views directly.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.advance;
import static com.rallerel.master.wifi.wifi.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;
import com.sun.common.stats.StatsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tab: its channel strip, the one feed of the chosen channel, the time-shown event and
 * Back, which the feed may take first.
 */
@RunWith(AppTestRunner.class)
public class NewsFragmentTest {

    /**
     * Clicks the tab and advances the clock 800 ms before reading tabs[2], so the fragment has
     * been created and attached by the time it is cast.
     */
    private static NewsFragment openNews(ManAct act) {
        act.findViewById(R.id.tab_news).performClick();
        advance(800);
        return (NewsFragment) act.tabs[2];
    }

    /** The channel the feed in the container shows (its placeholder names it). */
    private static String feedChannel(NewsFragment news) {
        // Exactly one child means a channel switch replaced the old feed rather than adding a
        // second one beside it; the child must also be the same object the fragment holds in
        // adView.
        assertEquals(1, news.containerNews.getChildCount());
        CpuAdView feed = (CpuAdView) news.containerNews.getChildAt(0);
        assertEquals(news.adView, feed);
        // The feed's first child is a TextView whose text carries the channel id, 1021 for the
        // first channel and 1002 after the third one is tapped.
        return ((TextView) feed.getChildAt(0)).getText().toString();
    }

    /**
     * Checks every laid-out row, not just the chosen one: the row at the given position must be
     * #0D86FF and every other row #666666. The title is the assertion message, so a failure names
     * the channel. Rows are matched by adapter position, not by child index.
     */
    private static void assertHighlighted(NewsFragment news, int position) {
        for (int i = 0; i < news.rvType.getChildCount(); i++) {
            TextView title = news.rvType.getChildAt(i).findViewById(R.id.channel_title);
            int at = news.rvType.getChildAdapterPosition(news.rvType.getChildAt(i));
            assertEquals(title.getText().toString(), Color.parseColor(at == position ? "#0D86FF" : "#666666"),
                    title.getCurrentTextColor());
        }
    }

    @Test
    public void showsTheChannelsAndOnlyTheChosenChannelsFeed() {
        ManAct act = startApp().get();
        NewsFragment news = openNews(act);
        assertEquals(news, act.currentFragment);
        assertTrue(news.getUserVisibleHint());

        // Eight channels are in the adapter, and more than two are laid out, so child 2 exists for
        // the tap below.
        assertEquals(8, news.rvType.getAdapter().getItemCount());
        assertTrue(news.rvType.getChildCount() > 2);
        assertEquals("热点", ((TextView) news.rvType.getChildAt(0).findViewById(R.id.channel_title)).getText().toString());
        assertHighlighted(news, 0);
        assertTrue(feedChannel(news), feedChannel(news).contains("1021"));
        // The feed's user id is 16 characters long and equals the one kept in SettingsStore.
        assertEquals(16, news.userId.length());
        assertEquals(news.userId, SettingsStore.getUserId());

        TextView sports = news.rvType.getChildAt(2).findViewById(R.id.channel_title);
        assertEquals("体育", sports.getText().toString());
        news.rvType.getChildAt(2).performClick();
        advance(300);
        assertHighlighted(news, 2);
        assertTrue(feedChannel(news), feedChannel(news).contains("1002"));

        // Takes the event count first so that only events logged on leaving the tab are inspected;
        // the subList is copied into a new list before it is searched.
        int before = StatsTracker.getEvents().size();
        act.findViewById(R.id.tab_home).performClick();
        advance(800);
        assertFalse(news.getUserVisibleHint());
        List<String> events = new ArrayList<>(StatsTracker.getEvents().subList(before, StatsTracker.getEvents().size()));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("NewsShowTime [")));
    }

    @Test
    public void backOnTheNewsTabGoesToTheFeedFirst() {
        ManAct act = startApp().get();
        NewsFragment news = openNews(act);
        // This feed always reports Back as handled, so onBackPressed must ask the feed first;
        // otherwise the activity would finish.
        news.adView = new CpuAdView(act, "app", 1021, null) {
            @Override
            public boolean onKeyBackDown(int keyCode, KeyEvent event) {
                return true;
            }
        };
        act.onBackPressed();
        assertFalse(act.isFinishing());
    }
}
