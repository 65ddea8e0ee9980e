package com.sun.common.event;

/**
 * Posted when a clean flow has finished.
 */
public class CleanFinishEvent {
}
