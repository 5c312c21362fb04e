/*
 * Turns the horizontal AppCompat seek bar into a vertical one by swapping width and height when
 * measuring and sizing, and by rotating the canvas when drawing. Touches are handled here rather
 * than by the base class. The touch's Y position sets progress, with the bottom of the track at 0,
 * and a TrackingCallback hears when a drag begins and ends. Inside a scrolling container, a press
 * starts tracking only after the finger moves vertically past the touch slop, so the parent can
 * scroll on short moves.
 */
package com.evvetec.garletro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Added to the progress only when the touch lies inside the padded track; it starts at 0.
     */
    public float offset;

    /**
     * True between a start and a stop of tracking. It decides whether move and up events change
     * progress directly.
     */
    public boolean isTracking;

    public TrackingCallback trackingCallback;

    /**
     * The system distance, scaled for screen density, that a finger must move before a drag counts
     * inside a scrolling container.
     */
    public int touchSlop;

    public float touchDownY;

    public boolean inScrollingContainer = false;

    public VerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalSeekBar(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Stops the parent, such as a scroll view, from taking over the rest of this gesture once
     * dragging has begun.
     */
    public final void disallowParentIntercept() {
        ViewParent viewParent = this.getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
        }
    }

    // Width and height are swapped because the bar is drawn rotated.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    public void startTracking() {
        this.isTracking = true;
    }

    public void stopTracking() {
        this.isTracking = false;
    }

    // The bottom of the track maps to 0 and the top to the maximum.
    public final void updateProgress(MotionEvent motionEvent) {
        int height = this.getHeight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        // Example: a height of 200 with 10 padding at top and bottom gives a track of 180 pixels.
        int trackHeight = height - paddingTop;
        trackHeight -= paddingBottom;
        int y = (int)motionEvent.getY();
        float start = 0.0f;
        float ratio;
        // Touches past either end clamp to 0 or to the full maximum, and the offset is not added
        // in those cases.
        if (y > height - paddingBottom) {
            ratio = 0.0f;
        } else if (y < paddingTop) {
            ratio = 1.0f;
        } else {
            start = this.offset;
            // Example: with that 180-pixel track, y 100 gives (180 - 100 + 10) / 180 = 0.5, so a
            // max of 100 yields progress offset + 50. y 10 gives 1.0 and y 190 gives 0.0.
            ratio = (float)(trackHeight - y + paddingTop) / (float)trackHeight;
        }
        this.setProgress((int)(start + ratio * (float)this.getMax()));
    }

    public boolean isInScrollingContainer() {
        return this.inScrollingContainer;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting by the view height makes the base class's
        // horizontal bar run from the bottom up.
        canvas.rotate(-90.0f);
        canvas.translate(-this.getHeight(), 0.0f);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the specs swapped and then swapping the result lets the base class lay
        // out a horizontal bar at the vertical size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A disabled bar returns false, so the touch passes on to other views.
        if (!this.isEnabled()) {
            return false;
        }
        // Action values: 0 is ACTION_DOWN, 1 is ACTION_UP, 2 is ACTION_MOVE, 3 is ACTION_CANCEL;
        // other actions are ignored but still consumed.
        switch (motionEvent.getAction()) {
            default: {
                break;
            }
            case 3: {
                if (this.isTracking) {
                    this.stopTracking();
                    if (this.trackingCallback != null) {
                        trackingCallback.onStopTrackingTouch();
                    }
                    this.setPressed(false);
                }
                this.invalidate();
                break;
            }
            case 2: {
                if (this.isTracking) {
                    this.updateProgress(motionEvent);
                } else if (Math.abs(motionEvent.getY() - this.touchDownY) > (float)this.touchSlop) {
                    this.setPressed(true);
                    this.invalidate();
                    this.startTracking();
                    if (this.trackingCallback != null) {
                        trackingCallback.onStartTrackingTouch();
                    }
                    this.updateProgress(motionEvent);
                    this.disallowParentIntercept();
                }
                // Re-running the size logic with the current size, which the override swaps, makes
                // the base class recompute the thumb and track bounds for the new progress.
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                break;
            }
            case 1: {
                if (this.isTracking) {
                    this.updateProgress(motionEvent);
                    this.stopTracking();
                    if (this.trackingCallback != null) {
                        trackingCallback.onStopTrackingTouch();
                    }
                    this.setPressed(false);
                } else {
                    // A tap with no drag still reports a full start and stop to the callback
                    // around a single progress update.
                    this.startTracking();
                    if (this.trackingCallback != null) {
                        trackingCallback.onStartTrackingTouch();
                    }
                    this.updateProgress(motionEvent);
                    this.stopTracking();
                    if (this.trackingCallback != null) {
                        trackingCallback.onStopTrackingTouch();
                    }
                }
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                this.invalidate();
                break;
            }
            case 0: {
                // Inside a scrolling container the press only records its Y position, and tracking
                // waits for a move past the slop.
                if (this.isInScrollingContainer()) {
                    this.touchDownY = motionEvent.getY();
                    break;
                }
                this.setPressed(true);
                this.invalidate();
                this.startTracking();
                if (this.trackingCallback != null) {
                    trackingCallback.onStartTrackingTouch();
                }
                this.updateProgress(motionEvent);
                this.disallowParentIntercept();
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                break;
            }
        }
        return true;
    }

    public void setInScrollingContainer(boolean inScrollingContainer) {
        this.inScrollingContainer = inScrollingContainer;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Progress set from code refreshes the bounds the same way touches do.
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }

    public void setTrackingCallback(TrackingCallback trackingCallback) {
        this.trackingCallback = trackingCallback;
    }

    public interface TrackingCallback {
        public void onStartTrackingTouch();

        public void onStopTrackingTouch();
    }

}
