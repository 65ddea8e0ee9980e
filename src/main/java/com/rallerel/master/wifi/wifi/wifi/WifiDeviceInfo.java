/*
 * Serializable holder of one device on the local network. The two-argument constructor sets the
 * address pair and leaves name and vendor null until their setters run.
 */
package com.rallerel.master.wifi.wifi.wifi;

import java.io.Serializable;

/**
 * One device on the local network: IP and MAC from the ARP table, then host name and vendor filled
 * in by DeviceInfoLoader.
 */
public class WifiDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ip;
    private String mac;
    private String name;
    private String vendor;

    public WifiDeviceInfo() {
    }

    /**
     * ArpDeviceAdapter binds only the IP and MAC, so an instance made here is already enough for a
     * row.
     */
    public WifiDeviceInfo(String ip, String mac) {
        this.ip = ip;
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // Unset fields print as "null".
        return "WifiDeviceInfo{ip='" + ip + "', mac='" + mac + "', name='" + name + "', vendor='"
                + vendor + "'}";
    }
}
