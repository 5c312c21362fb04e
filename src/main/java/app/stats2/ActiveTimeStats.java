/*
 * Answers active-time questions from DailyActiveTimeEntity records in the shared BoxStore.
 * getDayActiveRecord reads the first record found for the key DateUtils.getDayTime(time).
 * getDayActiveTime adds up every record queried between a day start and 86400000 ms minus one
 * later. Hourly views call the first method for each hour, weekly and monthly views call the
 * second for each day, and the yearly view sums month windows through queryActiveRecords. All
 * reads give 0 or null when the store is missing or closed.
 */
package app.stats2;

import android.util.SparseLongArray;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;

import com.draratia.app.core.bean.DailyActiveTimeEntity;
import com.draratia.app.core.bean.DailyActiveTimeEntity_;

import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.Calendar;
import java.util.List;

import app.data.BoxStoreHolder;
import com.draratia.app.util.DateUtils;

import io.objectbox.Box;

/**
 * @Description 时长统计
 */
public class ActiveTimeStats extends CMObserver<Object> implements ActiveTimeManager {
    public BoxStore store;
    public Box<DailyActiveTimeEntity> activeTimeBox;

    public ActiveTimeStats() {
        store = BoxStoreHolder.getStore();
        // With no store, activeTimeBox stays null, and the store checks in each query keep it from
        // being used.
        if (store != null) {
            // 获取DailyActiveTimeEntity的Box
            activeTimeBox = store.boxFor(DailyActiveTimeEntity.class);
        }
        ICMThreadPool cmThreadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
    }

    /**
     * 分时统计某日活跃时长数据，0h~23h
     *
     * @param time 日期
     * @return 分时活跃时长记录
     */
    @Override
    public SparseLongArray getHourlyActiveTime(long time) {
        SparseLongArray map = new SparseLongArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Stepping back currentHour + 1 hours lands on hour 23 of the previous day, so the first
        // increment gives hour 0. For 14:30, keys 0 to 23 cover 00:30 through 23:30 of the
        // requested day.
        calendar.add(Calendar.HOUR_OF_DAY, -currentHour - 1);
        for (int i = 0; i < 24; i++) {
            calendar.add(Calendar.HOUR_OF_DAY, 1);
            // Each hour goes through getDayActiveRecord, not getDayActiveTime, so a slot holds one
            // keyed record's value rather than a day sum.
            long value = getDayActiveRecord(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    @Override
    public long getTodayActiveRecord() {
        return getDayActiveRecord(System.currentTimeMillis());
    }

    @Override
    public long getTodayActiveTime() {
        return getDayActiveTime(System.currentTimeMillis());
    }

    /**
     * 查询当天活跃时长数据
     *
     * @param time 日期
     * @return 存在返回当天时长记录，不存在返回0
     */
    public long getDayActiveRecord(final long time) {
        long result = 0L;
        if (store != null && !store.isClosed()) {
            try {
                long dayTime = DateUtils.getDayTime(time);
                QueryBuilder<DailyActiveTimeEntity> qb = activeTimeBox.query();
                qb.equal(DailyActiveTimeEntity_.dayTime, dayTime);
                List<DailyActiveTimeEntity> list = qb.build().find();
                // Only the first record found is used, and an empty result leaves 0.
                if (list.size() > 0) {
                    result = list.get(0).getActiveTime();
                }
            } catch (Exception e) {
                // Any query failure is printed and swallowed, leaving the result at 0.
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when the store is missing or closed or the query throws, so
     * callers must check for null.
     */
    public final List<DailyActiveTimeEntity> queryActiveRecords(long startTime, long endTime) {
        if (store != null && !store.isClosed()) {
            try {
                QueryBuilder<DailyActiveTimeEntity> qb = activeTimeBox.query();
                qb.between(DailyActiveTimeEntity_.dayTime, startTime, endTime);
                return qb.build().find();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Month uses Calendar.MONTH numbering, since getYearlyActiveTime passes 0 to 11. The upper
     * bound of the window is one millisecond before midnight daysInMonth days after the 1st.
     */
    public final long getMonthActiveTotal(int year, int month) {
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        long value = 0;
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
        List<DailyActiveTimeEntity> list = queryActiveRecords(startTime, endTime);
        // Null and empty both give 0, so a missing store reads the same as a month with no
        // activity.
        if (list == null || list.isEmpty()) {
            return value;
        }
        for (DailyActiveTimeEntity activeTime : list) {
            if (activeTime == null) {
                continue;
            }
            value += activeTime.getActiveTime();
        }
        return value;
    }

    @Override
    public SparseLongArray getWeeklyActiveTime(final long time) {
        SparseLongArray map = new SparseLongArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // Subtracting DAY_OF_WEEK days lands on the Saturday before the week's Sunday, so keys 1
        // to 7 are Sunday to Saturday. For a Wednesday (DAY_OF_WEEK 4), key 1 is the Sunday three
        // days earlier.
        calendar.add(Calendar.DAY_OF_YEAR, -weekDay);
        for (int i = 1; i < 8; i++) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            long value = getDayActiveTime(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    @Override
    public SparseLongArray getMonthlyActiveTime(final long time) {
        SparseLongArray map = new SparseLongArray();
        Calendar calendar = DateUtils.getCalendar(time);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // Only the day of month is reset and the time of day is kept, which getDayActiveTime
        // tolerates because it derives its own day start. The first pass skips the increment, so
        // key 1 is the 1st itself.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int daysInMonth = DateUtils.getDaysInMonth(year, month);
        for (int i = 1; i < daysInMonth + 1; i++) {
            if (i > 1) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            long value = getDayActiveTime(calendar.getTimeInMillis());
            map.put(i, value);
        }
        return map;
    }

    @Override
    public long getDayActiveTime(long time) {
        long result = 0l;
        if (store != null && !store.isClosed()) {
            try {
                long zero = DateUtils.getDayStart(time);
                QueryBuilder<DailyActiveTimeEntity> qb = activeTimeBox.query();
                // The upper bound is the day's last millisecond, and every record in that window
                // is added, skipping nulls.
                qb.between(DailyActiveTimeEntity_.dayTime, zero, DateUtils.getDayEnd(zero));
                List<DailyActiveTimeEntity> list = qb.build().find();
                for (DailyActiveTimeEntity activeTime : list) {
                    if (activeTime == null) {
                        continue;
                    }
                    result += activeTime.getActiveTime();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public SparseLongArray getYearlyActiveTime(final long time) {
        SparseLongArray map = new SparseLongArray();
        int year = DateUtils.getCalendar(time).get(Calendar.YEAR);
        // Keys 0 to 11 follow Calendar.MONTH, so key 0 is January.
        for (int i = 0; i < 12; i++) {
            long value = getMonthActiveTotal(year, i);
            map.put(i, value);
        }
        return map;
    }
}
