package com.sun.common.event;

/**
 * Posted when the result page's animation is over.
 */
public class ResultAnimationEndEvent {
}
