package com.draratia.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers of the health module; all times are epoch milliseconds in the device's
 * time zone.
 */
public class DateUtils {

    /**
     * Returns a calendar set to the given time.
     */
    public static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * Returns local midnight of the day that holds the given time.
     */
    public static long getDayStart(long time) {
        Calendar calendar = getCalendar(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same as {@link #getDayStart(long)}.
     */
    public static long getStartOfDay(long time) {
        return getDayStart(time);
    }

    /**
     * Returns the last millisecond of the day that holds the given time (next day start - 1).
     */
    public static long getDayEnd(long time) {
        Calendar calendar = getCalendar(getDayStart(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return getDayStart(calendar.getTimeInMillis()) - 1;
    }

    /**
     * Returns local midnight of today, the key of today's day records.
     */
    public static long getToday() {
        return getDayStart(System.currentTimeMillis());
    }

    /**
     * Returns the start of the hour that holds the given time: the key of the hourly step, active
     * time and drink records, which the day queries add up between a day start and its end.
     */
    public static long getDayTime(long time) {
        Calendar calendar = getCalendar(time);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the number of days of a month; month uses Calendar.MONTH numbering (0 = January).
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the current time.
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }

    /**
     * Same as {@link #getNowTime()}.
     */
    public static long getNowMillis() {
        return getNowTime();
    }

    /**
     * Returns the whole minutes of a duration in ms, e.g. 125000 gives 2.
     */
    public static long getMinutes(long millis) {
        return millis / 60000L;
    }

    /**
     * Returns the seconds left over after the whole minutes of a duration in ms, e.g. 125000 gives
     * 5.
     */
    public static long getSeconds(long millis) {
        return millis / 1000L % 60;
    }

    /**
     * Formats a number of seconds as "mm:ss", e.g. 65 gives "01:05".
     */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Formats a time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * Returns the current hour of the day, 0 to 23.
     */
    public static int getCurrentHour() {
        return getCalendar(System.currentTimeMillis()).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Returns today at the given hour and minute.
     */
    public static long getTodayTimeMillis(int hour, int minute) {
        Calendar calendar = getCalendar(getToday());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns local midnight of a date; month uses Calendar.MONTH numbering, as CalendarView gives
     * it.
     */
    public static long getDateMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats a time as "month-day" with a 1-based month and no padding, e.g. "3-7".
     */
    public static String formatMonthDay(long time) {
        return new SimpleDateFormat("M-d", Locale.US).format(new Date(time));
    }

    /**
     * Returns the weekday of a time as Calendar.DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday).
     */
    public static int getWeekDay(long time) {
        return getCalendar(time).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Formats the time of day as "HHmm", so midnight gives "0000".
     */
    public static String convertTime(long time) {
        return new SimpleDateFormat("HHmm", Locale.US).format(new Date(time));
    }

    /**
     * Returns the date of a time.
     */
    public static Date getDateValue(long time) {
        return new Date(time);
    }

    /**
     * Returns how many days of its year have passed up to and including the date, e.g. 32 for
     * 1 February.
     */
    public static int getDayCount(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
