/*
 * Runs on an AsyncTask worker: takes this device's IPv4 address and netmask from Wi-Fi DHCP info,
 * then reads the ARP table line by line. Entries that are complete, have a real MAC, lie in the
 * same subnet and were not seen before go to the main thread one by one through publishProgress.
 * Errors travel the same channel as a (code, message) pair, and onProgressUpdate tells the two
 * apart by the first value. Cancelling stops the reading loop between lines.
 */
package com.sun.common.arp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the devices of the current Wi-Fi subnet: reads the ARP table and reports every complete
 * entry of the subnet.
 */
public class ArpScanTask extends AsyncTask<Void, Object, Void> {
    /** The kernel's ARP table; another file in the same format may be named instead. */
    public static String arpTablePath = "/proc/net/arp";

    /**
     * ARP flag bit of an entry whose MAC has been resolved.
     */
    private static final int FLAG_COMPLETE = 0x2;
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    private final Context context;
    private final ArpScanCallback callback;
    /**
     * Fixed at 1, so the final progress is always reported as (1, 1).
     */
    private final int total = 1;

    public ArpScanTask(Context context, ArpScanCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        WifiManager manager = WifiSupportManager.getWifiManager(context);
        DhcpInfo dhcp = manager.getDhcpInfo();
        // DhcpInfo stores the address with the first octet in the lowest byte, the same order
        // toInt produces.
        int ip = dhcp != null ? dhcp.ipAddress : 0;
        int mask = dhcp != null ? dhcp.netmask : 0;
        if (ip == 0) {
            ip = manager.getConnectionInfo() != null ? manager.getConnectionInfo().getIpAddress() : 0;
        }
        if (ip == 0) {
            // Code 1 means no address was found, so no scan is made.
            publishProgress(1, "no Wi-Fi address");
            return null;
        }
        if (mask == 0) {
            // With the first octet in the low byte, 0x00FFFFFF keeps the first three octets, the
            // same as a /24 mask.
            mask = 0x00FFFFFF;
        }
        readTable(ip, mask);
        return null;
    }

    private void readTable(int ip, int mask) {
        Set<String> seen = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            // The first line is the column header and is skipped.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null && !isCancelled()) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length < 4) {
                    continue;
                }
                String address = columns[0];
                String mac = columns[3].toLowerCase();
                // Integer.decode accepts the hex form such as 0x2 found in the flags column.
                int flags = Integer.decode(columns[2]);
                Integer entry = toInt(address);
                if ((flags & FLAG_COMPLETE) == 0 || EMPTY_MAC.equals(mac) || entry == null
                        || (entry & mask) != (ip & mask) || !seen.add(address)) {
                    continue;
                }
                publishProgress(new WifiDeviceInfo(address, mac));
            }
        } catch (Exception e) {
            // Code 3: any exception, a bad number in a column included, ends the whole read.
            publishProgress(3, String.valueOf(e.getMessage()));
        }
    }

    /** "a.b.c.d" as a little-endian int like DhcpInfo's, or null when it is not IPv4. */
    private static Integer toInt(String address) {
        String[] parts = address.split("\\.");
        if (parts.length != 4) {
            return null;
        }
        int value = 0;
        for (int i = 3; i >= 0; i--) {
            value = (value << 8) | (Integer.parseInt(parts[i]) & 0xFF);
        }
        return value;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (values[0] instanceof WifiDeviceInfo) {
            callback.onDeviceFound((WifiDeviceInfo) values[0]);
        } else if (values[1] instanceof String) {
            callback.onError((Integer) values[0], (String) values[1]);
        } else {
            callback.onProgress((Integer) values[0], (Integer) values[1]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onProgress(total, total);
    }
}
