/*
 * Mostly Calendar-based date helpers in the default time zone: whole-day differences, day-of-week
 * numbering, moving a time of day onto another date, and formatting a date shifted back by some
 * days.
 */
package com.calvatro.crm.business.util;

import com.calvatro.common.utils.date.DateUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期计算工具类
 *
 */
public class DateCalcUtils {
    /**
     * 获取两个时间差(天数)
     *
     * @param fromDate
     * @param toDate
     * @return
     */
    public static long getDayByMinusDate(Date fromDate, Date toDate) {
        long fd = fromDate.getTime();
        long td = toDate.getTime();
        // Counts whole 86,400,000 ms spans, and integer division truncates toward zero, so 36
        // hours gives 1 and minus 36 hours gives -1.
        return (td - fd) / (1000 * 60 * 60 * 24);
    }

    /**
     * 获取时间的星期索引
     *
     * @param date
     * @return
     */
    public static int getWeekOfDate(Date date) {

        int wd = 0;

        Calendar cd = Calendar.getInstance();
        cd.setTime(date);
        // Runs from Sunday = 1 through Saturday = 7; getWeekDay gives Monday-first numbering
        // instead.
        wd = cd.get(Calendar.DAY_OF_WEEK);

        return wd;
    }

    public static void main(String[] args) {
        try {
            System.out.println(DateCalcUtils.getWeekOfDate(DateUtils.parseDate("2019-11-11 09:00:00", "yyyy-MM-dd HH:mm:ss")));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
    }

    /**
     * 获取一个时间，设置成传入的周期时间
     */
    public static Date getTimeByDate(Date time, Date date) {
        Calendar nowCale = Calendar.getInstance();
        nowCale.setTime(date);
        Calendar cycleStartCale = Calendar.getInstance();
        cycleStartCale.setTime(time);
        // Only year, month and day come from date, and the time of day stays that of time, so
        // 09:30 on one day moved onto another date gives 09:30 on that date.
        cycleStartCale.set(Calendar.YEAR, nowCale.get(Calendar.YEAR));
        cycleStartCale.set(Calendar.MONTH, nowCale.get(Calendar.MONTH));
        cycleStartCale.set(Calendar.DAY_OF_MONTH, nowCale.get(Calendar.DATE));
        return cycleStartCale.getTime();
    }

    /**
     * 获取距离当前天数的时间（yyyy-MM-dd）
     */
    public static String getCalendarDate(int dayNum) {
        return getCalendarDate(new Date(), dayNum);
    }

    /**
     * 获取距离当前天数的时间（yyyy-MM-dd）
     */
    public static String getCalendarDate(Date date, int dayNum) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date != null ? date : new Date());
        // A positive dayNum moves back and a negative one forward. The lenient Calendar rolls an
        // out-of-range day into the prior month, so day 2 minus 3 becomes day -1, the
        // second-to-last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) - dayNum);

        return sdf.format(calendar.getTime());
    }

    /**
     * 根据日期获取当前日期是星期几，从星期一开始算起
     */
    public static int getWeekDay(Calendar cal) {
        // Converts to Monday = 1 through Sunday = 7: DAY_OF_WEEK counts Sunday as 1 in every
        // locale, whichever day its week starts on.
        int weekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekDay == 0) {
            weekDay = 7;
        }
        return weekDay;
    }
}
