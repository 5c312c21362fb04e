/*
 * Connects a SleepSettingActivity to its inflated views. The constructor looks up each required
 * view in source, casts it and stores it on the target, routes clicks on the today-date, cancel
 * and save views to onViewClicked, and fills the month and week arrays from resources. unbind
 * reverses the view part once: it clears the target's view fields and detaches the three click
 * listeners, so it must come after the constructor and may run only one time.
 */
package com.draratia.app.main.animation.sleep;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.draratia.app.main.widget.CirclePicker;
import com.model.base.view.MyToolbar;

public class SleepSettingActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    public SleepSettingActivity target;

    /**
     * These views are kept so unbind can remove the listeners set here.
     */
    public View tvTodayDateClickView;
    public View cancelView;
    public View saveView;

    public SleepSettingActivity_ViewBinding(SleepSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another class; the
        // quoted text names the field in that error.
        target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", CirclePicker.class);
        target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.rlInitTime = Utils.findRequiredViewAsType(source, R.id.rl_init_time, "field 'rlInitTime'", RelativeLayout.class);
        target.tvSelDate = Utils.findRequiredViewAsType(source, R.id.tv_sel_date, "field 'tvSelDate'", TextView.class);
        target.tvSelTime = Utils.findRequiredViewAsType(source, R.id.tv_sel_time, "field 'tvSelTime'", TextView.class);
        target.tvSelType = Utils.findRequiredViewAsType(source, R.id.tv_sel_type, "field 'tvSelType'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", MyToolbar.class);
        // tv_today_date is both a bound field and a click source, so it is found once and cast,
        // and that same view receives the listener.
        View view = Utils.findRequiredView(source, R.id.tv_today_date, "field 'tvTodayDate' and method 'onViewClicked'");
        target.tvTodayDate = Utils.castView(view, R.id.tv_today_date, "field 'tvTodayDate'", TextView.class);
        tvTodayDateClickView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive right after one it has passed
        // on.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSleepLength = Utils.findRequiredViewAsType(source, R.id.tv_sleep_length, "field 'tvSleepLength'", TextView.class);
        target.viewCalender = Utils.findRequiredViewAsType(source, R.id.view_calender, "field 'viewCalender'", CalendarView.class);
        target.flCalender = Utils.findRequiredViewAsType(source, R.id.fl_calender, "field 'flCalender'", FrameLayout.class);
        // Cancel and save are bound only for their clicks and have no field on the target.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The arrays come from the resources of the source view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.monthArray = res.getStringArray(R.array.months);
        target.weekArray = res.getStringArray(R.array.weeks);
    }

    @Override
    public void unbind() {
        SleepSettingActivity target = this.target;
        // A second unbind fails here, before anything is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timer = null;
        target.tvStartDate = null;
        target.tvStartTime = null;
        target.tvEndDate = null;
        target.tvEndTime = null;
        target.rlInitTime = null;
        target.tvSelDate = null;
        target.tvSelTime = null;
        target.tvSelType = null;
        target.llTime = null;
        target.toolBar = null;
        target.tvTodayDate = null;
        target.tvSleepLength = null;
        target.viewCalender = null;
        target.flCalender = null;

        // Only views and listeners are released; monthArray and weekArray keep their values.
        tvTodayDateClickView.setOnClickListener(null);
        tvTodayDateClickView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
