package com.sun.common.event;

/**
 * Posted when a package was installed or removed.
 */
public class AppInstallEvent {
}
