/*
 * Tests the network detail page over shadow Wi-Fi. onWifi sets up the WifiManager with a
 * connection and scan results, app holds the started activity controller, and tearDown resets the
 * RxJava hooks and destroys the activity after each test. open adds a detail page for a made-up
 * unconnected network, enter types a password into the connect dialog and confirms it, and
 * savedCount counts saved configurations by SSID. The tests cover a wrong then right password with
 * forgetting, open and saved networks with the password checks, and the connect timeout reaching
 * the main thread.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static com.rallerel.master.wifi.wifi.mvp.view.fragment.WifiHomeFragmentTest.WPA;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Network details: connecting with a password (asked again after a wrong one), forgetting, and the
 * ways a connect starts.
 */
@RunWith(AppTestRunner.class)
public class WifiDetailFragmentTest {
    /**
     * Each test must assign this, since tearDown pauses and destroys it.
     */
    ActivityController<ManAct> app;
    WifiManager wifi;

    @After
    public void tearDown() {
        // Undoes the computation scheduler that the timeout test replaces.
        RxJavaPlugins.reset();
        app.pause().stop().destroy();
    }

    /**
     * idle lets the fragment transaction commit before currentFragment is read.
     */
    WifiDetailFragment open(String ssid, String capabilities) {
        WifiBean bean = new WifiBean();
        bean.setWifiName(ssid);
        bean.setState("未连接");
        bean.setCapabilities(capabilities);
        app.get().addFragment(null, WifiDetailFragment.newInstance(bean));
        idle();
        return (WifiDetailFragment) app.get().currentFragment;
    }

    /**
     * R.id.vk is the dialog's confirm button.
     */
    void enter(WifiConnectDialog dialog, String password) {
        dialog.mEtPwd.setText(password);
        dialog.getView().findViewById(R.id.vk).performClick();
        idle();
    }

    /**
     * WifiConfiguration keeps SSIDs in quotes, so "Office" is compared as "\"Office\"".
     */
    int savedCount(String ssid) {
        int count = 0;
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            count += config.SSID.equals("\"" + ssid + "\"") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void connectsWithAPasswordAskingAgainAfterAWrongOneThenForgets() throws Exception {
        // Home is the connected network and Office the other scan result; the home list waits
        // until one nearby network is listed.
        wifi = onWifi("Home", "192.168.1.23", scan("Home", -50, WPA), scan("Office", -60, WPA));
        app = startApp();
        sendNetworkState(NetworkInfo.State.CONNECTED);
        WifiHomeFragment home = (WifiHomeFragment) app.get().tabs[0];
        waitFor("the nearby network", 5000, () -> home.wifiList.size() == 1);
        RecyclerView.Adapter rows = home.mRvWifi.getAdapter();
        // Adapter position 6 is bound into a new holder directly, without laying the list out, and
        // is taken as the Office row.
        RecyclerView.ViewHolder office = rows.createViewHolder(home.mRvWifi, rows.getItemViewType(6));
        rows.bindViewHolder(office, 6);
        office.itemView.performClick();
        idle();
        WifiDetailFragment detail = (WifiDetailFragment) app.get().currentFragment;
        assertEquals("立即连接", detail.mTvButton.getText().toString());

        detail.mTvButton.performClick();
        idle();
        WifiConnectDialog first = detail.mConnectDialog;
        enter(first, "wrong-pass");
        assertEquals("正在连接...", detail.mTvButton.getText().toString());
        // An authentication error broadcast after the wrong password must bring a toast and a new
        // dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        idle();
        assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
        // The new dialog is a different instance and is already added.
        assertNotSame(first, detail.mConnectDialog);
        assertTrue(detail.mConnectDialog.isAdded());

        enter(detail.mConnectDialog, "right-pass");
        // The network enabled is the last configuration saved, the one made for the right
        // password.
        assertEquals(shadowOf(wifi).getLastEnabledNetwork().first.intValue(),
                wifi.getConfiguredNetworks().get(wifi.getConfiguredNetworks().size() - 1).networkId);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.30"));
        shadowOf(wifi).setConnectionInfo(info);
        sendNetworkState(NetworkInfo.State.CONNECTED);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertEquals("忘记WiFi", detail.mTvButton.getText().toString());
        // Connected, the page shows five rows, the fifth holding the IP address.
        assertEquals(5, detail.mLlContainer.getChildCount());
        assertEquals("192.168.1.30", ((TextView) detail.mLlContainer.getChildAt(4).findViewById(R.id.z0)).getText());

        // Forgetting opens the system Wi-Fi settings for a result; removing every configuration
        // stands for the user forgetting there. The OK result brings back the connect button and
        // three rows.
        detail.mTvButton.performClick();
        Intent settings = shadowOf(app.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        for (WifiConfiguration config : wifi.getConfiguredNetworks()) {
            wifi.removeNetwork(config.networkId);
        }
        shadowOf(app.get()).receiveResult(settings, Activity.RESULT_OK, null);
        idle();
        assertEquals("立即连接", detail.mTvButton.getText().toString());
        assertEquals(3, detail.mLlContainer.getChildCount());
    }

    @Test
    public void openAndSavedNetworksConnectWithoutAPasswordWhichNeedsEightCharactersAndWifiOn() throws Exception {
        wifi = onWifi("Home", "192.168.1.23");
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"Saved\"";
        int savedId = wifi.addNetwork(saved);
        app = startApp();

        // An open [ESS] network connects without a dialog: one configuration is saved and enabled
        // with true as the boolean argument.
        open("Cafe", "[ESS]").mTvButton.performClick();
        assertEquals(1, savedCount("Cafe"));
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

        // A saved network connects with its existing id and no dialog.
        WifiDetailFragment detail = open("Saved", WPA);
        detail.mTvButton.performClick();
        idle();
        assertNull(detail.mConnectDialog);
        assertEquals(savedId, shadowOf(wifi).getLastEnabledNetwork().first.intValue());
        assertEquals("正在连接...", detail.mTvButton.getText().toString());

        detail = open("Office", WPA);
        detail.mTvButton.performClick();
        idle();
        // " 1234567 " is 9 characters but is still rejected, so the spaces are trimmed before the
        // length check and 7 remain.
        enter(detail.mConnectDialog, " 1234567 ");
        assertEquals("请输入大于8位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.mConnectDialog.isAdded());
        wifi.setWifiEnabled(false);
        // "12345678" passes the length check and reaches the Wi-Fi check, which shows a toast,
        // turns Wi-Fi on and saves nothing.
        enter(detail.mConnectDialog, "12345678");
        assertEquals("请先打开WiFi", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.isWifiEnabled());
        assertEquals(0, savedCount("Office"));
    }

    @Test
    public void theConnectTimeoutComesBackOnTheMainThread() throws Exception {
        // A TestScheduler replaces the computation scheduler, so the timeout fires only when the
        // test advances its clock.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        wifi = onWifi("Home", "192.168.1.23");
        app = startApp();
        WifiDetailFragment detail = open("Cafe", "[ESS]");
        detail.mTvButton.performClick();
        // The button stays disabled while the connect is pending.
        assertFalse(detail.mTvButton.isEnabled());

        // After 15 virtual seconds the timeout has fired, but its toast only appears once the main
        // looper runs on idle.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        assertNotEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("连接超时，请重试", ShadowToast.getTextOfLatestToast());
    }
}
