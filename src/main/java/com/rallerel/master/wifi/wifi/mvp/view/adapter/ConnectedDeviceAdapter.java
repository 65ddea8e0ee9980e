package com.rallerel.master.wifi.wifi.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;

import java.util.List;

/**
 * Rows of the devices connected to the current Wi-Fi: name, vendor, IP and MAC address.
 */
public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.Holder> {
    private final List<WifiDeviceInfo> devices;

    public ConnectedDeviceAdapter(List<WifiDeviceInfo> devices) {
        this.devices = devices;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wifi_item_connected_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WifiDeviceInfo device = devices.get(position);
        holder.name.setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
        holder.vendor.setText(device.getVendor());
        holder.ip.setText(device.getIp());
        holder.mac.setText(device.getMac());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /** One device row. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView vendor;
        final TextView ip;
        final TextView mac;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            vendor = itemView.findViewById(R.id.tv_device_vendor);
            ip = itemView.findViewById(R.id.tv_device_ip);
            mac = itemView.findViewById(R.id.tv_device_mac);
        }
    }
}
