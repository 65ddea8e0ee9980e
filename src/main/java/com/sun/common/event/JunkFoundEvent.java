package com.sun.common.event;

/**
 * Posted for each ad junk item found by the scan: its size in bytes and package.
 */
public class JunkFoundEvent {
    private final long size;
    private final String packageName;

    public JunkFoundEvent(long size, String packageName) {
        this.size = size;
        this.packageName = packageName;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }
}
