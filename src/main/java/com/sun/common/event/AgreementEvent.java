package com.sun.common.event;

/**
 * Posted by the agreement dialog with the user's answer.
 */
public class AgreementEvent {
    private final boolean agreed;

    public AgreementEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
