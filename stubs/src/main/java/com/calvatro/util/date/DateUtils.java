package com.calvatro.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the platform's date utilities.
 */
public final class DateUtils {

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
}
