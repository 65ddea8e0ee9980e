package com.sun.common.event;

/**
 * Posted when the result page closes, with whether the user is premium.
 */
public class ResultPageBackEvent {
    private final boolean premium;

    public ResultPageBackEvent(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }
}
