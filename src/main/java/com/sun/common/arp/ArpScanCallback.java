package com.sun.common.arp;

import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;

/**
 * Results of ArpScanTask, on the main thread. The scan always ends with onProgress(total, total).
 */
public interface ArpScanCallback {
    void onDeviceFound(WifiDeviceInfo device);

    void onProgress(int progress, int total);

    void onError(int code, String msg);
}
