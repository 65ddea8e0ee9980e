package com.sun.common.event;

/**
 * Posted when a function page pops to the home page; false when it was opened from a home popup.
 */
public class PageExitEvent {
    public boolean success;

    public PageExitEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
