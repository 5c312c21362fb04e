/*
 * Supplies chart data for steps, active time and drink cups over a day, week, month or year
 * window, and keeps a separate cursor calendar per window. setBaseTime positions all four cursors;
 * loadData reads the cursor for the requested window, while navigate first moves it one period
 * back or forward. Both then refresh the date label and the previous/next availability flags, and
 * hand the query to the thread pool, which fills a sparse array from the matching store and
 * delivers it to listeners.
 */
package app.chart;

import android.util.SparseIntArray;
import android.util.SparseLongArray;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsLog;

import app.data.AppFactory;
import app.stats2.ActiveTimeManager;
import app.stats2.DrinkManager;
import app.stats2.StepManager;
import com.draratia.app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Time frames: 1 = month, 2 = year, 3 = day, anything else = week.
// Data types: 5 = drink data, 4 = active time, anything else = steps.
public class ChartDataManagerImpl extends CMObserver<ChartDataListener> implements ChartDataManager {
    /**
     * These are null until setBaseTime runs, so every other public method depends on it having
     * been called first. Separate instances let moves through weeks leave the day, month and year
     * positions untouched.
     */
    public Calendar yearCalendar, monthCalendar, weekCalendar, dayCalendar;
    public final StepManager stepDataStore = AppFactory.getInstance().createInstance(StepManager.class);
    public final ActiveTimeManager longDataStore = AppFactory.getInstance().createInstance(ActiveTimeManager.class);
    public final DrinkManager intDataStore = AppFactory.getInstance().createInstance(DrinkManager.class);
    public final ICMThreadPool threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);

    @Override
    public void setBaseTime(long baseTime) {
        yearCalendar = Calendar.getInstance();
        yearCalendar.setTimeInMillis(baseTime);

        monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(baseTime);

        weekCalendar = Calendar.getInstance();
        weekCalendar.setTimeInMillis(baseTime);

        dayCalendar = Calendar.getInstance();
        dayCalendar.setTimeInMillis(baseTime);
    }

    /**
     * Returns {hasPrevious, hasNext}. Previous is allowed when the moment checked in the preceding
     * period is not before the first recorded time, and next when the moment checked in the
     * following period is not after the last recorded time.
     */
    public final boolean[] getNavigationFlags(long currentMillis, int timeFrame, int dataType) {
        Calendar cl = DateUtils.getCalendar(currentMillis);
        long selectedMillis = cl.getTimeInMillis();
        boolean[] flags = new boolean[2];

        // Bounds come from the drink store for type 5 and from the step store for every other
        // type, active time included.
        long firstTime = dataType == 5 ? intDataStore.getFirstDrinkTime() : stepDataStore.getFirstStepTime();
        long lastTime = dataType == 5 ? intDataStore.getLastDrinkTime() : stepDataStore.getLastStepTime();

        switch (timeFrame) {
            case 1: // month
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.MONTH, -1);
                // Moves to the last day of the previous month as given by
                // DateUtils.getDaysInMonth; the time-of-day fields are carried over from cl.
                cl.set(Calendar.DAY_OF_MONTH, DateUtils.getDaysInMonth(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH)));
                flags[0] = cl.getTimeInMillis() >= firstTime;
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.MONTH, 1);
                cl.set(Calendar.DAY_OF_MONTH, 1);
                flags[1] = cl.getTimeInMillis() <= lastTime;
                break;
            case 2: // year
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.YEAR, -1);
                // Checks Dec 31 of the previous year here and Jan 1 of the next year below, so a
                // time in year Y checks Y-1 and Y+1.
                cl.set(Calendar.MONTH, 11);
                cl.set(Calendar.DAY_OF_MONTH, 31);
                flags[0] = cl.getTimeInMillis() >= firstTime;
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.YEAR, 1);
                cl.set(Calendar.MONTH, 0);
                cl.set(Calendar.DAY_OF_MONTH, 1);
                flags[1] = cl.getTimeInMillis() <= lastTime;
                break;
            case 3: // day
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.DAY_OF_YEAR, -1);
                // Checks the previous day at 23:59 and the next day at 00:01, with the seconds
                // left as they were.
                cl.set(Calendar.HOUR_OF_DAY, 23);
                cl.set(Calendar.MINUTE, 59);
                flags[0] = cl.getTimeInMillis() >= firstTime;
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.DAY_OF_YEAR, 1);
                cl.set(Calendar.HOUR_OF_DAY, 0);
                cl.set(Calendar.MINUTE, 1);
                flags[1] = cl.getTimeInMillis() <= lastTime;
                break;
            default: { // week
                cl.setTimeInMillis(selectedMillis);
                int currentDayOfWeek = cl.get(Calendar.DAY_OF_WEEK);
                cl.add(Calendar.DAY_OF_YEAR, -7);
                // The week runs Sunday (1) to Saturday (7). For a Wednesday (4), minus 7 days and
                // then plus 3 gives the previous week's Saturday; below, plus 7 and then minus 3
                // gives next Sunday.
                cl.add(Calendar.DAY_OF_YEAR, 7 - currentDayOfWeek);
                flags[0] = cl.getTimeInMillis() >= firstTime;
                cl.setTimeInMillis(selectedMillis);
                cl.add(Calendar.DAY_OF_YEAR, 7);
                cl.add(Calendar.DAY_OF_YEAR, -currentDayOfWeek + 1);
                flags[1] = cl.getTimeInMillis() <= lastTime;
            }
        }
        return flags;
    }

    /**
     * Query and delivery are split: onRun stores the result in the anonymous listener's fields and
     * onComplete reads them back, so the fields carry data between the two callbacks. Only one of
     * intCounts and longCounts is set per run, matching dataType.
     */
    public final void loadDataAsync(final long queryTime, final int dataType, final int timeFrame) {
        UtilsLog.logD("nevermore", "requestData: " + dataType + ",timeIndex:" + timeFrame);
        threadPool.run(new ICMThreadPoolListener() {
            public SparseIntArray intCounts;
            public SparseLongArray longCounts;

            @Override
            public void onComplete() {
                super.onComplete();
                // Drink cups go out through onStepsLoaded and step counts through
                // onDistanceLoaded; listeners tell them apart by the dataType passed along.
                if (dataType == 5) {
                    notifyListener(listener -> listener.onStepsLoaded(intCounts, dataType, timeFrame));
                } else if (dataType == 4) {
                    notifyListener(listener -> listener.onTimeDataLoaded(longCounts, dataType, timeFrame));
                } else {
                    notifyListener(listener -> listener.onDistanceLoaded(intCounts, dataType, timeFrame));
                }
            }

            @Override
            public void onRun() {
                // The time frame codes are the same as elsewhere, but the day frame asks the drink
                // store for daily cups while the other stores are asked for hourly values.
                if (dataType == 5) {
                    switch (timeFrame) {
                        case 2:
                            intCounts = getIntDataStore(ChartDataManagerImpl.this).getYearlyDrinkCups(queryTime);
                            break;
                        case 1:
                            intCounts = getIntDataStore(ChartDataManagerImpl.this).getMonthlyDrinkCups(queryTime);
                            break;
                        case 3:
                            intCounts = getIntDataStore(ChartDataManagerImpl.this).getDailyDrinkCups(queryTime);
                            break;
                        default:
                            intCounts = getIntDataStore(ChartDataManagerImpl.this).getWeeklyDrinkCups(queryTime);
                    }
                } else if (dataType == 4) {
                    switch (timeFrame) {
                        case 2:
                            longCounts = getLongDataStore(ChartDataManagerImpl.this).getYearlyActiveTime(queryTime);
                            break;
                        case 1:
                            longCounts = getLongDataStore(ChartDataManagerImpl.this).getMonthlyActiveTime(queryTime);
                            break;
                        case 3:
                            longCounts = getLongDataStore(ChartDataManagerImpl.this).getHourlyActiveTime(queryTime);
                            break;
                        default:
                            longCounts = getLongDataStore(ChartDataManagerImpl.this).getWeeklyActiveTime(queryTime);
                    }
                } else {
                    switch (timeFrame) {
                        case 2:
                            intCounts = getStepDataStore(ChartDataManagerImpl.this).getYearlyStepCount(queryTime);
                            break;
                        case 1:
                            intCounts = getStepDataStore(ChartDataManagerImpl.this).getMonthlyStepCount(queryTime);
                            break;
                        case 3:
                            intCounts = getStepDataStore(ChartDataManagerImpl.this).getHourlyStepCount(queryTime);
                            break;
                        default:
                            intCounts = getStepDataStore(ChartDataManagerImpl.this).getWeeklyStepCount(queryTime);
                    }
                }
            }
        });
    }

    /**
     * Requires setBaseTime first. The label uses the default locale: year as yyyy, month as the
     * short month name only, day as MMM dd, and week as a Sunday-to-Saturday range.
     */
    public void refreshLabel(int timeFrame, int dataType) {
        String dateRangeLabel = null;
        Calendar yes_today = Calendar.getInstance();
        switch (timeFrame) {
            case 2: // year
                dateRangeLabel = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date(yearCalendar.getTimeInMillis()));
                yes_today.setTimeInMillis(yearCalendar.getTimeInMillis());
                break;
            case 1: // month
                dateRangeLabel = new SimpleDateFormat("MMM", Locale.getDefault()).format(new Date(monthCalendar.getTimeInMillis()));
                yes_today.setTimeInMillis(monthCalendar.getTimeInMillis());
                break;
            case 3: // day
                dateRangeLabel = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(new Date(dayCalendar.getTimeInMillis()));
                yes_today.setTimeInMillis(dayCalendar.getTimeInMillis());
                break;
            default:
                yes_today.setTimeInMillis(weekCalendar.getTimeInMillis());
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.getDefault());
                int dayOfWeek = yes_today.get(Calendar.DAY_OF_WEEK);
                long startMillis;
                // Sunday already starts the week; otherwise step back dayOfWeek - 1 days. For
                // example, Wednesday (4) goes back 3 days, and then forward 6 reaches Saturday.
                if (dayOfWeek == 1) {
                    startMillis = yes_today.getTimeInMillis();
                } else {
                    yes_today.add(Calendar.DAY_OF_YEAR, -dayOfWeek + 1);
                    startMillis = yes_today.getTimeInMillis();
                }
                String date1 = sdf.format(new Date(startMillis));
                yes_today.add(Calendar.DAY_OF_YEAR, 6);
                long endTime = yes_today.getTimeInMillis();
                String date2 = sdf.format(new Date(endTime));
                dateRangeLabel = String.format(Locale.getDefault(), "%s - %s", date1, date2);
                // Resets to the cursor so the flags below are computed from the selected time, not
                // from the week's Saturday.
                yes_today.setTimeInMillis(weekCalendar.getTimeInMillis());
        }
        boolean[] flags = getNavigationFlags(yes_today.getTimeInMillis(), timeFrame, dataType);
        // Copied into an effectively final local because the lambda cannot capture the reassigned
        // dateRangeLabel.
        String finalDateRangeLabel = dateRangeLabel;
        notifyListener(listener -> listener.onLabelUpdated(dataType, finalDateRangeLabel, flags[0], flags[1]));
    }

    @Override
    public void loadData(int timeFrame, int dataType) {
        // Does nothing, not even the label, when the step or active-time store is missing.
        if (longDataStore != null && stepDataStore != null) {
            long queryTime;
            if (timeFrame == 2) {
                queryTime = yearCalendar.getTimeInMillis();
            } else if (timeFrame == 1) {
                queryTime = monthCalendar.getTimeInMillis();
            } else if (timeFrame == 3) {
                queryTime = dayCalendar.getTimeInMillis();
            } else {
                queryTime = weekCalendar.getTimeInMillis();
            }
            // The label and flags are refreshed before the asynchronous load is queued.
            refreshLabel(timeFrame, dataType);
            loadDataAsync(queryTime, dataType, timeFrame);
        }
    }

    /**
     * Direction 0 moves back one period and any other value moves forward; the flags from
     * getNavigationFlags are not consulted here.
     */
    @Override
    public void navigate(int dataType, int timeFrame, int direction) {
        long queryTime;
        if (timeFrame == 2) {
            yearCalendar.add(Calendar.YEAR, (direction == 0) ? -1 : 1);
            queryTime = yearCalendar.getTimeInMillis();
        } else if (timeFrame == 1) {
            // Calendar.add clamps the day: moving from the 31st into a 30-day month lands on the
            // 30th, and later moves keep the 30th.
            monthCalendar.add(Calendar.MONTH, (direction == 0) ? -1 : 1);
            queryTime = monthCalendar.getTimeInMillis();
        } else if (timeFrame == 3) {
            dayCalendar.add(Calendar.DAY_OF_YEAR, direction == 0 ? -1 : 1);
            queryTime = dayCalendar.getTimeInMillis();
        } else {
            // The week moves by seven days and keeps the weekday; the label and flags still snap
            // to that cursor's Sunday-to-Saturday week.
            weekCalendar.add(Calendar.DAY_OF_YEAR, (direction == 0) ? -7 : 7);
            queryTime = weekCalendar.getTimeInMillis();
        }
        refreshLabel(timeFrame, dataType);
        loadDataAsync(queryTime, dataType, timeFrame);
    }

    /**
     * Static accessors that the anonymous thread-pool listener uses to reach the stores of the
     * enclosing instance.
     */
    public static DrinkManager getIntDataStore(ChartDataManagerImpl chartDataManagerImpl) {
        return chartDataManagerImpl.intDataStore;
    }

    public static ActiveTimeManager getLongDataStore(ChartDataManagerImpl chartDataManagerImpl) {
        return chartDataManagerImpl.longDataStore;
    }

    public static StepManager getStepDataStore(ChartDataManagerImpl chartDataManagerImpl) {
        return chartDataManagerImpl.stepDataStore;
    }
}
