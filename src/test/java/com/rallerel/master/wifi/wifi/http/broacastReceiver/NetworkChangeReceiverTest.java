/*
 * Sends the system connectivity broadcast to the running application twice and checks its
 * receiver's toasts. The first broadcast, with Robolectric's default connected network, must show
 * nothing; the second, after the active network is cleared, must show the no-network message.
 */
package com.rallerel.master.wifi.wifi.http.broacastReceiver;

import static com.rallerel.master.wifi.wifi.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rallerel.master.wifi.wifi.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The application's connectivity receiver tells the user when no network is left, and only then.
 */
@RunWith(AppTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void tellsTheUserWhenNoNetworkIsLeft() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Robolectric's ConnectivityManager starts with a connected active network, so no toast
        // may appear yet.
        assertEquals(0, ShadowToast.shownToastCount());

        // A null active network info is how ConnectivityManager reports that no network is left.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("当前无网络连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
