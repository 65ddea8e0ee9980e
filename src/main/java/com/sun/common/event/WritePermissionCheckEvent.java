package com.sun.common.event;

/**
 * Posted before the write-settings permission is checked again.
 */
public class WritePermissionCheckEvent {
}
