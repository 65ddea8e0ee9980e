package com.sun.common.event;

/**
 * Wi-Fi list problem: type 0 = no location permission, 1 = location service off.
 */
public class WifiExceptionEvent {
    private final int type;

    public WifiExceptionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
