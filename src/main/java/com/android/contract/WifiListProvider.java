package com.android.contract;

import com.rallerel.master.wifi.wifi.wifi.WifiBean;

import java.util.List;

/**
 * Source of the nearby Wi-Fi list.
 */
public interface WifiListProvider {
    List<WifiBean> scanWifi(boolean force);
}
