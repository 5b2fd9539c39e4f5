package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.FastDateFormat;

/**
 * Stand-in for the platform's date utilities.
 */
public final class DateUtils {

    /** Day format yyyy-MM-dd. */
    public static final FastDateFormat YYYY_MM_DD = FastDateFormat.getInstance("yyyy-MM-dd");

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    /** Midnight at the start of the given day; null stays null. */
    public static Date getDayBegin(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** The date as yyyy-MM-dd HH:mm:ss; null stays null. */
    public static String date2Str(Date date) {
        return date2Str(date, DEFAULT_PATTERN);
    }

    /** The date in the given SimpleDateFormat pattern; null stays null. */
    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}
