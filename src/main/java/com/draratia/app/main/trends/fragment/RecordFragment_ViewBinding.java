/*
 * Connects RecordFragment to its inflated layout. The constructor looks up each bound view by id
 * and assigns it to the fragment's field, then loads the week and month string arrays from
 * resources. unbind releases the view references and may be called only once.
 */
package com.draratia.app.main.trends.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draratia.app.R;
import com.draratia.app.main.trends.view.CustomHistogramView;

/**
 * Keeps the bound fragment in target until unbind; a null target means the bindings are already
 * cleared.
 */
public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;

    public RecordFragment_ViewBinding(RecordFragment target, View source) {
        this.target = target;

        // Each view is looked up by id and cast to the field's type, and the lookup fails if a
        // required view is missing from the layout.
        target.mCustomHistogram = Utils.findRequiredViewAsType(source, R.id.custom_histogram, "field 'mCustomHistogram'", CustomHistogramView.class);
        target.mTvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mTvDays'", RadioButton.class);
        target.mTvTotalValue1 = Utils.findRequiredViewAsType(source, R.id.tv_total_value1, "field 'mTvTotalValue1'", TextView.class);
        target.mTvTotalUnitValue1 = Utils.findRequiredViewAsType(source, R.id.tv_total_unit_value1, "field 'mTvTotalUnitValue1'", TextView.class);
        target.mTvTotalValue2 = Utils.findRequiredViewAsType(source, R.id.tv_total_value2, "field 'mTvTotalValue2'", TextView.class);
        target.mTvTotalUnitValue2 = Utils.findRequiredViewAsType(source, R.id.tv_total_unit_value2, "field 'mTvTotalUnitValue2'", TextView.class);
        target.mTvAverageDailyValue1 = Utils.findRequiredViewAsType(source, R.id.tv_average_daily_value1, "field 'mTvAverageDailyValue1'", TextView.class);
        target.mTvAverageDailyUnitValue1 = Utils.findRequiredViewAsType(source, R.id.tv_average_daily_unit_value1, "field 'mTvAverageDailyUnitValue1'", TextView.class);
        target.mTvAverageDailyValue2 = Utils.findRequiredViewAsType(source, R.id.tv_average_daily_value2, "field 'mTvAverageDailyValue2'", TextView.class);
        target.mTvAverageDailyUnitValue2 = Utils.findRequiredViewAsType(source, R.id.tv_average_daily_unit_value2, "field 'mTvAverageDailyUnitValue2'", TextView.class);
        target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mFlPer = Utils.findRequiredViewAsType(source, R.id.fl_pre, "field 'mFlPer'", FrameLayout.class);
        target.mFlNext = Utils.findRequiredViewAsType(source, R.id.fl_next, "field 'mFlNext'", FrameLayout.class);
        target.mRadioGroupTop = Utils.findRequiredViewAsType(source, R.id.radio_group_top, "field 'mRadioGroupTop'", RadioGroup.class);
        target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_average, "field 'mTvAverage'", TextView.class);

        // The label arrays are read from the inflated view's context. This happens once per
        // binding, so they are ready before any data callback reaches setIntData or setLongData.
        Resources res = source.getContext().getResources();
        target.weekStrings = res.getStringArray(R.array.weeks);
        target.yearStrings = res.getStringArray(R.array.months);
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so the binding never holds the fragment
        // after unbind starts.
        this.target = null;

        // Only view fields are nulled; the string arrays stay set. The fragment's null checks on
        // these views rely on this step.
        target.mCustomHistogram = null;
        target.mTvDays = null;
        target.mTvTotalValue1 = null;
        target.mTvTotalUnitValue1 = null;
        target.mTvTotalValue2 = null;
        target.mTvTotalUnitValue2 = null;
        target.mTvAverageDailyValue1 = null;
        target.mTvAverageDailyUnitValue1 = null;
        target.mTvAverageDailyValue2 = null;
        target.mTvAverageDailyUnitValue2 = null;
        target.mIvLeft = null;
        target.mTvDate = null;
        target.mIvRight = null;
        target.mFlPer = null;
        target.mFlNext = null;
        target.mRadioGroupTop = null;
        target.mTvAverage = null;
    }
}
