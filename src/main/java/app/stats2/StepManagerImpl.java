/*
 * Computes step statistics from DailyStepCountEntity records in the shared BoxStore and keeps
 * first and last step times in the default SharedPreferences. getDayStepRecord reads one keyed
 * record for hourly views, getDayStepCount sums a one-day window for weekly and monthly views, and
 * getMonthStepTotal sums a month window for the yearly view. refreshTodayStepCount is the only
 * path that notifies StepCallback observers; it hands its work to threadPool before calling them.
 * Store and query failures are printed and become 0 or null.
 */
package app.stats2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import com.draratia.app.core.bean.DailyStepCountEntity;
import com.draratia.app.core.bean.DailyStepCountEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import com.draratia.app.util.DateUtils;

import java.util.Calendar;
import java.util.List;

import io.objectbox.Box;

/**
 * @Description 数据库操作
 */
public class StepManagerImpl extends CMObserver<StepCallback> implements StepManager {
    public BoxStore store;
    public Box<DailyStepCountEntity> stepBox;
    public final ICMThreadPool threadPool;
    public final SharedPreferences preferences;

    public StepManagerImpl() {
        store = BoxStoreHolder.getStore();
        // With no store, stepBox stays null, and every reader falls back to 0 or null through its
        // store check.
        if (store != null) {
            // 获取DailyStepCountEntity的Box
            stepBox = store.boxFor(DailyStepCountEntity.class);
        }
        // In this class, threadPool is used only by refreshTodayStepCount.
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(AppFactory.getApplication());
    }

    /**
     * 分时统计某日步数 0h~23h
     *
     * @param date 任意日期
     * @return 分时步数记录
     */
    @Override
    public SparseIntArray getHourlyStepCount(long date) {

        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(date);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Going back currentHour + 1 hours reaches hour 23 of the previous day, so the first
        // increment gives hour 0. The input's minutes are kept, so 18:45 yields 00:45 through
        // 23:45.
        calendar.add(Calendar.HOUR_OF_DAY, -currentHour - 1);
        for (int i = 0; i < 24; i++) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            // Each hour goes through getDayStepRecord and its single-record key, not through the
            // day-window sum.
            int value = getDayStepRecord(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    /**
     * 分天统计 1~31日
     * 分日统计单月内每日的步数
     *
     * @param time 日期
     * @return <key=xx日, value=步数> 的SparseIntArray
     */
    @Override
    public SparseIntArray getMonthlyStepCount(long time) {
        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        // The first pass skips the increment, so key 1 is the 1st. The time of day is kept from
        // the input, and getDayStepCount computes its own day start.
        for (int i = 1; i < daysInMonth + 1; i++) {
            if (i > 1) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            int value = getDayStepCount(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    /**
     * Month follows Calendar.MONTH numbering, since getYearlyStepCount passes 0 to 11. The window
     * runs from midnight on the 1st to that time plus daysInMonth days. A null list gives 0, and
     * the sum is kept in an int.
     */
    public final int getMonthStepTotal(int year, int month) {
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
        List<DailyStepCountEntity> list = queryStepRecords(startTime, endTime);
        if (list == null) {
            return value;
        }
        for (DailyStepCountEntity stepCount : list) {
            if (stepCount == null) {
                continue;
            }
            value += stepCount.getStepCount();
        }
        return value;
    }

    /**
     * Returns null, not an empty list, on a missing or closed store or a thrown query;
     * getMonthStepTotal treats that as 0.
     */
    public final List<DailyStepCountEntity> queryStepRecords(long startTime, long endTime) {
        if (store != null && !store.isClosed()) {
            try {
                QueryBuilder<DailyStepCountEntity> qb = stepBox.query();
                qb.between(DailyStepCountEntity_.dayTime, startTime, endTime);
                return qb.build().find();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 查询当天步数数据
     *
     * @param time 日期
     * @return 存在返回当天步数记录，不存在返回0
     */
    public int getDayStepRecord(long time) {
        int result = 0;
        if (store != null && !store.isClosed()) {
            try {
                long dayTime = DateUtils.getDayTime(time);
                QueryBuilder<DailyStepCountEntity> qb = stepBox.query();
                qb.equal(DailyStepCountEntity_.dayTime, dayTime);
                List<DailyStepCountEntity> list = qb.build().find();
                // Only the first record found for the key counts, and an empty result leaves 0.
                if (list.size() > 0) {
                    result = list.get(0).getStepCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public SparseIntArray getYearlyStepCount(long time) {
        SparseIntArray map = new SparseIntArray();
        int year = DateUtils.getCalendar(time).get(Calendar.YEAR);
        for (int i = 0; i < 12; i++) {
            int value = getMonthStepTotal(year, i);
            map.put(i, value);
        }
        return map;
    }

    @Override
    public int getTodayStepRecord() {
        return getDayStepRecord(System.currentTimeMillis());
    }

    @Override
    public void refreshTodayStepCount() {
        // The total is computed in onRun and kept in the listener's stepCount field until
        // onComplete passes it to observers.
        threadPool.run(new ICMThreadPoolListener() {
            public int stepCount;

            @Override
            public void onRun() {
                // Observers receive getTodayStepCount, the sum over today's records.
                stepCount = getTodayStepCount();
            }

            @Override
            public void onComplete() {
                notifyListener((observer) -> observer.onStepCountChanged(stepCount));
            }
        });
    }

    //1代表星期日 7代表星期六
    @Override
    public SparseIntArray getWeeklyStepCount(long time) {
        SparseIntArray map = new SparseIntArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Going back DAY_OF_WEEK days reaches the previous Saturday, so keys 1 to 7 are Sunday to
        // Saturday. For a Friday (DAY_OF_WEEK 6), key 1 is the Sunday five days earlier.
        calendar.add(Calendar.DAY_OF_YEAR, -weekDay);
        for (int i = 1; i < 8; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            int value = getDayStepCount(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    @Override
    public long getLastStepTime() {
        long current = DateUtils.getNowTime();
        long lastStepTime = preferences.getLong("last_step_time", current);
        // Returns the later of the stored last_step_time and DateUtils.getNowTime(), which is also
        // the result when the key is unset.
        return lastStepTime < current ? current : lastStepTime;
    }

    @Override
    public long getFirstStepTime() {
        // A value of -1 marks unset; the first call persists the current time and returns it, and
        // later calls return that stored value.
        if (preferences.getLong("first_step_time", -1) == -1L) {
            long current = DateUtils.getNowTime();
            preferences.edit().putLong("first_step_time", current).apply();
            return current;
        } else {
            return preferences.getLong("first_step_time", -1);
        }
    }

    /**
     * 总步数，所有天统计次数之和
     */
    @Override
    public int getTotalStepCount() {
        int stepTotal = 0;
        if (store != null && !store.isClosed()) {
            try {
                // Each entry of the list from stepBox.getAll() is added regardless of its day, skipping
                // nulls, and a null list returns 0.
                List<DailyStepCountEntity> list = stepBox.getAll();
                if (list == null) {
                    return stepTotal;
                }
                for (DailyStepCountEntity stepCount : list) {
                    if (stepCount == null) {
                        continue;
                    }
                    stepTotal += stepCount.getStepCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stepTotal;
    }

    @Override
    public int getTodayStepCount() {
        return getDayStepCount(System.currentTimeMillis());
    }

    @Override
    public int getDayStepCount(long time) {
        int result = 0;
        if (store != null && !store.isClosed()) {
            try {
                long zero = DateUtils.getDayStart(time);
                QueryBuilder<DailyStepCountEntity> qb = stepBox.query();
                // The window runs from the getDayStart value to the day's last millisecond, and
                // all records in it are summed, so several records on one day add up.
                qb.between(DailyStepCountEntity_.dayTime, zero, DateUtils.getDayEnd(zero));
                List<DailyStepCountEntity> list = qb.build().find();
                for (DailyStepCountEntity stepCount : list) {
                    if (stepCount == null) {
                        continue;
                    }
                    result += stepCount.getStepCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
