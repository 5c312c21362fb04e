/*
 * Turns touches into zoom and pan for an ImageViewTouchBase. Pinches go to a ScaleGestureDetector
 * that zooms the user matrix around the fingers' focus. Single-finger scrolls go to a
 * GestureDetector that pans only while zoomed in.
 */
package com.bramerel.app.view.imagezoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase with pinch zoom (1x to 4x) and drag while zoomed; both are off while scaling
 * is disabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    /**
     * Upper bound on the user zoom factor that getScale reads, relative to the base layout.
     */
    private static final float MAX_SCALE = 4f;
    private boolean scaleEnabled = true;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped to 1..4. At a scale of 3, a pinch factor of 1.5 would give
                // 4.5, so it stays at 4.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                // Zooming about the focus point keeps the image under the fingers. Reaching
                // exactly 1 resets the user matrix, which also drops any pan.
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The scroll distances are old position minus new, so they are negated to make
                    // the image follow the finger.
                    postTranslate(-distanceX, -distanceY);
                }
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean getScaleEnabled() {
        return scaleEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While scaling is disabled or there is no bitmap, ImageView's default touch handling
        // applies.
        if (!scaleEnabled || getBitmapCurrent() == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event so it can track both pointers through the gesture.
        scaleDetector.onTouchEvent(event);
        // Panning is skipped during a pinch so the two gestures do not fight over the matrix.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
