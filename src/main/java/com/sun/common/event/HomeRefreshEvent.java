package com.sun.common.event;

/**
 * Asks the home pages to refresh.
 */
public class HomeRefreshEvent {
}
