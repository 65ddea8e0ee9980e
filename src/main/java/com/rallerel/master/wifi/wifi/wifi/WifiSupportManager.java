/*
 * Stateless static helpers over the Wi-Fi and location system services, all reached through the
 * application context. The list readers turn a SecurityException or a null answer into an empty
 * list, so callers can iterate without checks. Capability strings, scanned or rebuilt by
 * getCapabilities, feed getEncryptionType for display text and getCipherType. Its result tells
 * createWifiConfig how to fill a configuration, which addNetwork then saves and enables. Network
 * names are matched and stored in double quotes.
 */
package com.rallerel.master.wifi.wifi.wifi;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over WifiManager and LocationManager: state, connection info, saved and scanned
 * networks, capability strings and network configurations.
 */
public final class WifiSupportManager {

    /**
     * Security of a network as the connect flow needs it.
     */
    public enum WifiCipherType {
        /**
         * getCipherType never returns WIFICIPHER_INVALID, and createWifiConfig treats it like
         * WIFICIPHER_NOPASS.
         */
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
    }

    private WifiSupportManager() {
    }

    public static WifiManager getWifiManager(Context context) {
        // Uses the application context so the service lookup is not tied to the lifetime of the
        // calling activity or fragment.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = getWifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean openWifi(Context context) {
        WifiManager manager = getWifiManager(context);
        return manager != null && manager.setWifiEnabled(true);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager =
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        // From Android P one call reports the location switch. Earlier versions count location as
        // on when either the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return manager.isLocationEnabled();
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getConnectionInfo(context);
    }

    /**
     * Never null: an unreadable list comes back empty.
     */
    public static List<WifiConfiguration> getConfiguredNetworks(Context context) {
        List<WifiConfiguration> list = null;
        try {
            list = getWifiManager(context).getConfiguredNetworks();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return list == null ? new ArrayList<WifiConfiguration>() : list;
    }

    /**
     * The saved configuration of the network with this plain (unquoted) name, or null.
     */
    public static WifiConfiguration findConfiguration(Context context, String ssid) {
        // Saved SSIDs are stored in double quotes, so a plain name such as Home is wrapped before
        // comparing.
        String quoted = "\"" + ssid + "\"";
        for (WifiConfiguration config : getConfiguredNetworks(context)) {
            if (quoted.equals(config.SSID)) {
                return config;
            }
        }
        return null;
    }

    public static String getLinkSpeed(WifiInfo info) {
        // Appends the platform's unit constant, so a speed of 72 gives "72Mbps".
        return info.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS;
    }

    public static String getLinkSpeedText(WifiInfo info) {
        return getLinkSpeed(info);
    }

    /**
     * The little-endian address of WifiInfo.getIpAddress() as "a.b.c.d".
     */
    public static String intToIp(int ip) {
        // The low byte is the first part: 0x0101A8C0 gives 192.168.1.1. Masking each shifted value
        // with 0xFF keeps every part in 0..255 even when the sign bit is set.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + ((ip >> 24) & 0xFF);
    }

    /**
     * A scan-result style capabilities string built from a saved configuration.
     */
    public static String getCapabilities(WifiConfiguration config) {
        // The checks run in order and the first match wins, so a configuration allowing both
        // WPA_PSK and SAE reads as [WPA2-PSK]. SAE is read only from Android Q. Anything left
        // becomes [ESS], which getEncryptionType shows as none and getCipherType maps to
        // WIFICIPHER_NOPASS.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return "[WPA2-PSK]";
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return "[WPA2-EAP]";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.SAE)) {
            return "[WPA3-SAE]";
        }
        if (config.wepKeys != null && config.wepKeys[0] != null) {
            return "[WEP]";
        }
        return "[ESS]";
    }

    /**
     * Display text of the security in a capabilities string.
     */
    public static String getEncryptionType(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return "无";
        }
        // EAP wins when a string names both EAP and PSK. This suffix is added only to the WPA
        // forms.
        String auth = capabilities.contains("EAP") ? " EAP" : capabilities.contains("PSK") ? " PSK" : "";
        if (capabilities.contains("WEP")) {
            return "WEP";
        }
        // Tested before the WPA2 checks, so a mixed WPA2/WPA3 string shows as WPA3, with no auth
        // suffix.
        if (capabilities.contains("SAE") || capabilities.contains("WPA3")) {
            return "WPA3";
        }
        // "WPA-" marks a separate WPA1 entry: [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives "WPA/WPA2 PSK",
        // while [WPA2-PSK-CCMP] alone gives "WPA2 PSK".
        if (capabilities.contains("WPA2") && capabilities.contains("WPA-")) {
            return "WPA/WPA2" + auth;
        }
        if (capabilities.contains("WPA2")) {
            return "WPA2" + auth;
        }
        if (capabilities.contains("WPA")) {
            return "WPA" + auth;
        }
        return "无";
    }

    public static WifiCipherType getCipherType(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        // SAE and EAP networks also map to WIFICIPHER_WPA, so the connect flow builds a
        // pre-shared-key configuration for them too.
        if (capabilities.contains("PSK") || capabilities.contains("WPA")
                || capabilities.contains("SAE") || capabilities.contains("EAP")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The name, the WEP key and the passphrase are all wrapped in double quotes, the form the
        // configuration API reads as plain text.
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Saves the configuration and switches to it; false when the system refused it.
     */
    public static boolean addNetwork(WifiConfiguration config, Context context) {
        WifiManager manager = getWifiManager(context);
        int networkId = manager.addNetwork(config);
        if (networkId == -1) {
            return false;
        }
        // The true argument asks the system to disable the other saved networks so this one is
        // picked. reconnect runs even when enabling failed, and only the enable result is
        // returned.
        boolean enabled = manager.enableNetwork(networkId, true);
        manager.reconnect();
        return enabled;
    }

    /**
     * Never null: an unreadable list comes back empty.
     */
    public static List<ScanResult> getScanResults(Context context) {
        List<ScanResult> list = null;
        try {
            list = getWifiManager(context).getScanResults();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Unlike getConfiguredNetworks, the fallback here is an immutable empty list, so callers
        // must not add to it.
        return list == null ? Collections.<ScanResult>emptyList() : list;
    }

    /**
     * Drops hidden (empty) names and keeps the strongest entry of each name.
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> list) {
        // LinkedHashMap keeps the order in which names first appear, and putting a stronger entry
        // under a known name replaces it in place. Example: A at -70, B at -60 and A at -50 give
        // [A -50, B -60].
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult result : list) {
            if (result == null || TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult known = strongest.get(result.SSID);
            if (known == null || result.level > known.level) {
                strongest.put(result.SSID, result);
            }
        }
        return new ArrayList<>(strongest.values());
    }
}
