package com.sun.common.event;

/**
 * Posted when the result page closes, with whether the user is premium. The Wi-Fi home takes it
 * as a FirstFunBackEvent.
 */
public class ResultPageBackEvent extends FirstFunBackEvent {
    public ResultPageBackEvent(boolean premium) {
        super(premium);
    }
}
