/*
 * Setters store a value and request a redraw. onDraw derives the stroke, inset and sweep from the
 * current fields each time, so the setters may be called in any order.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step tab's goal ring: a 270-degree track with the part reached drawn over it.
 */
public class ArcProgress extends View {
    public int max = 100;
    public int progress;
    public int arcPadding;
    public int shadowWidth;
    public boolean shadowEnable;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(0x40FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setShadowEnable(boolean enable) {
        shadowEnable = enable;
        invalidate();
    }

    /**
     * Takes one value, unlike View's four-sided setPadding; only the arc's inset reads it.
     */
    public void setPadding(int padding) {
        arcPadding = padding;
        invalidate();
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is never thinner than 8 px; a larger shadow width widens it.
        float stroke = Math.max(shadowWidth, 8);
        trackPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // A radius of 0 removes the shadow layer when the shadow is off.
        progressPaint.setShadowLayer(shadowEnable ? stroke / 2 : 0, 0, 0, 0x80000000);
        // Insetting by padding plus the full stroke keeps the round caps inside the view.
        float inset = arcPadding + stroke;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The canvas counts clockwise from three o'clock, so 135° starts at the lower left and a
        // 270° sweep ends at the lower right, leaving the gap at the bottom.
        canvas.drawArc(bounds, 135, 270, false, trackPaint);
        // The ratio is capped at 1 (150 of 100 draws the full ring), and a max of 0 or less draws
        // none.
        float part = max <= 0 ? 0 : Math.min(1f, (float) progress / max);
        canvas.drawArc(bounds, 135, 270 * part, false, progressPaint);
    }
}
