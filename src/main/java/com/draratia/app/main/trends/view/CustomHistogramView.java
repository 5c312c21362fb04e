package com.draratia.app.main.trends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import app.model2.LabeledValue;

/**
 * The records chart: the bars side by side at a fixed width in a row that scrolls sideways when they
 * don't fit (a month's days, a year's months).
 */
public class CustomHistogramView extends HorizontalScrollView {
    public static final int BAR_WIDTH_DP = 28;
    public final HomeHistogramView bars;
    public List<LabeledValue> data = new ArrayList<>();

    public CustomHistogramView(Context context) {
        this(context, null);
    }

    public CustomHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        bars = new HomeHistogramView(context);
        addView(bars, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setData(List<LabeledValue> values, boolean scrollToEnd, boolean month, boolean day, int pageType) {
        data = new ArrayList<>(values);
        bars.setEntries(new ArrayList<>(values), scrollToEnd, month, day, pageType);
        bars.setMinimumWidth(Math.round(values.size() * BAR_WIDTH_DP * getResources().getDisplayMetrics().density));
        bars.requestLayout();
    }

    /** Scrolls so that the bar at the index shows. */
    public void scrollToIndex(int index) {
        scrollTo(Math.round(index * BAR_WIDTH_DP * getResources().getDisplayMetrics().density), 0);
    }
}
