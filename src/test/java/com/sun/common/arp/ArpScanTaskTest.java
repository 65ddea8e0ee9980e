/*
 * Runs ArpScanTask against a temporary ARP table under Robolectric and records what its callback
 * reports. setUp writes six entries and points the static arpTablePath at them, and tearDown puts
 * back the system path. scan() clears the recorded results, starts a task and waits until a
 * progress call reaches its total, so every scan must report final progress, even one that ends in
 * an error.
 */
package com.sun.common.arp;

import static com.rallerel.master.wifi.wifi.AppTestSupport.onWifi;
import static com.rallerel.master.wifi.wifi.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which ARP entries count as devices of the Wi-Fi subnet, and that a scan always ends.
 */
@RunWith(AppTestRunner.class)
public class ArpScanTaskTest {
    /**
     * Each device is recorded as "ip mac", so an assertion checks both the filter and the MAC's
     * case.
     */
    final List<String> found = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();
    boolean ended;

    final ArpScanCallback callback = new ArpScanCallback() {
        @Override
        public void onDeviceFound(WifiDeviceInfo device) {
            found.add(device.getIp() + " " + device.getMac());
        }

        @Override
        public void onProgress(int progress, int total) {
            // Final progress, not onError, is what stops the wait in scan(), so both paths must
            // report it.
            ended = progress >= total;
        }

        @Override
        public void onError(int code, String msg) {
            errors.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        File table = new File(RuntimeEnvironment.getApplication().getCacheDir(), "arp");
        try (FileWriter out = new FileWriter(table)) {
            // Entry by entry: .1 is complete; .2 has flags 0x0; .3 is complete but has a zero MAC;
            // .4 is on another subnet and device; the second .1 repeats on wlan1; and .6 has flags
            // 0x6 and an upper-case MAC.
            out.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "192.168.1.1      0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                    + "192.168.1.2      0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                    + "192.168.1.3      0x1         0x2         00:00:00:00:00:00     *        wlan0\n"
                    + "192.168.2.4      0x1         0x2         aa:bb:cc:00:00:04     *        eth0\n"
                    + "192.168.1.1      0x1         0x2         aa:bb:cc:00:00:01     *        wlan1\n"
                    + "192.168.1.6      0x1         0x6         AA:BB:CC:00:00:06     *        wlan0\n");
        }
        ArpScanTask.arpTablePath = table.getPath();
    }

    @After
    public void tearDown() {
        ArpScanTask.arpTablePath = "/proc/net/arp";
    }

    List<String> scan() {
        // Reset before each run so that a second scan in the same test reports only its own
        // results.
        found.clear();
        errors.clear();
        ended = false;
        new ArpScanTask(RuntimeEnvironment.getApplication(), callback).execute();
        // Waits up to 5000 ms for the task to report that it has ended.
        waitFor("the end of the scan", 5000, () -> ended);
        return found;
    }

    @Test
    public void keepsCompleteEntriesWithAnAddressInTheWifiSubnetOnce() throws Exception {
        WifiManager wifi = onWifi("Home", "192.168.1.10");
        // Only .1 and .6 are kept: zero MACs, flags 0x0, the other subnet and the repeated .1 are
        // dropped, and .6's MAC comes back lower-case.
        assertEquals(Arrays.asList("192.168.1.1 aa:bb:cc:00:00:01", "192.168.1.6 aa:bb:cc:00:00:06"), scan());
        assertEquals(0, errors.size());

        // Without a lease the connection's own address marks a /24.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With this address the /24 is 192.168.2.x, so the .4 entry is kept even though it sits on
        // eth0, which shows the device column is not what filters.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.2.9"));
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals(Arrays.asList("192.168.2.4 aa:bb:cc:00:00:04"), scan());
    }

    @Test
    public void endsWithAnErrorWhenThereIsNoAddressOrNoTable() throws Exception {
        // Wi-Fi has not been set up yet, so there is no address and the scan ends with error 1.
        assertEquals(0, scan().size());
        assertEquals(Arrays.asList(1), errors);

        onWifi("Home", "192.168.1.10");
        // Points at a file that does not exist, which ends the scan with error 3.
        ArpScanTask.arpTablePath = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none").getPath();
        assertEquals(0, scan().size());
        assertEquals(Arrays.asList(3), errors);
    }
}
