package com.sun.common.event;

/**
 * Posted once when two or more home functions have been used.
 */
public class UsageThresholdEvent {
}
