/*
 * Exercises the Wi-Fi tab under Robolectric by launching ManAct with a simulated connection,
 * taking its first tab as a WifiHomeFragment and asserting on that fragment's fields, its list
 * rows and the dialogs and pages it opens. Two static fields are shared between tests and must be
 * put back: ArpScanTask.arpTablePath is restored in tearDown, and WifiHomeFragment.guideStyles is
 * restored in a finally block. Each test keeps its activity controller in app so that tearDown can
 * close it down.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.arp.ArpScanTask;
import com.sun.common.settings.SettingsStore;
import com.sun.common.util.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The Wi-Fi tab: its network list, the function card it promotes, its refresh timer and the two
 * guides it opens.
 */
@RunWith(AppTestRunner.class)
public class WifiHomeFragmentTest {
    /**
     * Capabilities string in the Android scan-result format for a WPA2-PSK network; "[ESS]" alone
     * marks an open one.
     */
    static final String WPA = "[WPA2-PSK-CCMP][ESS]";
    /**
     * Closed in tearDown; a test that destroys the activity itself sets this to null so the
     * lifecycle is not driven a second time.
     */
    ActivityController<ManAct> app;

    @After
    public void tearDown() {
        // Puts the static path back after tests that point it at a temporary table, so that later
        // tests do not read that file.
        ArpScanTask.arpTablePath = "/proc/net/arp";
        if (app != null) {
            app.pause().stop().destroy();
        }
    }

    /**
     * Builds and binds a fresh holder for every adapter position instead of reading laid-out
     * children, so each item is read whether or not it is on screen.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is looked up per position because the list mixes function cards and
            // network rows; both kinds carry tv_home_item_title.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_home_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheCurrentNetworkThenTheNearbyOnesByStrength() throws Exception {
        // Five scan results: the connected Home, Office twice at -80 and -60, Cafe at -75 and one
        // with an empty SSID.
        onWifi("Home", "192.168.1.23", scan("Cafe", -75, "[ESS]"), scan("Home", -50, WPA),
                scan("Office", -80, WPA), scan("Office", -60, WPA), scan("", -40, "[ESS]"));
        app = startApp();
        sendNetworkState(NetworkInfo.State.CONNECTED);
        WifiHomeFragment home = (WifiHomeFragment) app.get().tabs[0];

        // The nearby list comes to 2 because the current network, the empty SSID and the weaker
        // Office duplicate are all left out.
        waitFor("the nearby networks", 5000, () -> home.wifiList.size() == 2);
        // The five function cards come first, then the connected network, then the nearby ones
        // ordered by signal, so Office at -60 precedes Cafe at -75.
        assertEquals(Arrays.asList("网络加速", "安全检测", "网络测速", "手机降温", "手机加速", "Home", "Office", "Cafe"),
                titles(home.mRvWifi));
        assertEquals("Home", ((TextView) home.mNetWorkStatusTopView.findViewById(R.id.tv_network_name)).getText());
        // The Office entry that was kept is the -60 reading, not the -80 one.
        assertEquals(-60, home.wifiList.get(0).getLevelValue());

        // A click on the header opens the detail page for the connected network, whose button then
        // reads "忘记WiFi".
        home.mNetWorkStatusTopView.findViewById(R.id.ll_network_info).performClick();
        idle();
        WifiDetailFragment detail = (WifiDetailFragment) app.get().currentFragment;
        assertEquals("Home", detail.mWifiBean.getWifiName());
        assertEquals("忘记WiFi", detail.mTvButton.getText().toString());
    }

    @Test
    public void promotesOneFunctionNotUsedForTwentyMinutesAndNetSafetyOnlyOnWifi() throws Exception {
        onWifi("Home", "192.168.1.23");
        app = startApp();
        WifiHomeFragment home = (WifiHomeFragment) app.get().tabs[0];
        // Fresh settings promote type 0.
        assertEquals(new HashSet<>(Arrays.asList(0)), home.functionTypes);

        long now = System.currentTimeMillis();
        SettingsStore.updateSpeedUpTime();
        SettingsStore.setNetSafeValue(90);
        // Speed-up was just used, so updateFunctionList moves on to type 1.
        home.updateFunctionList();
        assertEquals(new HashSet<>(Arrays.asList(1)), home.functionTypes);
        int score = SettingsStore.getNetSafeValue();
        // Although 90 was stored, the update leaves the stored score between 1 and 24; the score
        // is the failure message.
        assertTrue(String.valueOf(score), score >= 1 && score <= 24);

        // With no active network the fragment sees no connection, so type 1 is no longer chosen
        // and type 4 is promoted instead.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.updateFunctionList();
        assertEquals(new HashSet<>(Arrays.asList(4)), home.functionTypes);

        SettingsStore.setLastSpeedUpTime(now);
        assertFalse(SettingsStore.isUsageThresholdReached());
        home.updateFunctionList();
        // The threshold flag turns true only when updateFunctionList runs, not when the time is
        // set.
        assertTrue(SettingsStore.isUsageThresholdReached());

        // Net safety used now and the speed test 5 minutes ago are both within twenty minutes;
        // cooling down 30 minutes ago is not, which leaves type 3.
        SettingsStore.setNetSafeTime(now);
        SettingsStore.setNetSpeedTestTime(now - 5 * 60 * 1000L);
        SettingsStore.setLastCoolDownTime(now - 30 * 60 * 1000L);
        home.updateFunctionList();
        assertEquals(new HashSet<>(Arrays.asList(3)), home.functionTypes);
    }

    @Test
    public void theRefreshTimerEndsWithTheViewEvenAfterAVisibilityChange() {
        app = startApp();
        WifiHomeFragment home = (WifiHomeFragment) app.get().tabs[0];
        // Once paused, making the tab visible again must still leave a running timer, as the next
        // assertion checks.
        app.pause();
        home.setUserVisibleHint(true);
        assertFalse(home.refreshDisposable.isDisposed());
        app.stop().destroy();
        // Cleared because the activity is already destroyed here, so tearDown skips it.
        app = null;
        assertTrue(home.refreshDisposable.isDisposed());
    }

    @Test
    public void aReturningUserOnWifiIsOfferedTheNetworkCheck() throws Exception {
        // A table holding only the header line gives the network check no devices to find.
        File table = new File(RuntimeEnvironment.getApplication().getCacheDir(), "arp");
        try (FileWriter out = new FileWriter(table)) {
            out.write("IP address       HW type     Flags       HW address            Mask     Device\n");
        }
        ArpScanTask.arpTablePath = table.getPath();
        // A false flag under this key marks the user as returning, which makes the guide dialog
        // show on start.
        SpUtils.getInstance().putBoolean("WifiHomeFragment", false);
        SettingsStore.setNetSafeValue(12);
        onWifi("Home", "192.168.1.23");
        app = startApp();

        NetSafeGuideDialog guide = (NetSafeGuideDialog) app.get().getSupportFragmentManager()
                .findFragmentByTag("NetSafeGuideDialog");
        // The score stored above appears as "安全系数:12".
        assertEquals("安全系数:12", ((TextView) guide.getView().findViewById(R.id.x2)).getText().toString());
        guide.getView().findViewById(R.id.x9).performClick();
        // The check page opens asynchronously, so find is polled until it returns a fragment.
        waitFor("the network check", 5000, () -> find(ArpCheckFragment.class) != null);
        assertEquals("HomePopup", find(ArpCheckFragment.class).functionEntrance);
    }

    @Test
    public void aReturningUserWhoDeniesLocationIsNotAskedAgainOnResume() {
        // Marks a returning user, whose start asks for location.
        SpUtils.getInstance().putBoolean("WifiHomeFragment", false);
        app = startApp();
        ShadowActivity.PermissionsRequest asked = shadowOf(app.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        app.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        app.pause().resume();
        // The same request object after pause and resume shows that no new request was made.
        assertSame(asked, shadowOf(app.get()).getLastRequestedPermission());
    }

    @Test
    public void theUnlockGuideOpensTheFunctionItOffers() throws Exception {
        int[] styles = WifiHomeFragment.guideStyles;
        // All-zero styles are forced for this test; the static array is restored in the finally
        // block even if an assertion fails.
        WifiHomeFragment.guideStyles = new int[]{0, 0, 0, 0};
        try {
            onWifi("Home", "192.168.1.23");
            SettingsStore.save("Agree");
            // The extra set to 1 makes the start show AfterUnlockGuideDialog.
            app = Robolectric.buildActivity(ManAct.class, new Intent(RuntimeEnvironment.getApplication(), ManAct.class)
                    .putExtra(WifiHomeFragment.KEY_S_S_STYLE, 1)).setup();
            sendNetworkState(NetworkInfo.State.CONNECTED);
            AfterUnlockGuideDialog guide = (AfterUnlockGuideDialog) app.get().getSupportFragmentManager()
                    .findFragmentByTag("AfterUnlockGuideDialog");
            assertEquals("网络加速", ((TextView) guide.getView().findViewById(R.id.tv_guide_title)).getText());
            guide.getView().findViewById(R.id.tv_guide_use).performClick();
            idle();
        } finally {
            WifiHomeFragment.guideStyles = styles;
        }
        // The page is looked up only after guideStyles has been restored; it was opened by the
        // click on tv_guide_use.
        NetAccelerateFragment page = find(NetAccelerateFragment.class);
        assertEquals("unlockPopup", page.getFunctionEntrance());
        assertEquals("Home", page.getWifiBean().getWifiName());
    }

    <T extends Fragment> T find(Class<T> type) {
        // Returns the first fragment of the given type held by the activity's fragment manager, or
        // null, which lets waitFor poll it.
        for (Fragment f : app.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
