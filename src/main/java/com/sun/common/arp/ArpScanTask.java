package com.sun.common.arp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;
import com.rallerel.master.wifi.wifi.wifi.WifiSupportManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the devices of the current Wi-Fi subnet: optionally sends one empty datagram to every host
 * of the subnet so the kernel learns their addresses, then reads the ARP table and reports every
 * complete entry of the subnet.
 */
public class ArpScanTask extends AsyncTask<Void, Object, Void> {
    /** The kernel's ARP table; another file in the same format may be named instead. */
    public static String arpTablePath = "/proc/net/arp";
    /** Whether hosts are probed before the table is read. */
    public static boolean probeHosts = true;

    private static final int FLAG_COMPLETE = 0x2;
    private static final String EMPTY_MAC = "00:00:00:00:00:00";
    private static final int PROBE_PORT = 137;
    private static final int MAX_PROBES = 254;

    private final Context context;
    private final ArpScanCallback callback;
    private int total = 1;

    public ArpScanTask(Context context, ArpScanCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        WifiManager manager = WifiSupportManager.getWifiManager(context);
        DhcpInfo dhcp = manager.getDhcpInfo();
        int ip = dhcp != null ? dhcp.ipAddress : 0;
        int mask = dhcp != null ? dhcp.netmask : 0;
        if (ip == 0) {
            ip = manager.getConnectionInfo() != null ? manager.getConnectionInfo().getIpAddress() : 0;
        }
        if (ip == 0) {
            publishProgress(1, "no Wi-Fi address");
            return null;
        }
        if (mask == 0) {
            mask = 0x00FFFFFF;
        }
        int self = Integer.reverseBytes(ip);
        int network = Integer.reverseBytes(ip & mask);
        int hosts = ~Integer.reverseBytes(mask) - 1;
        if (hosts > MAX_PROBES) {
            // A large subnet is probed only around this device.
            network = self & 0xFFFFFF00;
            hosts = MAX_PROBES;
        }
        if (probeHosts && hosts > 0) {
            total = hosts + 1;
            probe(network, self, hosts);
        }
        readTable(ip, mask);
        return null;
    }

    private void probe(int network, int self, int hosts) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            byte[] empty = new byte[0];
            for (int i = 1; i <= hosts && !isCancelled(); i++) {
                int host = network + i;
                if (host != self) {
                    try {
                        socket.send(new DatagramPacket(empty, 0, toAddress(host), PROBE_PORT));
                    } catch (Exception ignored) {
                        // An unreachable host is simply left out of the table.
                    }
                }
                publishProgress(i - 1, total);
            }
            Thread.sleep(500);
        } catch (Exception e) {
            publishProgress(2, String.valueOf(e.getMessage()));
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private void readTable(int ip, int mask) {
        Set<String> seen = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            String line = reader.readLine();
            while ((line = reader.readLine()) != null && !isCancelled()) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length < 4) {
                    continue;
                }
                String address = columns[0];
                String mac = columns[3].toLowerCase();
                int flags = Integer.decode(columns[2]);
                Integer entry = toInt(address);
                if ((flags & FLAG_COMPLETE) == 0 || EMPTY_MAC.equals(mac) || entry == null
                        || (entry & mask) != (ip & mask) || !seen.add(address)) {
                    continue;
                }
                publishProgress(new WifiDeviceInfo(address, mac));
            }
        } catch (Exception e) {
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

    private static InetAddress toAddress(int host) throws Exception {
        return InetAddress.getByAddress(new byte[]{
                (byte) (host >> 24), (byte) (host >> 16), (byte) (host >> 8), (byte) host});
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
