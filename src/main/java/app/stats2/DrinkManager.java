/*
 * Contract for drink statistics: recording a cup, first and last drink times, per-hour,
 * per-weekday, per-day and per-month cup counts, plus DrinkCallback observers.
 */
package app.stats2;

import android.util.SparseIntArray;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * @Description 喝水统计接口
 */
public interface DrinkManager extends ICMMgr, ICMObserver<DrinkCallback> {
    SparseIntArray getYearlyDrinkCups(long time);

    SparseIntArray getWeeklyDrinkCups(long time);

    long getLastDrinkTime();

    long getFirstDrinkTime();

    void recordDrink();

    SparseIntArray getMonthlyDrinkCups(long time);

    SparseIntArray getDailyDrinkCups(long time);
}
