package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.*;

import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;
import com.sun.common.util.SpUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Net speed-up from its home card, named after the connected network: three items tick off, then
 * the result page; within 20 minutes of the last run the result page comes at once. On a later visit
 * its back arrow leaves the page.
 */
@RunWith(AppTestRunner.class)
public class NetAccelerateFragmentTest {
    ActivityController<ManAct> app;

    @After
    public void tearDown() {
        app.pause().stop().destroy();
    }

    NetAccelerateFragment openFromHome() throws Exception {
        onWifi("Home", "192.168.1.23");
        app = startApp();
        sendNetworkState(NetworkInfo.State.CONNECTED);
        RecyclerView list = ((WifiHomeFragment) app.get().tabs[0]).mRvWifi;
        // The list hands the card its network when its scan has loaded: the connected row then
        // joins the five function rows.
        waitFor("the connected network", 5000, () -> list.getAdapter().getItemCount() == 6);
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(card, 0);
        card.itemView.performClick();
        idle();
        for (Fragment f : app.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NetAccelerateFragment) {
                return (NetAccelerateFragment) f;
            }
        }
        return null;
    }

    @Test
    public void ticksOffItsItemsThenOpensTheResultPage() throws Exception {
        NetAccelerateFragment page = openFromHome();
        assertEquals(3, page.mItemContainer.getChildCount());
        assertEquals("Home", page.mTvWifiName.getText().toString());
        waitInRealTime("the result page", 15000, () -> app.get().currentFragment instanceof FinishCleanFragment2);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, page.mItemContainer.getChildAt(i).findViewById(R.id.iv_item_done).getVisibility());
        }
        assertEquals("type_wifi_speed_up", app.get().currentFragment.getArguments().getString("ex_type"));
        assertTrue(System.currentTimeMillis() - SettingsStore.getNetSpeedupTime() < 60000);
    }

    @Test
    public void onALaterVisitTheBackArrowReturnsToTheWifiTab() throws Exception {
        SpUtils.getInstance().putBoolean("NetAccelerateFragment", false);
        // the items' timers wait, so the page is still ticking when the arrow is tapped
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            NetAccelerateFragment page = openFromHome();
            page.getView().findViewById(R.id.i3).performClick();
            idle();
            assertFalse(page.isAdded());
            assertSame(app.get().tabs[0], app.get().currentFragment);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void withinTwentyMinutesGoesStraightToTheResult() throws Exception {
        SettingsStore.updateSpeedUpTime();
        NetAccelerateFragment page = openFromHome();
        assertEquals(0, page.mItemContainer.getChildCount());
        assertEquals("type_wifi_speed_up", app.get().currentFragment.getArguments().getString("ex_type"));
    }
}
