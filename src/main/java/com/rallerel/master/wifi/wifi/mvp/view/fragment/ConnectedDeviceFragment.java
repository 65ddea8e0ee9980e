/*
 * Lists the devices passed in the arguments. initWidgets reads the serialized "ex_dev_list", sets
 * the title count from it and hands it to DeviceInfoLoader. The loader's callback hides the
 * progress bar, copies the returned list into devices and sets a new ConnectedDeviceAdapter. The
 * layout's back button routes through onClick to popToPrevious.
 */
package com.rallerel.master.wifi.wifi.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.rallerel.master.wifi.wifi.base.BaseMvpFragment;
import com.rallerel.master.wifi.wifi.mvp.view.adapter.ConnectedDeviceAdapter;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import io.reactivex.functions.Consumer;
import com.sun.common.device.DeviceInfoLoader;
import com.sun.common.mvp.AdModule;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDeviceFragment extends BaseMvpFragment {
    public TextView mTvTitle;
    public RecyclerView mRvDevice;
    public ProgressBar mProgressBar;

    /**
     * Cleared in initWidgets before loading, so a second view creation does not append duplicates.
     */
    public List<WifiDeviceInfo> devices = new ArrayList<>();
    public static ConnectedDeviceFragment newInstance(Bundle args) {
        ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
    }

    @Override
    public void initWidgets(View rootView) {
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        devices.clear();
        // getArguments must not be null here; newInstance sets whatever Bundle it is given.
        List<WifiDeviceInfo> wifiDeviceInfos = (List<WifiDeviceInfo>) getArguments().getSerializable("ex_dev_list");
        // If "ex_dev_list" is missing, the loader is never called and the progress bar stays
        // visible.
        if (wifiDeviceInfos != null) {
            // The title counts the list as passed in, before the loader returns, so it can differ
            // from the rows shown.
            mTvTitle.setText(String.format("连接的设备(%d)", wifiDeviceInfos.size()));
            new DeviceInfoLoader(getContext()).load(wifiDeviceInfos, new Consumer<List<WifiDeviceInfo>>() {
                @Override
                public void accept(List<WifiDeviceInfo> wifiDeviceInfos) throws Exception {
                    mProgressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mProgressBar, View.GONE);
                    // A null result only hides the progress bar and leaves the list without an
                    // adapter.
                    if (wifiDeviceInfos != null) {
                        devices.addAll(wifiDeviceInfos);
                        ConnectedDeviceAdapter connectedDeviceAdapter = new ConnectedDeviceAdapter(devices);
                        mRvDevice.setAdapter(connectedDeviceAdapter);
                    }
                }
            });
        }
    }

    @Override
    public void initDataAndEvents() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.c7;
    }

    @Override
    public void createPresenters(List<AdModule> mPresenters) {

    }

    public void onClick(View v){
        // Only the back button id pops the fragment; other views passed in are ignored.
        if (v.getId() == R.id.i3) {
            popToPrevious();
        }
    }
}
