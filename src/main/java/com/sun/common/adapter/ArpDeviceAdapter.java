/*
 * RecyclerView adapter that binds the IP and MAC of each device in its list into rows inflated
 * from the layout given to its constructor. Devices arrive one at a time through addDevice, which
 * appends and announces only the new last position, so earlier rows are not rebound.
 */
package com.sun.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almighty.wifi.R;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the devices an ARP scan has found so far: IP and MAC address.
 */
public class ArpDeviceAdapter extends RecyclerView.Adapter<ArpDeviceAdapter.Holder> {
    private final int layoutId;
    private final ArrayList<WifiDeviceInfo> devices;

    public ArpDeviceAdapter(int layoutId, List<WifiDeviceInfo> devices) {
        this.layoutId = layoutId;
        // An ArrayList argument is kept, not copied, so getDevices returns the caller's own list.
        // Any other List is copied once.
        this.devices = devices instanceof ArrayList ? (ArrayList<WifiDeviceInfo>) devices
                : new ArrayList<>(devices);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public void addDevice(WifiDeviceInfo device) {
        devices.add(device);
        // The new row is the last one: adding a third device notifies position 2.
        notifyItemInserted(devices.size() - 1);
    }

    public ArrayList<WifiDeviceInfo> getDevices() {
        return devices;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds each row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WifiDeviceInfo device = devices.get(position);
        // The row's name and vendor views are looked up but not filled here.
        holder.ip.setText(device.getIp());
        holder.mac.setText(device.getMac());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /** One device row; a row without name and vendor views leaves those null. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView vendor;
        public final TextView ip;
        public final TextView mac;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_device_name);
            vendor = itemView.findViewById(R.id.tv_device_vendor);
            ip = itemView.findViewById(R.id.tv_device_ip);
            mac = itemView.findViewById(R.id.tv_device_mac);
        }
    }
}
