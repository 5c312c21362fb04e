/*
 * Counts cups of water in DrinkCupCountEntity records and keeps the first and last drink times in
 * the default SharedPreferences. recordDrink is the write path. It increments the record for the
 * current DateUtils.getDayTime key through saveDrinkCups, which also moves the stored first and
 * last times, then tells observers the day's total. On the read side, getDayDrinkRecord reads one
 * keyed record for hourly views, getDayDrinkCups sums a one-day window for weekly and monthly
 * views, and getMonthDrinkCups sums a month window for the yearly view. No query exception is
 * caught in this class.
 */
package app.stats2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;

import com.draratia.app.core.bean.DrinkCupCountEntity;
import com.draratia.app.core.bean.DrinkCupCountEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import com.draratia.app.util.DateUtils;

import java.util.Calendar;
import java.util.List;

import io.objectbox.Box;

/**
 * @Description 喝水数统计
 */
public class DrinkStats extends CMObserver<DrinkCallback> implements DrinkManager {
    public BoxStore store;
    public Box<DrinkCupCountEntity> drinkBox;
    public final SharedPreferences preferences;

    public DrinkStats() {
        store = BoxStoreHolder.getStore();
        // With no store, drinkBox stays null, and every query method returns 0 or null through its
        // store check.
        if (store != null) {
            // 获取DrinkCupCountEntity的Box
            drinkBox = store.boxFor(DrinkCupCountEntity.class);
        }
        ICMThreadPool cmThreadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    }

    @Override
    public SparseIntArray getYearlyDrinkCups(long time) {
        SparseIntArray map = new SparseIntArray();
        int year = DateUtils.getCalendar(time).get(Calendar.YEAR);
        for (int i = 0; i < 12; i++) {
            int value = getMonthDrinkCups(year, i);
            map.put(i, value);
        }
        return map;
    }

    /**
     * 获取某日的总的饮水杯数
     *
     * @param date 日期
     * @return 饮水杯数
     */
    public int getDayDrinkCups(long date) {
        int value = 0;
        if (store != null && !store.isClosed()) {
            long zero = DateUtils.getDayStart(date);
            QueryBuilder<DrinkCupCountEntity> qb = drinkBox.query();
            qb.between(DrinkCupCountEntity_.dayTime, zero, DateUtils.getDayEnd(zero));
            // Null entries are skipped, and the sum covers every record queried between the day
            // start and the day's last millisecond.
            for (DrinkCupCountEntity drinkCount : qb.build().find()) {
                if (drinkCount == null) {
                    continue;
                }
                value += drinkCount.getDrinkCupCount();
            }
        }
        return value;
    }

    /**
     * 获取某个时间的饮水杯数
     *
     * @param time 时间
     * @return 饮水杯数
     */
    public int getDayDrinkRecord(long time) {
        int value = 0;
        if (store != null && !store.isClosed()) {
            long dayTime = DateUtils.getDayTime(time);
            QueryBuilder<DrinkCupCountEntity> qb = drinkBox.query();
            qb.equal(DrinkCupCountEntity_.dayTime, dayTime);
            // Only one entity is read for the key; if none exists, the count stays 0.
            DrinkCupCountEntity drinkCount = qb.build().findFirst();
            if (drinkCount != null) {
                value = drinkCount.getDrinkCupCount();
            }
        }
        return value;
    }

    /**
     * Builds the same month window as ActiveTimeStats: midnight on the 1st of the
     * Calendar.MONTH-numbered month up to that time plus daysInMonth days. A null list from
     * queryDrinkRecords gives 0.
     */
    public final int getMonthDrinkCups(int year, int month) {
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        int value = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        //起始+
        calendar.add(Calendar.DAY_OF_MONTH, daysInMonth);
        long endTime = calendar.getTimeInMillis() - 1;
        List<DrinkCupCountEntity> list = queryDrinkRecords(startTime, endTime);
        if (list == null) {
            return value;
        }
        for (DrinkCupCountEntity drinkCount : list) {
            if (drinkCount == null) {
                continue;
            }
            value += drinkCount.getDrinkCupCount();
        }
        return value;
    }

    @Override
    public SparseIntArray getWeeklyDrinkCups(long time) {
        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Going back DAY_OF_WEEK days reaches the Saturday before, so keys 1 to 7 are Sunday to
        // Saturday of the week containing time.
        calendar.add(Calendar.DAY_OF_YEAR, -weekDay);
        for (int i = 1; i < 8; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int value = getDayDrinkCups(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    /**
     * Returns null rather than an empty list when the store is missing or closed, so callers check
     * for null.
     */
    public final List<DrinkCupCountEntity> queryDrinkRecords(long startTime, long endTime) {
        if (store != null && !store.isClosed()) {
            QueryBuilder<DrinkCupCountEntity> qb = drinkBox.query();
            qb.between(DrinkCupCountEntity_.dayTime, startTime, endTime);
            return qb.build().find();
        }
        return null;
    }

    /**
     * 记录饮水杯数
     *
     * @param date       日期
     * @param drinkCount 饮水杯数
     */
    public void saveDrinkCups(long date, int drinkCount) {
        // Nothing is written, not even the preference times, when the store is missing or closed.
        if (store != null && !store.isClosed()) {
            long dayTime = DateUtils.getDayTime(date);
            // getFirstDrinkTime stores the current time when no first time exists yet, so only a
            // dayTime earlier than the value it returns moves first_drink_time back.
            long firstTime = getFirstDrinkTime();
            if (firstTime == -1 || dayTime < firstTime) {
                preferences.edit().putLong("first_drink_time", dayTime).apply();
            }
            // getLastDrinkTime never returns less than DateUtils.getNowTime(), so last_drink_time
            // is only raised to a dayTime later than that.
            if (dayTime > getLastDrinkTime()) {
                preferences.edit().putLong("last_drink_time", dayTime).apply();
            }
            QueryBuilder<DrinkCupCountEntity> qb = drinkBox.query();
            qb.equal(DrinkCupCountEntity_.dayTime, dayTime);
            DrinkCupCountEntity drink = qb.build().findFirst();
            // A new entity starts at zero with its key set, and the count below then replaces,
            // never adds to, the stored value.
            if (drink == null) {
                drink = new DrinkCupCountEntity();
                drink.setDrinkCupCount(0);
                drink.setDayTime(dayTime);
            }
            drink.setDrinkCupCount(drinkCount);
            drinkBox.put(drink);
        }
    }

    @Override
    public long getLastDrinkTime() {
        long current = DateUtils.getNowTime();
        long lastDrinkTime = preferences.getLong("last_drink_time", current);
        // Returns the later of the stored value and DateUtils.getNowTime(), which is also the
        // result when nothing is stored.
        return lastDrinkTime < current ? current : lastDrinkTime;
    }

    @Override
    public long getFirstDrinkTime() {
        // A value of -1 means unset; the first call writes the current time and returns it, so
        // later calls find a stored value.
        if (preferences.getLong("first_drink_time", -1) == -1L) {
            long current = DateUtils.getNowTime();
            preferences.edit().putLong("first_drink_time", current).apply();
            return current;
        } else {
            return preferences.getLong("first_drink_time", -1);
        }
    }

    @Override
    public synchronized void recordDrink() {
        long dayTime = DateUtils.getDayTime(System.currentTimeMillis());
        // For example, a stored count of 2 becomes 3 and is saved back under the same dayTime key.
        int record = getDayDrinkRecord(dayTime) + 1;
        saveDrinkCups(dayTime, record);
        // Listeners receive the day-window sum from getDayDrinkCups, which includes any other
        // records that day. With a closed store nothing was saved and they receive 0.
        int sum = getDayDrinkCups(dayTime);
        notifyListener((observer) -> observer.onDrinkCountChanged(sum));
    }

    /**
     * 分日统计单月内每日的饮水杯数 1~31日
     *
     * @param date 日期
     * @return <key=xx日, value=饮水杯数> 的SparseIntArray
     */
    @Override
    public SparseIntArray getMonthlyDrinkCups(long date) {
        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // Key 1 is the 1st itself because the first pass skips the increment; the kept time of day
        // does no harm, since getDayDrinkCups derives its own day start.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        for (int i = 1; i < daysInMonth + 1; i++) {
            if (i > 1) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            int drinkCount = getDayDrinkCups(calendar.getTimeInMillis());
            map.put(i, drinkCount);
        }
        return map;
    }

    /**
     * 查询某日内，每小时的饮水杯数记录
     *
     * @param date 查询基准日期
     * @return <key=xx小时, value=饮水杯数>
     */
    @Override
    public SparseIntArray getDailyDrinkCups(long date) {
        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(date);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Going back currentHour + 1 hours reaches hour 23 of the previous day, so the first
        // increment gives hour 0 with the input's minutes kept. For 09:15, keys 0 to 23 are 00:15
        // to 23:15.
        calendar.add(Calendar.HOUR_OF_DAY, -currentHour - 1);
        for (int i = 0; i < 24; i++) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            int value = getDayDrinkRecord(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }
}
