/*
 * Lets the user set one night's sleep on a circular dial where 360 degrees stand for 24 hours and
 * the night is keyed by selectedDate, the day before wake-up. updateSelectedDate turns
 * selectedDate into month, day and weekday labels for that day and the next, then loads any stored
 * record onto the dial. Dial gestures arrive through timerChangeListener, which rewrites the
 * labels and the two day flags startsOnPrevDay and endsOnNextDay from the angles. Saving reads the
 * dial angles back, places them on a day using those flags, and passes the result to the
 * repository and the health reporter.
 */
package com.draratia.app.main.animation.sleep;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import cm.lib.utils.UtilsInstall;

import com.draratia.app.R;
import com.draratia.app.core.sleep.SleepRecordBean;
import com.draratia.app.main.widget.CirclePicker;
import com.model.base.view.MyToolbar;

import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.sleep.GestureListenerAdapter;
import app.sleep.SleepRecordStore;
import com.draratia.app.util.ActionParser;
import com.draratia.app.util.DateUtils;
import app.ui.frame.BaseActivity2;

public class SleepSettingActivity extends BaseActivity2 {
    @BindView(R.id.timer) public CirclePicker timer;
    @BindView(R.id.tv_start_date) public TextView tvStartDate;
    @BindView(R.id.tv_start_time) public TextView tvStartTime;
    @BindView(R.id.tv_end_date) public TextView tvEndDate;
    @BindView(R.id.tv_end_time) public TextView tvEndTime;
    @BindView(R.id.rl_init_time) public RelativeLayout rlInitTime;
    @BindView(R.id.tv_sel_date) public TextView tvSelDate;
    @BindView(R.id.tv_sel_time) public TextView tvSelTime;
    @BindView(R.id.tv_sel_type) public TextView tvSelType;
    @BindView(R.id.ll_time) public LinearLayout llTime;
    @BindView(R.id.tool_bar) public MyToolbar toolBar;
    @BindView(R.id.tv_today_date) public TextView tvTodayDate;
    @BindView(R.id.tv_sleep_length) public TextView tvSleepLength;
    @BindView(R.id.view_calender) public CalendarView viewCalender;
    @BindView(R.id.fl_calender) public FrameLayout flCalender;
    /**
     * Weekday name of the day after selectedDate, shown in tvTodayDate; updateSelectedDate sets it
     * only when the weekday index is in range.
     */
    public String todayWeekName;
    @BindArray(R.array.months) public String[] monthArray;
    @BindArray(R.array.weeks) public String[] weekArray;
    public SleepRecordStore sleepRepository;
    /**
     * When true, save puts the bedtime on the day after selectedDate rather than on selectedDate;
     * the gestures set it whenever the start angle is below 180, that is before noon.
     */
    public boolean startsOnPrevDay;
    /**
     * When true, save puts the wake time on selectedDate's own day; when false it goes on the
     * following day.
     */
    public boolean endsOnNextDay;

    /**
     * Month name and day text of the day after selectedDate, while the start pair holds the same
     * for selectedDate; all four keep their old values if the formatted date does not split into
     * two parts.
     */
    public String nextMonth;
    public String nextDay;
    public String startMonth;
    public String startDay;

    public HealthEntryService reporter;
    /**
     * Epoch millis one day before the wake-up day; it is also the key for both loading and saving
     * the record.
     */
    public long selectedDate;

    @Override public int getLayoutId() {
        return R.layout.activity_sleep_setting;
    }

    /**
     * The services must exist before updateSelectedDate runs, because it reads the repository.
     * tvTodayDate is filled only after that call, since the call sets the next-day labels it
     * shows.
     */
    @Override @SuppressLint("SetTextI18n") public void init() {
        reporter = AppFactory.getInstance().createInstance(HealthEntryService.class);
        sleepRepository = AppFactory.getInstance().createInstance(SleepRecordStore.class);

        // The selected date is the day before the night's wake-up day
        long yesterdayMillis = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        selectedDate = yesterdayMillis;
        updateSelectedDate(selectedDate);
        tvTodayDate.setText(todayWeekName + "," + nextMonth + " " + nextDay);
        timer.setOnTimerChangeListener(timerChangeListener);
        viewCalender.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            long time = DateUtils.getDateMillis(year, month, dayOfMonth);
            // A calendar pick names the wake-up day, so stepping back one day keeps selectedDate
            // as the night's start day, the same way init does.
            selectedDate = time - 24 * 60 * 60 * 1000;
            updateSelectedDate(selectedDate);
            tvTodayDate.setText(todayWeekName + "," + nextMonth + " " + nextDay);
            flCalender.setVisibility(View.GONE);
        });
        viewCalender.setMaxDate(System.currentTimeMillis());
        // The earliest pickable date is now minus whatever UtilsInstall.getInstalledTime returns.
        viewCalender.setMinDate(System.currentTimeMillis() - UtilsInstall.getInstalledTime(this));
    }

    /**
     * Dial callbacks report angles in degrees where 0 reads as 00:00 and 180 as 12:00 through
     * formatAngleTime.
     */
    public GestureListenerAdapter timerChangeListener = new GestureListenerAdapter() {
        @Override public void onScrollStart(float startAngle, float endAngle) {
            super.onScrollStart(startAngle, endAngle);
            updateSleepRange(startAngle, endAngle);
        }

        @Override public void onScrollEnd(float startAngle, float endAngle) {
            super.onScrollEnd(startAngle, endAngle);
            updateSleepRange(startAngle, endAngle);
        }

        @SuppressLint("SetTextI18n")
        @Override public void onTouchDown(float startAngle, float endAngle) {
            setTimeLayoutVisible(true);
            // While a finger is down, the single-time panel shows the bedtime; a start below 180
            // degrees is dated on the day after selectedDate, otherwise on selectedDate.
            startsOnPrevDay = startAngle < 180;
            tvSelDate.setText(startAngle < 180
                    ? nextMonth + " " + nextDay
                    : startMonth + " " + startDay);
            tvSelTime.setText(formatAngleTime(startAngle, 1));
            tvSelType.setText(getString(R.string.sleep_bed_time));
            // formatAngleTime adds 360 to a negative length: 345 to 105 gives -240, then 120
            // degrees, shown as "08 h 00 m".
            tvSleepLength.setText(String.format(getString(R.string.sleep_total_time),
                    formatAngleTime(endAngle - startAngle, 2)));
        }

        @SuppressLint("SetTextI18n")
        @Override public void onTouchUp(float startAngle, float endAngle) {
            setTimeLayoutVisible(true);
            float l = endAngle - startAngle;

            // The wake time can stay on selectedDate's day only when bedtime is after noon and the
            // span is under 180 degrees. Start 330, end 345: l is 15, so endsOnNextDay becomes
            // true and the end is dated selectedDate. Start 345, end 105: l is -240 and the span
            // is 120, so the flag is false and the end is dated the next day, as it is in every
            // case that fails the test.
            if ((l > 0 ? l : 360 + endAngle - startAngle) < 180 && startAngle > 180) {
                // This flag is set on this branch and cleared on the other one.
                endsOnNextDay = l > 0;
                tvSelDate.setText(l > 0
                        ? startMonth + " " + startDay
                        : nextMonth + " " + nextDay);
            } else {
                endsOnNextDay = false;
                tvSelDate.setText(nextMonth + " " + nextDay);
            }
            tvSelTime.setText(formatAngleTime(endAngle, 1));
            tvSelType.setText(getString(R.string.sleep_wake_time));
            tvSleepLength.setText(String.format(getString(R.string.sleep_total_time),
                    formatAngleTime(l, 2)));
        }

        @SuppressLint("SetTextI18n")
        @Override public void onFlingStart(float startAngle, float endAngle) {
            setTimeLayoutVisible(false);
            startsOnPrevDay = startAngle < 180;
            tvStartDate.setText(startAngle < 180
                    ? nextMonth + " " + nextDay
                    : startMonth + " " + startDay);
            float l = endAngle - startAngle;

            if ((l > 0 ? l : 360 + endAngle - startAngle) < 180 && startAngle > 180) {
                endsOnNextDay = l > 0;
                tvEndDate.setText(l > 0
                        ? startMonth + " " + startDay
                        : nextMonth + " " + nextDay);
            } else {
                endsOnNextDay = false;
                tvEndDate.setText(nextMonth + " " + nextDay);
            }
            tvStartTime.setText(formatAngleTime(startAngle, 1));
            tvEndTime.setText(formatAngleTime(endAngle, 1));
        }

        @SuppressLint("SetTextI18n")
        @Override public void onFlingEnd(float startAngle, float endAngle) {
            updateSleepRange(startAngle, endAngle);
        }
    };

    /**
     * Expects formatMonthDay to give month-day text split by "-", with a 1-based month. The record
     * is looked up by the selectedDate field, not by timeMillis, so callers set the field first,
     * as init and the calendar listener both do.
     */
    public final void updateSelectedDate(long timeMillis) {
        String date = DateUtils.formatMonthDay(timeMillis);
        String tomorrowMillis = DateUtils.formatMonthDay(timeMillis + 24 * 60 * 60 * 1000);
        int weekDay = DateUtils.getWeekDay(timeMillis);
        int nextDay = DateUtils.getWeekDay(timeMillis + 24 * 60 * 60 * 1000);
        String weekName = null;
        // Weekday numbers are 1-based indexes into weekArray; an out-of-range number leaves the
        // previous name in place.
        if (weekDay > 0 && weekDay <= weekArray.length) {
            weekName = weekArray[weekDay - 1];
        }
        if (nextDay > 0 && nextDay <= weekArray.length) {
            todayWeekName = weekArray[nextDay - 1];
        }

        String[] split1 = date.split("-");
        if (split1.length == 2) {
            int month = ActionParser.parseInt(split1[0]);
            startDay = split1[1];
            if (month > 0 && month <= monthArray.length) {
                startMonth = monthArray[month - 1];
            }
        }
        String[] split2 = tomorrowMillis.split("-");
        if (split2.length == 2) {
            int month = ActionParser.parseInt(split2[0]);
            this.nextDay = split2[1];
            if (month > 0 && month <= monthArray.length) {
                nextMonth = monthArray[month - 1];
            }
        }

        SleepRecordBean sleepRecord = sleepRepository.getSleepRecord(selectedDate);

        // With no stored record the dial falls back to 345 to 105 degrees, which is 23:00 to
        // 07:00.
        if (sleepRecord == null) {
            startsOnPrevDay = false;
            endsOnNextDay = false;
            timer.setDegrees(345f, 105f);
            timer.invalidate();
        } else {
            long sleepTime = sleepRecord.getSleepTime();
            long wakeUpTime = sleepRecord.getWakeUpTime();
            long selectedDayStart = DateUtils.getDayStart(selectedDate);
            // These flags are read back the same way save applies them: a sleep time on a later
            // day than selectedDate sets startsOnPrevDay, and a wake time on selectedDate's day
            // sets endsOnNextDay.
            startsOnPrevDay = DateUtils.getDayStart(sleepTime) > selectedDayStart;
            endsOnNextDay = DateUtils.getDayStart(wakeUpTime) == selectedDayStart;

            // The angle is the fraction of its own day elapsed, times 360; a 07:30 wake-up is 450
            // of 1440 minutes, or 112.5 degrees.
            float endAngle = 360 * ((wakeUpTime - DateUtils.getDayStart(wakeUpTime)) / (24f * 60 * 60 * 1000));
            float startAngle = 360 * ((sleepTime - DateUtils.getDayStart(sleepTime)) / (24f * 60 * 60 * 1000));
            timer.setDegrees(startAngle % 360, endAngle % 360);
        }
    }

    /**
     * Type 1 gives "HH:mm" and any other type gives "HH h MM m". For example, 105 degrees is 420
     * minutes, which becomes "07:00" or "07 h 00 m".
     */
    public final String formatAngleTime(float l, int type) {
        // A single wrap brings a negative span such as -240 up to 120.
        l = l < 0 ? l + 360 : l;
        // 360 degrees on the dial stand for 24 hours
        float minute = (l / 360f) * (24 * 60);
        int h = (int) Math.floor(minute / 60);
        // Flooring drops any partial minute.
        int m = (int) Math.floor(minute % 60);
        String hStr = h < 10 ? ("0" + h) : (h + "");
        String mStr;
        if (type == 1) {
            mStr = m < 10 ? ("0" + m) : ("" + m);
            return hStr + ":" + mStr;
        } else {
            mStr = m < 10 ? ("0" + m) : ("" + m);
            return hStr + " h " + mStr + " m";
        }
    }

    /**
     * Switches between the single selected-time panel and the start/end panel; INVISIBLE keeps
     * each panel's layout space, so the screen does not shift.
     */
    public final void setTimeLayoutVisible(boolean visible) {
        rlInitTime.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        llTime.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save, R.id.tv_today_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_today_date:
                // The calendar's date-change listener in init hides the overlay again.
                flCalender.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_save:
                float mStartDegree = timer.getmStartDegree();
                float mEndDegree = timer.getmEndDegree();
                float offset = mEndDegree - mStartDegree;
                // The span wraps, so 345 to 105 gives 120 degrees, and 86,400,000 times 120/360 is
                // 28,800,000 ms (eight hours); this fits an int because a full day's millis do.
                offset = offset > 0 ? offset : offset + 360;
                int durationMillis = (int) (24 * 60 * 60 * 1000 * (offset / 360.0f));

                long todayMillis = DateUtils.getDayStart(selectedDate);
                // With the flag true, one extra day is added: a 06:00 bedtime (90 degrees) lands
                // at selectedDate's start plus 30 hours.
                long sleepStartMillis = startsOnPrevDay
                        ? todayMillis + 24 * 60 * 60 * 1000 + (int) (24 * 60 * 60 * 1000 * (mStartDegree / 360.0f))
                        : todayMillis + (int) (24 * 60 * 60 * 1000 * (mStartDegree / 360.0f));
                // With the flag false, the wake time moves to the next day: 105 degrees becomes
                // selectedDate's start plus 31 hours.
                long sleepEndMillis = endsOnNextDay
                        ? todayMillis + (int) (24 * 60 * 60 * 1000 * (mEndDegree / 360.0f))
                        : todayMillis + (24 * 60 * 60 * 1000) + (int) (24 * 60 * 60 * 1000 * (mEndDegree / 360.0f));
                // The duration is reported against the wake-up day, one day after selectedDate.
                reporter.recordPullOnDate("tips_sleep",
                        durationMillis, selectedDate + 24 * 60 * 60 * 1000);
                // Saved under selectedDate, the same key updateSelectedDate reads.
                sleepRepository.saveSleepRecord(sleepStartMillis, sleepEndMillis, selectedDate);
                onBackPressed();
                break;
            default:
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSleepRange(float startAngle, float endAngle) {
        setTimeLayoutVisible(false);
        startsOnPrevDay = startAngle < 180;
        tvStartDate.setText(startAngle < 180
                ? nextMonth + " " + nextDay
                : startMonth + " " + startDay);
        float l = endAngle - startAngle;

        if ((l > 0 ? l : 360 + endAngle - startAngle) < 180 && startAngle > 180) {
            endsOnNextDay = l > 0;
            tvEndDate.setText(l > 0
                    ? startMonth + " " + startDay
                    : nextMonth + " " + nextDay);
        } else {
            endsOnNextDay = false;
            tvEndDate.setText(nextMonth + " " + nextDay);
        }
        tvStartTime.setText(formatAngleTime(startAngle, 1));
        tvEndTime.setText(formatAngleTime(endAngle, 1));
        tvSleepLength.setText(String.format(getString(R.string.sleep_total_time),
                formatAngleTime(l, 2)));
    }
}
