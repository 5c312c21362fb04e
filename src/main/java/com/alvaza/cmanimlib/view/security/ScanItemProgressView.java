/*
 * Draws a horizontal progress bar over a band of slanted, translucent stripes that slide sideways.
 * onSizeChanged builds one stripe shape as a Path sized to the view height. onDraw stamps that
 * shape across the width from a phase taken from offset, then fills the progress part from the
 * left. offset and animator are public and driven from outside: SecurityScanView writes offset on
 * each frame, and setProgress at 100 or more stops and drops the animator.
 */
package com.alvaza.cmanimlib.view.security;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvaza.cmanimlib.R;

import anim.core.AnimFactory;

public class ScanItemProgressView extends View {
    public int viewHeight;
    public int viewWidth;
    public int progress;
    public Paint progressPaint;
    public Paint stripePaint;
    public int offset;
    public Path path;
    public ValueAnimator animator;
    /**
     * These constants call dpToPx while the class initialises, so AnimFactory.getApplication()
     * must already return the application the first time this class is used.
     */
    public static final int stripeWidth = dpToPx(20);
    public static final int gapWidth = dpToPx(5);

    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = AnimFactory.getApplication().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, giving 8.
        return Math.round(dp * displayMetrics.density);
    }

    public ScanItemProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public ScanItemProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ScanItemProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        path = new Path();
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.white));
        stripePaint = new Paint();
        stripePaint.setStyle(Paint.Style.FILL);
        stripePaint.setColor(ContextCompat.getColor(context, R.color.white));
        // Alpha 51 of 255 makes the stripes about 20% opaque over the same colour used by the
        // progress fill.
        stripePaint.setAlpha(51);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // offset modulo the stripe period puts the start between one period left of 0 and just
        // left of 0, so a stripe always covers the left edge; e.g. period 50 px and offset 1234:
        // 1234 % 50 = 34, so startX = -50 + 34 = -16.
        int startX = -stripeWidth - gapWidth + offset % (stripeWidth + gapWidth);
        canvas.translate(startX, 0);
        // draw the moving stripes, then move the canvas back by the total shift
        int x = startX;
        for (; x < viewWidth; x += stripeWidth + gapWidth) {
            canvas.drawPath(path, stripePaint);
            canvas.translate(stripeWidth + gapWidth, 0);
        }
        canvas.translate(-x, 0);
        // Multiplying before dividing keeps integer precision: width 300 and progress 37 give 300
        // * 37 / 100 = 111 px.
        canvas.drawRect(0, 0, viewWidth * progress / 100, viewHeight, progressPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = getHeight();
        viewWidth = getWidth();
        // Parallelogram leaning left: the top edge runs from 0 to stripeWidth, and the bottom edge
        // is shifted left by the view height, giving 45-degree sides.
        path.moveTo(0, 0);
        path.lineTo(-viewHeight, viewHeight);
        path.lineTo(stripeWidth - viewHeight, viewHeight);
        path.lineTo(stripeWidth, 0);
        path.close();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progress >= 100 && animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        invalidate();
    }
}
