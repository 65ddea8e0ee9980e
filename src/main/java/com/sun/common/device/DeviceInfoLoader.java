/*
 * Works on a copy of the caller's list but sets the vendor and name on the same device objects.
 * Vendors come from a fixed table of MAC prefixes, with a fallback for locally administered
 * addresses. Reverse lookups run four at a time and all share one deadline, so the whole batch
 * waits about 1.5 s at most. The list reaches the consumer on the main thread whether or not the
 * lookups succeed.
 */
package com.sun.common.device;

import android.content.Context;

import com.money.common.utils.thread.ThreadPool;
import com.rallerel.master.wifi.wifi.wifi.WifiDeviceInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

/**
 * Fills in the host name (reverse lookup, short timeout) and vendor (from the MAC prefix) of each
 * device on a worker thread, then hands the list to the consumer on the main thread.
 */
public class DeviceInfoLoader {
    /**
     * One budget in milliseconds for all lookups together, not for each one.
     */
    private static final long LOOKUP_TIMEOUT = 1500;
    /**
     * Keys are the first three bytes in lowercase "xx:xx:xx" form, eight characters, the same
     * shape getVendor cuts from the MAC.
     */
    private static final Map<String, String> VENDORS = new HashMap<>();

    static {
        VENDORS.put("b8:27:eb", "Raspberry Pi");
        VENDORS.put("dc:a6:32", "Raspberry Pi");
        VENDORS.put("00:50:56", "VMware");
        VENDORS.put("00:0c:29", "VMware");
        VENDORS.put("08:00:27", "VirtualBox");
        VENDORS.put("52:54:00", "QEMU");
        VENDORS.put("00:e0:fc", "Huawei");
        VENDORS.put("00:1c:b3", "Apple");
        VENDORS.put("3c:5a:b4", "Google");
    }

    /** The lookups need no context; the parameter keeps the callers' form. */
    public DeviceInfoLoader(Context context) {
    }

    public void load(final List<WifiDeviceInfo> devices, final Consumer<List<WifiDeviceInfo>> consumer) {
        // A new list, so the caller may change its own list while the lookups run.
        final List<WifiDeviceInfo> result = new ArrayList<>(devices);
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                ExecutorService lookups = Executors.newFixedThreadPool(4);
                List<Future<String>> names = new ArrayList<>();
                for (final WifiDeviceInfo device : result) {
                    device.setVendor(getVendor(device.getMac()));
                    names.add(lookups.submit(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            String host = InetAddress.getByName(device.getIp()).getCanonicalHostName();
                            // getCanonicalHostName gives back the address text when no name is
                            // found; that case gives null instead of a copy of the IP.
                            return host.equals(device.getIp()) ? null : host;
                        }
                    }));
                }
                // Shared deadline: if the first lookup takes 1200 ms, the next one waits at most
                // 300 ms, and the ones after that only collect results already done.
                long deadline = System.currentTimeMillis() + LOOKUP_TIMEOUT;
                for (int i = 0; i < result.size(); i++) {
                    try {
                        long wait = Math.max(0, deadline - System.currentTimeMillis());
                        result.get(i).setName(names.get(i).get(wait, TimeUnit.MILLISECONDS));
                    } catch (Exception e) {
                        // On timeout or lookup failure the name stays unset and the lookup is
                        // interrupted.
                        names.get(i).cancel(true);
                    }
                }
                // Interrupts any lookup still running so the pool threads end.
                lookups.shutdownNow();
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Consumer.accept declares Exception, so it is caught here on the UI
                            // thread.
                            consumer.accept(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /** The maker of the network card, or "" when the prefix is not known. */
    private static String getVendor(String mac) {
        // Fewer than eight characters cannot hold the "xx:xx:xx" prefix.
        if (mac == null || mac.length() < 8) {
            return "";
        }
        String prefix = mac.substring(0, 8).toLowerCase();
        String vendor = VENDORS.get(prefix);
        if (vendor != null) {
            return vendor;
        }
        // A set "locally administered" bit marks a private (random) address.
        return (Integer.parseInt(prefix.substring(0, 2), 16) & 0x02) != 0 ? "随机MAC" : "";
    }
}
