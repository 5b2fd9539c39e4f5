package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the platform's date formats.
 */
public enum DateFormat {
    DATE_DASH_TIME_COLON("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    DateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
