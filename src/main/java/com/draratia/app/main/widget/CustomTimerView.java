/*
 * Keeps the total and remaining seconds. Each timer tick lowers the remaining count, updates the
 * text and redraws a ring whose sweep is remaining over total. pause and resume stop and restart
 * the same timer without touching the count; cancel also zeroes it.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMTimer2;
import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

/**
 * The rest countdown: the seconds left inside a ring that empties as they run out; tells its
 * listener when it reaches 0.
 */
public class CustomTimerView extends AppCompatTextView {
    public interface OnCountdownFinishListener {
        void onFinish();
    }

    /**
     * The one timer that start, pause, resume and cancel all act on.
     */
    public ICMTimer timer = CMLibFactory.getInstance().createInstance(ICMTimer.class, CMTimer2.class);
    public OnCountdownFinishListener finishListener;
    public int totalTime;
    public int leftTime;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();

    public CustomTimerView(Context context) {
        this(context, null);
    }

    public CustomTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        backgroundPaint.setColor(Color.GRAY);
    }

    /** Counts down from the given seconds, one a second. */
    public void startCountdown(int seconds) {
        totalTime = seconds;
        leftTime = seconds;
        // Shows the full count at once, before the first tick.
        setText(String.valueOf(leftTime));
        resumeCountdown();
    }

    public void pauseCountdown() {
        timer.stop();
    }

    public void resumeCountdown() {
        // Once the count reaches 0, by finishing or by cancelCountdown, resuming does nothing;
        // startCountdown refills the count first.
        if (leftTime <= 0) {
            return;
        }
        timer.start(1000, 1000, new ICMTimerListener() {
            @Override
            public void onComplete(long fromStart) {
                // Each onComplete call takes one second off.
                leftTime--;
                setText(String.valueOf(leftTime));
                invalidate();
                if (leftTime <= 0) {
                    // Stopping at 0 keeps the count from going negative and reports the finish
                    // once.
                    timer.stop();
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }
        });
    }

    public void cancelCountdown() {
        timer.stop();
        // Zeroing the count blocks resumeCountdown; the finish listener is not called.
        leftTime = 0;
    }

    public int getCurrentLeftTime() {
        return leftTime;
    }

    public void setTimeTextColor(int color) {
        setTextColor(color);
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        finishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the width, and the ring is inset by a full stroke.
        float stroke = getWidth() / 20f;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(ring, backgroundPaint);
        if (totalTime > 0) {
            // For example, 12 of 30 seconds left sweeps 144° clockwise from the top. Before any
            // countdown the total is 0 and no arc is drawn.
            canvas.drawArc(ring, -90, 360f * leftTime / totalTime, false, progressPaint);
        }
        // The text is drawn last, so the number sits on top of the ring.
        super.onDraw(canvas);
    }
}
