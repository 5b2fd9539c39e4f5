package com.calvatro.common.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's common date utilities.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The text parsed with the given SimpleDateFormat pattern; null stays null. */
    public static Date parseDate(String text, String pattern) throws ParseException {
        return text == null ? null : new SimpleDateFormat(pattern).parse(text);
    }
}
