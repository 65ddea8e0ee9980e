package com.android.model;

/**
 * A dialog asked for by a push message: its text and whether it must be shown.
 */
public class DialogMessage {
    public String custom;
    public boolean force;

    public DialogMessage(String custom, boolean force) {
        this.custom = custom;
        this.force = force;
    }

    public String getCustom() {
        return custom;
    }

    public boolean isForce() {
        return force;
    }
}
