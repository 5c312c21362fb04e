/*
 * Contract for active-time statistics: a day's total, today's values, and per-hour, per-weekday,
 * per-day-of-month and per-month breakdowns, each returned as a SparseLongArray.
 */
package app.stats2;

import android.util.SparseLongArray;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * @Description 时长统计接口
 */
public interface ActiveTimeManager extends ICMObserver<Object>, ICMMgr {
    SparseLongArray getHourlyActiveTime(long date);

    long getTodayActiveRecord();

    long getTodayActiveTime();

    SparseLongArray getWeeklyActiveTime(final long time);

    SparseLongArray getMonthlyActiveTime(final long time);

    long getDayActiveTime(long time);

    SparseLongArray getYearlyActiveTime(final long time);
}
