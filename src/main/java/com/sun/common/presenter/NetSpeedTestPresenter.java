package com.sun.common.presenter;

import android.content.Context;

import com.money.common.utils.thread.ThreadPool;
import com.sun.common.mvp.AdModule;
import com.sun.common.settings.SettingsStore;
import com.sun.common.view.NetSpeedTestView;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/**
 * Measures the network delay as the time of a TCP connect to the speed-test server and reports it
 * to the view on the main thread ("--ms" when the server cannot be reached).
 */
public class NetSpeedTestPresenter extends AdModule<NetSpeedTestView> {
    /** The download the speed test uses unless SettingsStore names another. */
    public static final String DEFAULT_URL =
            "https://dldir1.qq.com/weixin/android/weixin7021android1800_arm64.apk";

    private static final int CONNECT_TIMEOUT = 3000;

    public NetSpeedTestPresenter(Context context) {
        super(context);
    }

    public void startDelayTest() {
        final String url = SettingsStore.getSpeedTestUrl(DEFAULT_URL);
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                final String result = measureDelay(url);
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        NetSpeedTestView view = getView();
                        if (view != null) {
                            view.onDelayResult(result);
                        }
                    }
                });
            }
        });
    }

    private static String measureDelay(String url) {
        Socket socket = new Socket();
        try {
            URL target = new URL(url);
            int port = target.getPort() != -1 ? target.getPort() : target.getDefaultPort();
            long start = System.nanoTime();
            socket.connect(new InetSocketAddress(target.getHost(), port), CONNECT_TIMEOUT);
            return (System.nanoTime() - start) / 1000000L + "ms";
        } catch (Exception e) {
            return "--ms";
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
