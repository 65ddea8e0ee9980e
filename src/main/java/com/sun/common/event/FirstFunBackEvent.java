package com.sun.common.event;

/**
 * Posted when the user comes back from the first function used, with whether it succeeded.
 */
public class FirstFunBackEvent {
    public boolean success;

    public FirstFunBackEvent(boolean success) {
        this.success = success;
    }
}
