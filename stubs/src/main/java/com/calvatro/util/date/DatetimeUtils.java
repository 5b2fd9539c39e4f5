package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date-time formatting.
 */
public final class DatetimeUtils {

    private DatetimeUtils() {
    }

    /** The date in the given SimpleDateFormat pattern; null stays null. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
