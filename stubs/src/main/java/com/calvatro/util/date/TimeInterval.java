package com.calvatro.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the platform's time interval: it starts at a moment (now by default) and its end,
 * at first the start, is moved by the add methods, which return the interval for chaining.
 */
public class TimeInterval {

    private final Calendar to = Calendar.getInstance();

    public TimeInterval() {
        this(new Date());
    }

    public TimeInterval(Date from) {
        this.to.setTime(from);
    }

    public TimeInterval addYears(int years) {
        to.add(Calendar.YEAR, years);
        return this;
    }

    public TimeInterval addMonths(int months) {
        to.add(Calendar.MONTH, months);
        return this;
    }

    public TimeInterval addDays(int days) {
        to.add(Calendar.DAY_OF_MONTH, days);
        return this;
    }

    public TimeInterval addHours(int hours) {
        to.add(Calendar.HOUR_OF_DAY, hours);
        return this;
    }

    public TimeInterval addMinutes(int minutes) {
        to.add(Calendar.MINUTE, minutes);
        return this;
    }

    public TimeInterval addSeconds(int seconds) {
        to.add(Calendar.SECOND, seconds);
        return this;
    }

    public Date getTo() {
        return to.getTime();
    }
}
