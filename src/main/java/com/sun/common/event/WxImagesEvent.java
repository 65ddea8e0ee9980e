package com.sun.common.event;

/**
 * Chat-image selection news: type 0 = selection changed (refresh sizes), 1 = images cleaned.
 */
public class WxImagesEvent {
    private final int type;

    public WxImagesEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
