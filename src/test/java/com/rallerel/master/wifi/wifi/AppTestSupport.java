package com.rallerel.master.wifi.wifi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.android.clean.WifiScanner;

import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: starting the app from its launcher and waiting for work that runs on the
 * app's worker threads or on the paused main looper.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the launcher past the first-run agreement, as a returning user sees it. */
    public static ActivityController<ManAct> startApp() {
        newEventBus();
        SettingsStore.save("Agree");
        ActivityController<ManAct> controller = Robolectric.buildActivity(ManAct.class).setup();
        idle();
        return controller;
    }

    /**
     * The event bus lives as long as Robolectric's sandbox, and the pages of earlier tests, never
     * destroyed, stay subscribed to it: each start begins with a new bus.
     */
    private static void newEventBus() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds, letting worker threads run in between. */
    public static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            SystemClock.sleep(0);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Like waitFor, with the main looper's clock kept level with the wall clock: for flows whose
     * delayed posts and animations must keep pace with worker threads that run in real time.
     */
    public static void waitInRealTime(String what, long timeoutMillis, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long moved = 0;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() - start > timeoutMillis) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long elapsed = System.currentTimeMillis() - start;
            advance(Math.max(1, elapsed - moved));
            moved = Math.max(moved + 1, elapsed);
        }
    }

    /**
     * A phone on Wi-Fi: location granted and on, Wi-Fi on (with the sticky state broadcast the
     * system keeps), the active network, connected to ssid at address (in a /24), seeing nearby.
     */
    public static WifiManager onWifi(String ssid, String address, ScanResult... nearby) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        byte[] ip = InetAddress.getByName(address).getAddress();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByAddress(ip));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = (ip[0] & 0xFF) | (ip[1] & 0xFF) << 8 | (ip[2] & 0xFF) << 16 | (ip[3] & 0xFF) << 24;
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
        shadowOf(wifi).setScanResults(Arrays.asList(nearby));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(networkInfo(NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // The scanner keeps the application it was first made with; each test has its own.
        WifiScanner.instance = new WifiScanner(app);
        return wifi;
    }

    /** A network as a Wi-Fi scan reports it. */
    public static ScanResult scan(String ssid, int rssi, String capabilities) {
        return ShadowScanResult.newInstance(ssid, "02:00:00:00:00:" + (60 + rssi), capabilities, rssi, 2437);
    }

    /** Wi-Fi's connection state as the system broadcasts it. */
    public static void sendNetworkState(NetworkInfo.State state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, networkInfo(state)));
        idle();
    }

    private static NetworkInfo networkInfo(NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    /**
     * Moves the clock on one frame (16 ms) at a time, so animations advance as on a phone. Pages
     * whose animations loop for ever need ShadowChoreographer.setPaused(true) before they open:
     * otherwise every idle() follows the loop frame by frame and never returns.
     */
    public static void frames(long millis) {
        for (long done = 0; done < millis; done += 16) {
            advance(16);
        }
    }

    /** Shows the home tab and taps the function row with that name, as a user does. */
    public static void tapHomeFunction(ManAct act, String name) {
        act.viewPager.setCurrentItem(1);
        frames(100);
        android.view.ViewGroup list = act.tabs[1].getView().findViewById(com.almighty.wifi.R.id.oo);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.widget.TextView label = row.findViewById(com.almighty.wifi.R.id.home_function_name);
            if (name.contentEquals(label.getText())) {
                row.performClick();
                frames(100);
                return;
            }
        }
        fail("no home function " + name);
    }

    /** Installs a user (non-system) app with that label. */
    public static void installUserApp(String packageName, String label) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Mounted external storage the app may read and write. */
    public static void grantStorage() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file of that many bytes under external storage, last modified at that time. */
    public static java.io.File externalFile(String path, long bytes, long lastModified) throws Exception {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (java.io.RandomAccessFile out = new java.io.RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        file.setLastModified(lastModified);
        return file;
    }
}
