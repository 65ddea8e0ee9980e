/*
 * Runs the speed-test page against a loopback HttpServer that sends bytes at a fixed rate, or
 * against a port where nothing listens. The URL is stored in settings before the app starts, and
 * the page is opened from the wifi list's card at position 2. Tests wait in real time while the
 * server thread streams, then read the fragment's sample fields and views. They also feed progress
 * straight into DownloadCallback to trace how windows become speeds.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import static com.rallerel.master.wifi.wifi.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.AppTestRunner;
import com.rallerel.master.wifi.wifi.mvp.view.activity.ManAct;
import com.sun.common.download.Downloader;
import com.sun.common.format.SizeFormatter;
import com.sun.common.format.SpeedFormatter;
import com.sun.common.settings.SettingsStore;
import com.sun.common.util.SpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * The speed test against a local server: the dial follows the download, the upload is estimated
 * from the best download window, and the result page shows that peak.
 */
@RunWith(AppTestRunner.class)
public class NetSpeedTestFragmentTest {
    /**
     * One mebibyte, 1,048,576 bytes, matching the M in the dial's text.
     */
    static final int MIB = 1024 * 1024;
    ActivityController<ManAct> app;
    HttpServer server;
    /**
     * Set on the server's handler thread and read from the test thread, hence volatile.
     */
    volatile boolean served;

    @After
    public void tearDown() {
        // Cancels the download before the server stops, so the client is not left reading a closed
        // socket.
        Downloader.getInstance().cancel();
        if (server != null) {
            server.stop(0);
        }
        app.pause().stop().destroy();
    }

    /** Serves /big at bytesPerSecond for up to 40 s. */
    String serve(int bytesPerSecond) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/big", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                long start = System.nanoTime();
                // 400 chunks of a tenth of the rate each, one per 100 ms, give 40 s in all. At 200
                // KiB/s each chunk is 20,480 bytes.
                for (int i = 1; i <= 400; i++) {
                    out.write(new byte[bytesPerSecond / 10]);
                    out.flush();
                    // Sleeps until the chunk's own deadline from the start rather than a fixed 100
                    // ms, so late writes catch up. A negative wait is clamped to 0.
                    Thread.sleep(Math.max(0, (start + i * 100_000_000L - System.nanoTime()) / 1_000_000L));
                }
            } catch (Exception stopped) {
                // the app cancels the download
            }
            // Reached when all chunks are sent or when a write throws because the client has gone.
            served = true;
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/big";
    }

    /** A local address nothing listens on. */
    static String nowhere() throws Exception {
        // The port is free while bound and released when the socket closes on return, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/big";
        }
    }

    NetSpeedTestFragment openFromHome(String url) throws Exception {
        // Stored before the app starts, so the page reads this URL instead of its default.
        SpUtils.getInstance().putString(SettingsStore.KEY_SPEED_TEST_URL, url);
        onWifi("Home", "192.168.1.23");
        app = startApp();
        RecyclerView list = ((WifiHomeFragment) app.get().tabs[0]).mRvWifi;
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(2));
        list.getAdapter().bindViewHolder(card, 2);
        card.itemView.performClick();
        idle();
        return (NetSpeedTestFragment) app.get().currentFragment;
    }

    /** "417K/s" or "1.50M/s" in bytes per second. */
    static double rate(CharSequence dial) {
        String text = dial.toString();
        // Drops the three-character unit: "417K/s" gives 417 × 1024 = 427,008, and "1.50M/s" gives
        // 1.5 × 1,048,576 = 1,572,864.
        double value = Double.parseDouble(text.substring(0, text.length() - 3));
        return value * (text.endsWith("M/s") ? MIB : 1024);
    }

    /**
     * Searches the view tree depth first for any TextView whose text matches exactly.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void measuresADownloadAtAKnownRateAndShowsItsPeakOnTheResultPage() throws Exception {
        int rate = 200 * 1024;
        NetSpeedTestFragment test = openFromHome(serve(rate));

        waitInRealTime("a download sample", 10000, () -> test.sampleCount > 0);
        assertTrue(test.mTvNetDelay.getText().toString().matches("\\d+ms"));
        // Windows of 1.1 to 2 s count as one second, and progress reaches a busy main thread late.
        double shown = rate(test.mTvSpeedShow.getText());
        // Because of the one-second rounding and late progress, the dial may show anywhere from
        // half to three times the server's rate.
        assertTrue(shown + " B/s", shown > rate * 0.5 && shown < rate * 3);

        waitInRealTime("the result page", 30000, () -> app.get().currentFragment instanceof FinishCleanFragment2);
        // The peak must reach at least 90% of the served rate, and it can overshoot when a longer
        // window is counted as one second.
        assertTrue(test.maxSpeed + " B", test.maxSpeed > rate * 0.9 && test.maxSpeed < rate * 4);
        String peak = SizeFormatter.format(test.maxSpeed) + "/S";
        assertEquals(peak, test.mTvDownLoadSpeed.getText().toString());
        assertEquals("测速完成", test.mTvTestSpeed.getText().toString());
        assertTrue(shows(app.get().currentFragment.getView(), "网速" + peak));
        assertTrue(SettingsStore.getNetSpeedTestTime() > 0);
        // The downloaded bytes go to temp/test.apk under the external cache dir, or under the
        // internal cache dir when there is no external one.
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        assertTrue(new File(cache != null ? cache : RuntimeEnvironment.getApplication().getCacheDir(),
                "temp/test.apk").length() > 0);
    }

    @Test
    public void leavingDuringTheDownloadStopsIt() throws Exception {
        NetSpeedTestFragment test = openFromHome(serve(200 * 1024));
        waitInRealTime("the download", 10000, () -> test.sampleStartTime > 0);
        // The i3 view is the page's back arrow, and leaving the page must cancel the download.
        test.getView().findViewById(R.id.i3).performClick();
        // The server's loop takes 40 s, so served is only set within 5 s if the write fails after
        // the client cancels.
        waitInRealTime("the download to stop", 5000, () -> served);
    }

    @Test
    public void keepsTheLargestWindowAndEstimatesTheUploadFromIt() throws Exception {
        NetSpeedTestFragment test = openFromHome(nowhere());
        // A refused connection stops the test, shows the unstable-network toast and turns the
        // button into a retest.
        waitFor("the failed download", 10000, () -> test.stopped);
        assertEquals("网络不稳定,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("重新测速", test.mTvTestSpeed.getText().toString());

        DownloadCallback samples = new DownloadCallback(test);
        test.sampleStartTime = System.currentTimeMillis() - 1500;
        // A 1.5 s window counts as one second, so 3 MiB shows as 3.00M/s.
        samples.onProgress(3 * MIB, -1);
        assertEquals("3.00M/s", test.mTvSpeedShow.getText().toString());
        samples.onProgress(4 * MIB, -1);
        test.sampleStartTime = System.currentTimeMillis() - 2500;
        samples.onProgress(5 * MIB, -1);
        // The later, slower window shows 512K/s on the dial but does not replace the larger peak.
        assertEquals("512K/s", test.mTvSpeedShow.getText().toString());
        samples.onProgress(6 * MIB, -1);
        samples.onProgress(7 * MIB, -1);
        assertEquals(2, test.sampleCount);
        // Only two samples were counted, and the peak stayed at the 3 MiB window.
        assertEquals(3 * MIB, test.maxSpeed);

        // Forces the count so the next sample is the last, which moves the page on to the upload
        // stage.
        test.sampleCount = 9;
        samples.onProgress(8 * MIB, -1);
        assertEquals("正在测试上传速度...", test.mTvStatusProgress.getText().toString());
        assertEquals(SizeFormatter.format(3 * MIB) + "/S", test.mTvDownLoadSpeed.getText().toString());
        waitFor("the upload estimate", 8000, () -> "测速完成".equals(test.mTvTestSpeed.getText().toString()));
        // The upload is not measured; it is the download peak times 0.333333.
        assertEquals(SpeedFormatter.format((long) (3 * MIB * 0.333333)), test.mTvUploadSpeed.getText().toString());
        // With this failed download no result page opens and no test time is stored, even after a
        // further second.
        advance(1000);
        assertSame(test, app.get().currentFragment);
        assertEquals(0, SettingsStore.getNetSpeedTestTime());
    }

    @Test
    public void aPauseReleasesTheNetworkReceiver() throws Exception {
        openFromHome(nowhere());
        // Pause and resume once each; exactly one receiver registered means the pause unregistered
        // it and the resume registered it only once.
        app.pause().resume();
        int receivers = 0;
        for (Object receiver : shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))) {
            receivers += receiver instanceof NetSpeedTestFragment.WifiBroadcastReceiver ? 1 : 0;
        }
        assertEquals(1, receivers);
    }
}
