package com.sun.common.format;

/**
 * A speed in bytes per second as text, e.g. "2.1MB/S".
 */
public class SpeedFormatter {
    public static String format(long bytesPerSecond) {
        return SizeFormatter.format(bytesPerSecond) + "/S";
    }
}
