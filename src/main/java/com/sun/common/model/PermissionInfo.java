package com.sun.common.model;

/**
 * Remote-config entry of the permission guide: status 1 switches the guide on, type 0 picks the
 * wallpaper preview and any other type the floating-window permission dialog.
 */
public class PermissionInfo {
    public int status;
    public int type;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /**
     * The setting read from the config (config id 138).
     */
    public static class Setting extends PermissionInfo {
    }
}
