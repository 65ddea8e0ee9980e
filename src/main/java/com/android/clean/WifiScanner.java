/*
 * Turns Wi-Fi scan results into WifiBean rows, strongest signal first, and caches the last list
 * built. scanWifi asks for a new scan and reads the current results. It returns the cached list
 * instead when the scan request failed, the cache is non-empty and force is false. Empty results
 * replace the cache with an empty list.
 */
package com.android.clean;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.android.contract.WifiListProvider;
import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiScanner implements WifiListProvider {
    public final Context context;
    public List<WifiBean> wifiList;
    public static WifiScanner instance = null;

    public WifiScanner(Context context) {
        this.context = context;
    }

    /**
     * The Context from the first call is kept; later calls ignore theirs.
     */
    public static WifiScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiScanner.class) {
                if (instance == null) {
                    instance = new WifiScanner(context);
                }
            }
        }
        return instance;
    }

    @Override
    public List<WifiBean> scanWifi(boolean force) {

        // startScan only requests a scan, so the results read next are whatever the system already
        // holds.
        boolean isSuccess = WifiSupportManager.getWifiManager(context).startScan();
        List<ScanResult> list = WifiSupportManager.getScanResults(context);
        List<WifiBean> resultWfiList = new ArrayList<>();
        // keep the cached list when the scan failed and a refresh is not forced
        if (!isSuccess && wifiList != null && wifiList.size() != 0 && !force) {
            return wifiList;
        }
        // Checked before filtering, so a list that filterScanResults empties also ends with an
        // empty cached list.
        if (list == null || list.size() == 0) {
            this.wifiList = resultWfiList;
            return wifiList;
        }

        list = WifiSupportManager.filterScanResults(list);

        for (int i = 0; i < list.size(); i++) {
            WifiBean wifiBean = new WifiBean();
            wifiBean.setWifiName(list.get(i).SSID);
            wifiBean.setState("未连接");
            wifiBean.setCapabilities(list.get(i).capabilities);
            // calculateSignalLevel with 4 levels returns 0 to 3, so the stored level runs from 1
            // to 4.
            wifiBean.setLevel(WifiManager.calculateSignalLevel(list.get(i).level, 4) + 1);
            wifiBean.setLevelValue(list.get(i).level);
            resultWfiList.add(wifiBean);
        }

        Collections.sort(resultWfiList, new Comparator<WifiBean>() {
            @Override
            public int compare(WifiBean o1, WifiBean o2) {
                // Levels are RSSI in dBm: o1 at -70 and o2 at -40 give 30, putting -40 first;
                // equal levels fall back to SSID order.
                int result = o2.getLevelValue() - o1.getLevelValue();
                return result == 0 ? o1.getWifiName().compareTo(o2.getWifiName()) : result;
            }
        });

        this.wifiList = resultWfiList;
        return wifiList;
    }

}
