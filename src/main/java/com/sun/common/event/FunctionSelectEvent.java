package com.sun.common.event;

/**
 * Asks the home page to open a function: 0 speed-up, 1 junk clean, 2 cooling, 3 WeChat clean.
 */
public class FunctionSelectEvent {
    public int type;

    public FunctionSelectEvent(int type) {
        this.type = type;
    }
}
