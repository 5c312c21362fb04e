/*
 * Contract for step statistics: single-day, today's and all-time totals, first and last step
 * times, per-hour, per-weekday, per-day and per-month breakdowns, and StepCallback observers
 * notified on refresh.
 */
package app.stats2;

import android.util.SparseIntArray;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * @Description 步数统计
 */
public interface StepManager extends ICMMgr, ICMObserver<StepCallback> {
    SparseIntArray getHourlyStepCount(long date);

    SparseIntArray getMonthlyStepCount(long date);

    SparseIntArray getYearlyStepCount(long date);

    int getTodayStepRecord();

    void refreshTodayStepCount();

    //1代表星期日 7代表星期六
    SparseIntArray getWeeklyStepCount(long date);

    long getLastStepTime();

    long getFirstStepTime();

    int getTotalStepCount();

    int getTodayStepCount();

    int getDayStepCount(long date);
}
