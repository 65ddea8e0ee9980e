package com.sun.common.contract;

import com.rallerel.master.wifi.wifi.wifi.WifiBean;
import com.sun.common.mvp.MvpView;

import java.util.List;

/**
 * View of WifiListPresenter: receives the nearby Wi-Fi list or the reason it could not be read.
 */
public interface WifiListView extends MvpView {
    void onWifiListLoaded(List<WifiBean> wifiBeanList);

    void onWifiListError(String errMsg);
}
