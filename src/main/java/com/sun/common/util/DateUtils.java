package com.sun.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers over SimpleDateFormat (e.g. pattern "yyyy-MM-dd").
 */
public class DateUtils {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    public static DateFormat getDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** Now, in the given format. */
    public static String formatDate(DateFormat format) {
        return format.format(new Date());
    }

    /** Now, in the given pattern. */
    public static String formatNow(String pattern) {
        return formatDate(getDateFormat(pattern));
    }

    public static String format(String pattern) {
        return formatNow(pattern);
    }

    /** Now, cut to the precision of the pattern (e.g. today at midnight for "yyyy-MM-dd"). */
    public static Date currentDate(String pattern) {
        try {
            return parseDate(formatNow(pattern), pattern);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return getDateFormat(pattern).parse(text);
    }

    public static Date parse(String text, String pattern) throws ParseException {
        return parseDate(text, pattern);
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static int daysBetween(Date start, Date end) {
        return (int) Math.round((end.getTime() - start.getTime()) / (double) DAY_MS);
    }
}
