package com.sun.common.event;

/**
 * Posted when a function page pops to the home page; false when it was opened from a home popup.
 * The Wi-Fi home takes it as a FirstFunBackEvent.
 */
public class PageExitEvent extends FirstFunBackEvent {
    public PageExitEvent(boolean success) {
        super(success);
    }
}
