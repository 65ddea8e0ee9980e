/*
 * Serializable holder of one network's display values, filled through its setters and read by the
 * home list and the network pages. Each setter stores its value as given except setState, which
 * turns null into an empty string, so getState never returns null.
 */
package com.rallerel.master.wifi.wifi.wifi;

import java.io.Serializable;

/**
 * One Wi-Fi network as the screens show it: name, signal bars (1..4) and RSSI, connection state,
 * capabilities string, link speed and IP address.
 */
public class WifiBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String wifiName;
    /**
     * WifiHomeAdapter shows a bar-count label only when this is above 0, so 0 hides it.
     */
    private int level;
    private int levelValue;
    /**
     * Starts as the not-connected label, so a bean whose state is never set still has text to
     * show.
     */
    private String state = "未连接";
    private String capabilities;
    private String linkSpeed;
    private String ipAddress;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        // Empty rather than null, so callers that append to the state, as WifiHomeAdapter.bindWifi
        // does, never print "null".
        this.state = state == null ? "" : state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String toString() {
        return "WifiBean{wifiName='" + wifiName + "', level=" + level + ", levelValue=" + levelValue
                + ", state='" + state + "', capabilities='" + capabilities + "', linkSpeed='"
                + linkSpeed + "', ipAddress='" + ipAddress + "'}";
    }
}
