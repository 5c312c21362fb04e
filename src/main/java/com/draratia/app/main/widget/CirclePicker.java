/*
 * Turns each touch into a clockwise angle around the view's centre. ACTION_DOWN picks what to
 * drag, checking the start handle first, then the end handle, then the arc. Each move rewrites the
 * angles, redraws and notifies the listener, and the lift or cancel ends the drag. The angles
 * shared between touch handling and drawing stay within 0 to 360.
 */
package com.draratia.app.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.sleep.GestureListenerAdapter;

/**
 * A 24 hour dial (360 degrees, midnight at the top, clockwise) with the night as an arc from the
 * bed time handle (start) to the wake time handle (end). Dragging a handle moves it, dragging the
 * arc moves both; the listener hears the angles: onTouchDown while the start handle moves,
 * onTouchUp while the end handle moves, onFlingStart while the arc moves, then onScrollEnd (a
 * handle) or onFlingEnd (the arc) when the finger lifts.
 */
public class CirclePicker extends View {
    /** Degrees around a handle that a touch still grabs it. */
    public static final float HANDLE_DEGREES = 15f;
    /**
     * What the current gesture moves; NONE outside a gesture.
     */
    private static final int NONE = 0, START = 1, END = 2, ARC = 3;

    public float mStartDegree;
    public float mEndDegree;
    public GestureListenerAdapter listener;
    public int dragging = NONE;
    /**
     * The angle of the previous event, so an arc drag can move by the change since then.
     */
    public float lastAngle;
    public final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();

    public CirclePicker(Context context) {
        this(context, null);
    }

    public CirclePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(0xFF7986CB);
        startPaint.setColor(0xFF3F51B5);
        endPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
    }

    public void setOnTimerChangeListener(GestureListenerAdapter listener) {
        this.listener = listener;
    }

    public void setDegrees(float startDegree, float endDegree) {
        mStartDegree = normalize(startDegree);
        mEndDegree = normalize(endDegree);
        invalidate();
    }

    public float getmStartDegree() {
        return mStartDegree;
    }

    public float getmEndDegree() {
        return mEndDegree;
    }

    /**
     * Java's % keeps the sign, so -30 becomes -30 and then 330; 370 becomes 10.
     */
    static float normalize(float degree) {
        degree %= 360;
        return degree < 0 ? degree + 360 : degree;
    }

    /** Clockwise from the top, of the point (x, y) around the centre. */
    public float angleOf(float x, float y) {
        // Screen y grows downward, so centreY - y points up. A point straight above the centre
        // gives atan2(0, +) = 0, one to the right gives 90, and one to the left gives -90, which
        // becomes 270.
        double radians = Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y);
        return normalize((float) Math.toDegrees(radians));
    }

    /**
     * Shortest way around the circle: 350 and 10 are 340 apart, so this returns 20.
     */
    static float distance(float a, float b) {
        float d = Math.abs(a - b) % 360;
        return d > 180 ? 360 - d : d;
    }

    boolean onArc(float angle) {
        // Both the touch and the end are measured clockwise from the start. For example, with
        // start 330 and end 60 the span is 90; a touch at 10 is 40 in (on the arc), and a touch at
        // 100 is 130 in (off it).
        return normalize(angle - mStartDegree) <= normalize(mEndDegree - mStartDegree);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float angle = angleOf(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When the handles lie within 15° of each other, the start handle wins.
                if (distance(angle, mStartDegree) <= HANDLE_DEGREES) {
                    dragging = START;
                } else if (distance(angle, mEndDegree) <= HANDLE_DEGREES) {
                    dragging = END;
                } else {
                    dragging = onArc(angle) ? ARC : NONE;
                }
                lastAngle = angle;
                // Returning false for a touch on neither handle nor the arc means this view gets
                // no further events of that gesture.
                return dragging != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == START) {
                    mStartDegree = angle;
                } else if (dragging == END) {
                    mEndDegree = angle;
                } else if (dragging == ARC) {
                    // Adding the same change to both ends keeps the span. Across midnight, for
                    // example, a move from 355 to 5 gives a change of -350, and a start of 300
                    // becomes -50, which normalizes to 310: 10° clockwise.
                    mStartDegree = normalize(mStartDegree + angle - lastAngle);
                    mEndDegree = normalize(mEndDegree + angle - lastAngle);
                }
                lastAngle = angle;
                invalidate();
                if (listener != null) {
                    if (dragging == START) {
                        listener.onTouchDown(mStartDegree, mEndDegree);
                    } else if (dragging == END) {
                        listener.onTouchUp(mStartDegree, mEndDegree);
                    } else if (dragging == ARC) {
                        listener.onFlingStart(mStartDegree, mEndDegree);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture reports its end the same way as a lift.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (dragging == ARC) {
                        listener.onFlingEnd(mStartDegree, mEndDegree);
                    } else if (dragging != NONE) {
                        listener.onScrollEnd(mStartDegree, mEndDegree);
                    }
                }
                dragging = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are left unhandled.
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side. On a 400-px square that gives a stroke of 40
        // and a radius of 160, so the ring ends 20 px inside the edge and each 24-px handle still
        // fits.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        dialPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(ring, dialPaint);
        // the canvas's 0 degrees are at three o'clock, the dial's at the top
        canvas.drawArc(ring, mStartDegree - 90, normalize(mEndDegree - mStartDegree), false, arcPaint);
        drawHandle(canvas, cx, cy, radius, stroke, mStartDegree, startPaint);
        drawHandle(canvas, cx, cy, radius, stroke, mEndDegree, endPaint);
    }

    private void drawHandle(Canvas canvas, float cx, float cy, float radius, float stroke, float degree, Paint paint) {
        double radians = Math.toRadians(degree);
        // sin gives x and -cos gives y, so 0° lands at the top and 90° at the right, matching
        // angleOf.
        canvas.drawCircle(cx + (float) (radius * Math.sin(radians)), cy - (float) (radius * Math.cos(radians)), stroke * 0.6f, paint);
    }
}
