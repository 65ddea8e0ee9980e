package com.android.util;

/**
 * The distribution channel the app reports to the push service.
 */
public class ChannelUtil {
    public static final String CHANNEL = "official";

    public static String getChannel() {
        return CHANNEL;
    }
}
