package com.sun.common.event;

/**
 * Parameter of the bases' empty subscriber, which lets every page register on the bus.
 */
public class EmptyEvent {
}
