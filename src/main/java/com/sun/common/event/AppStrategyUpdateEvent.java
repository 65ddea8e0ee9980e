package com.sun.common.event;

/**
 * Posted when the app strategy (remote switches) changed.
 */
public class AppStrategyUpdateEvent {
}
