package com.sun.common.track;

/**
 * Marks a page whose visibility is reported.
 */
public interface TrackedPage {
}
