/*
 * Draws one white bar per entry, sized against the largest value, with each label centred under
 * its bar. setEntries replaces the list and schedules a redraw, and onDraw recomputes the whole
 * layout from the view's current size on every pass.
 */
package com.draratia.app.main.trends.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.model2.LabeledValue;

/**
 * A bar chart of labelled values, the tallest bar filling the height; the step tab's 24-hour card.
 */
public class HomeHistogramView extends View {
    /**
     * Holds its own copy of the values, so later changes to the caller's list do not show until
     * setEntries runs again.
     */
    public final List<LabeledValue> entries = new ArrayList<>();
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeHistogramView(Context context) {
        this(context, null);
    }

    public HomeHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.WHITE);
        labelPaint.setColor(0xB3FFFFFF);
        labelPaint.setTextSize(24);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the values; the flags and page type are those of the records chart and change nothing here. */
    public void setEntries(ArrayList<LabeledValue> values, boolean scrollToEnd, boolean month, boolean day, int pageType) {
        entries.clear();
        // Null clears the chart; the chart is then drawn empty.
        if (values != null) {
            entries.addAll(values);
        }
        invalidate();
    }

    /**
     * Empties the data without scheduling a redraw; the next draw shows nothing.
     */
    public void release() {
        entries.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (entries.isEmpty()) {
            return;
        }
        // The scan starts at 0, so when every value is 0 or less the guard below draws each bar
        // with no height.
        float maxValue = 0;
        for (LabeledValue entry : entries) {
            maxValue = Math.max(maxValue, entry.getValue());
        }
        // Each entry gets an equal slot; the bar takes the middle 60% of it. For example, a width
        // of 240 with 12 entries gives 20-px slots, and the bar runs from 4 to 16 within each
        // slot.
        float slot = (float) getWidth() / entries.size();
        // The bottom 1.5 text heights (36 px at size 24) are kept free for the labels.
        float chartHeight = getHeight() - labelPaint.getTextSize() * 1.5f;
        for (int i = 0; i < entries.size(); i++) {
            LabeledValue entry = entries.get(i);
            float left = i * slot + slot * 0.2f;
            float top = maxValue <= 0 ? chartHeight : chartHeight * (1 - entry.getValue() / maxValue);
            canvas.drawRect(left, top, left + slot * 0.6f, chartHeight, barPaint);
            if (entry.getLabel() != null) {
                canvas.drawText(entry.getLabel(), i * slot + slot / 2, getHeight() - 4, labelPaint);
            }
        }
    }
}
