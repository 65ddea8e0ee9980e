/*
 * Binds each connected-device row: the base ARP adapter fills the row first, then this adds the
 * device's name and vendor from the same list.
 */
package com.rallerel.master.wifi.wifi.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import com.sun.common.adapter.ArpDeviceAdapter;

import java.util.List;

/**
 * Rows of the devices connected to the current Wi-Fi: the scan's rows with name and vendor added.
 */
public class ConnectedDeviceAdapter extends ArpDeviceAdapter {

    public ConnectedDeviceAdapter(List<WifiDeviceInfo> devices) {
        super(R.layout.wifi_item_connected_device, devices);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        WifiDeviceInfo device = getDevices().get(position);
        // TextUtils.isEmpty covers both a null name and an empty one, so either shows the fixed
        // placeholder text instead of a blank row.
        holder.name.setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
        holder.vendor.setText(device.getVendor());
    }
}
