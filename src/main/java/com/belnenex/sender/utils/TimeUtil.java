/*
 * Classifies a millisecond timestamp against the current time in the default time zone and locale.
 * The four checks form exclusive tiers: isToday means the same date, isWeek the same week but
 * another day, isMonth the same month but another week, isYear the same year but another month.
 * Trying them in that order buckets a time as today, this week, this month or this year.
 */
package com.belnenex.sender.utils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {
    /**
     * ThreadLocal gives each thread its own formatter, because one SimpleDateFormat shared across
     * threads can mix up results.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 判断给定时间是否为今日
     *
     * @param time
     * @return boolean
     */
    public static boolean isToday(long time) {
        boolean b = false;
        // Compares yyyy-MM-dd strings, so only the calendar date matters: 23:59 yesterday and
        // 00:01 today give different strings and false. The long is boxed to a Number, which
        // DateFormat.format reads as milliseconds.
        Date now = new Date(System.currentTimeMillis());
        String date = dateFormater2.get().format(now);
        String date2 = dateFormater2.get().format(time);
        if (date.equals(date2)) {
            b = true;
        }
        return b;
    }

    /**
     * 判断给定时间是否为本星期（不含当天）
     *
     * @param pTime
     * @return boolean
     */
    public static boolean isWeek(long pTime) {
        boolean b = false;
        // Requires the same year and WEEK_OF_YEAR, then excludes today by day of year; week
        // boundaries follow the default locale's first day of week. YEAR is the calendar year, so
        // two days of one week that straddle 1 January give false.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(pTime);
        calendar.setTime(date);
        int paramYear = calendar.get(Calendar.YEAR);
        int paramMonth = calendar.get(Calendar.MONTH);
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);//第几周
        int paramDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);//天
        calendar.setTime(new Date(System.currentTimeMillis()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);//第几周
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);//天
        if (paramYear == year && paramWeek == week) {
            if (paramDayOfYear != dayOfYear) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 判断给定时间是否为本月
     *
     * @param pTime
     * @return boolean
     */
    public static boolean isMonth(long pTime) {
        boolean b = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(pTime);
        calendar.setTime(date);
        int paramYear = calendar.get(Calendar.YEAR);
        int paramMonth = calendar.get(Calendar.MONTH);
        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);//第几周
        calendar.setTime(new Date(System.currentTimeMillis()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);//第几周
        // Requires the same year and month but a different week number, so a time in the current
        // week returns false here.
        if (paramYear == year && paramMonth == month) {
            if (paramWeek != week) {
                b = true;
            }
        }
        return b;
    }

    /**
     * 判断给定时间是否为本年
     *
     * @param pTime
     * @return boolean
     */
    public static boolean isYear(long pTime) {
        boolean b = false;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(pTime);
        calendar.setTime(date);
        int paramYear = calendar.get(Calendar.YEAR);
        int paramMonth = calendar.get(Calendar.MONTH);
        calendar.setTime(new Date(System.currentTimeMillis()));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        // Requires the same calendar year but a different month, so a time in the current month
        // returns false here.
        if (paramYear == year) {
            if (paramMonth != month) {
                b = true;
            }
        }
        return b;
    }

}
