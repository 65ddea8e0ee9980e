/*
 * Runs the network-check page from the Wi-Fi home tab against a fake ARP table. setUp writes a
 * table in the kernel's proc format to the cache directory and points ArpScanTask at it. tearDown
 * restores the system path and destroys the activity that openFromHome started. Each test opens
 * the page by binding and tapping one home card, then follows one of: the result page and
 * connected-devices list, the Wi-Fi-off view, or the location request made on returning home.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.arp.ArpScanTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;

/**
 * The network check from its home card: the devices of an ARP table, the count on the result page,
 * and the connected-devices list it links to; with Wi-Fi off, the page offers to turn it on. On a
 * first run, closing its first result hands the Wi-Fi home its location request.
 */
@RunWith(AppTestRunner.class)
public class ArpCheckFragmentTest {
    /**
     * Set by openFromHome and torn down after each test, so every test must open a page through
     * it.
     */
    ActivityController<ManAct> app;

    @Before
    public void setUp() throws Exception {
        // Loopback, whose name the devices page finds in the hosts file (no DNS query).
        File table = new File(RuntimeEnvironment.getApplication().getCacheDir(), "arp");
        try (FileWriter out = new FileWriter(table)) {
            // A header and two rows; only the first has flags 0x2. The tests expect one device, so
            // the second row, with flags 0x0, is not counted.
            out.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "127.0.0.1        0x1         0x2         B8:27:EB:00:00:01     *        wlan0\n"
                    + "127.0.0.2        0x1         0x0         00:00:00:00:00:00     *        wlan0\n");
        }
        // A static field, so tearDown must reset it or later tests would read this file.
        ArpScanTask.arpTablePath = table.getPath();
    }

    @After
    public void tearDown() {
        ArpScanTask.arpTablePath = "/proc/net/arp";
        app.pause().stop().destroy();
    }

    /** Taps the card at position (the cards follow a state row while Wi-Fi is off). */
    ArpCheckFragment openFromHome(int position) {
        app = startApp();
        RecyclerView list = ((WifiHomeFragment) app.get().tabs[0]).mRvWifi;
        // Creates and binds a fresh holder for the card instead of finding it on screen, so the
        // tap does not depend on the RecyclerView having laid out that position.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(card, position);
        card.itemView.performClick();
        idle();
        // Returns the first ArpCheckFragment among the added fragments, or null when the tap
        // opened none.
        for (Fragment f : app.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ArpCheckFragment) {
                return (ArpCheckFragment) f;
            }
        }
        return null;
    }

    @Test
    public void countsTheDevicesAndListsThemOnTheConnectedDevicesPage() throws Exception {
        onWifi("Home", "127.0.0.5");
        // With Wi-Fi on, the check card sits at position 1.
        ArpCheckFragment check = openFromHome(1);
        waitFor("the result page", 5000, () -> app.get().currentFragment instanceof FinishCleanFragment2);
        assertEquals("已发现1台设备", check.tvDevNumber.getText().toString());
        View result = app.get().currentFragment.getView();
        assertEquals("type_net_safe", app.get().currentFragment.getArguments().getString("ex_type"));
        assertTrue(NetSpeedTestFragmentTest.shows(result, "网络安全，当前连接设备: 1"));

        // R.id.w_ on the result page opens the connected-devices list.
        result.findViewById(R.id.w_).performClick();
        idle();
        ConnectedDeviceFragment devices = (ConnectedDeviceFragment) app.get().currentFragment;
        waitFor("the device details", 5000, () -> devices.mRvDevice.getAdapter() != null);
        assertEquals("连接的设备(1)", devices.mTvTitle.getText().toString());
        assertEquals(View.GONE, devices.mProgressBar.getVisibility());
        // Row 0 is bound by hand and should show the MAC in lower case and the vendor text
        // asserted below.
        RecyclerView.ViewHolder row = devices.mRvDevice.getAdapter().createViewHolder(devices.mRvDevice, 0);
        devices.mRvDevice.getAdapter().bindViewHolder(row, 0);
        assertEquals("b8:27:eb:00:00:01", ((TextView) row.itemView.findViewById(R.id.tv_device_mac)).getText());
        assertEquals("Raspberry Pi", ((TextView) row.itemView.findViewById(R.id.tv_device_vendor)).getText());

        // R.id.i3 leaves the list and returns to the result page.
        devices.getView().findViewById(R.id.i3).performClick();
        idle();
        assertTrue(app.get().currentFragment instanceof FinishCleanFragment2);
    }

    @Test
    public void withWifiOffOffersToTurnItOnAndScansNothing() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // With Wi-Fi off a state row comes first, so the card moves to position 2.
        ArpCheckFragment check = openFromHome(2);
        assertEquals(View.VISIBLE, check.mIncludeWifiCloseView.getVisibility());
        assertEquals("连接免费WiFi，请先打开WLAN",
                ((TextView) check.mIncludeWifiCloseView.findViewById(R.id.ww)).getText());
        // No scan task is created while Wi-Fi is off.
        assertNull(check.scanTask);
        // R.id.xa turns Wi-Fi on and removes the check page.
        check.getView().findViewById(R.id.xa).performClick();
        idle();
        assertTrue(wifi.isWifiEnabled());
        assertFalse(check.isAdded());
    }

    @Test
    public void onAFirstRunClosingTheFirstResultAsksForLocation() throws Exception {
        onWifi("Home", "127.0.0.5");
        openFromHome(1);
        waitFor("the result page", 5000, () -> app.get().currentFragment instanceof FinishCleanFragment2);
        FinishCleanFragment2 result = (FinishCleanFragment2) app.get().currentFragment;
        // Location is denied only after the result page has initialized, and at that point no
        // request has been made yet.
        waitInRealTime("result settled", 10000, () -> result.initialized);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertNull(shadowOf(app.get()).getLastRequestedPermission());

        // Back from this first result returns to the Wi-Fi home tab, and that is when the location
        // request is made.
        app.get().onBackPressed();
        idle();
        assertSame(app.get().tabs[0], app.get().currentFragment);
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(app.get()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
