package com.sun.common.remote;

import com.sun.common.admodel.AdData;

/**
 * Stand-in for the remote config service (an outside service): it has no config, so every caller
 * keeps its defaults.
 */
public class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public Object getConfig(int type, Class<?> configClass) {
        return null;
    }

    public AdData.Config getConfig(int type, long scene) {
        return null;
    }
}
