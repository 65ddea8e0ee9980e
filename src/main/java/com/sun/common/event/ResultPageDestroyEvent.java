package com.sun.common.event;

/**
 * Posted when the result page is destroyed.
 */
public class ResultPageDestroyEvent {
}
