package com.sun.common.format;

import java.util.Locale;

/**
 * Human-readable sizes in base 1000 (B, KB, MB, GB, TB), e.g. "12.3MB"; the number and the unit
 * can also be had apart.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(double bytes) {
        int index = 0;
        double value = bytes;
        while (value >= 1000 && index < UNITS.length - 1) {
            value /= 1000;
            index++;
        }
        return index;
    }

    /** The size in its unit, e.g. 12.3 for 12 300 000 bytes. */
    public static double getSizeValue(long bytes) {
        return scaled(bytes);
    }

    private static double scaled(double bytes) {
        return bytes / Math.pow(1000, unitIndex(bytes));
    }

    /** The number part, e.g. "12.3" for 12 300 000 bytes. */
    public static String formatNumber(double bytes) {
        double value = scaled(bytes);
        if (unitIndex(bytes) == 0) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.US, value < 100 ? "%.1f" : "%.0f", value);
    }

    public static String formatValue(double bytes) {
        return formatNumber(bytes);
    }

    /** The unit part, e.g. "MB" for 12 300 000 bytes. */
    public static String formatUnit(double bytes) {
        return UNITS[unitIndex(bytes)];
    }

    public static String getSizeUnit(long bytes) {
        return formatUnit(bytes);
    }

    /** Number and unit, e.g. "12.3MB". */
    public static String format(double bytes) {
        return formatNumber(bytes) + formatUnit(bytes);
    }

    public static String formatSize(double bytes) {
        return format(bytes);
    }

    public static String formatFileSize(long bytes) {
        return format(bytes);
    }
}
