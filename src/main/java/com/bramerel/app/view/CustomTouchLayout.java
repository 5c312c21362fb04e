/*
 * Frame layout acting as a resizable panel. Vertical drags change its layout height between
 * minHeight and maxHeight, and on release it animates to one of the two ends.
 * onInterceptTouchEvent takes a drag away from the children once movement passes touchSlop, either
 * while the height is inside the range or at full height when autoFlag is set and the finger moves
 * down. onTouchEvent then applies each move to the height, feeds the VelocityTracker, and picks
 * the end on release from fling speed and direction or from the midpoint. Each height change made
 * here goes through setViewHeight.
 */
package com.bramerel.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cm.lib.utils.UtilsSize;

public class CustomTouchLayout extends FrameLayout {

    /**
     * Replaced in the constructor with 2 dp converted to pixels.
     */
    public int touchSlop = 5;
    public VelocityTracker velocityTracker;
    /**
     * Replaced in the constructor by two thirds of the screen height, while minHeight stays at 200
     * px.
     */
    public int maxHeight = 500;
    public int minHeight = 200;
    public float lastTouchY;
    public boolean autoScroll;
    public float velocity;
    /**
     * In pixels per second, matching computeCurrentVelocity(1000) in onTouchEvent.
     */
    public int flingThreshold = 200;
    public OnScrollListener scrollListener;
    public boolean movingDown;
    public boolean autoFlag = false;

    public CustomTouchLayout(Context context) {
        this(context, null);
    }

    public CustomTouchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        autoScroll = true;
        lastTouchY = 0;


        // Obtained here and again in onAttachedToWindow, because onDetachedFromWindow recycles it;
        // this lets the view be detached and attached again.
        velocityTracker = VelocityTracker.obtain();

        touchSlop = UtilsSize.dpToPx(context, 2);

        // Example: a 2400 px screen gives maxHeight = 2400 × 2 / 3 = 1600.
        maxHeight = (int) ((float) UtilsSize.getScreenHeight(context) * 2.0f / 3.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                // Velocity samples restart with each gesture; only the moves in onTouchEvent are
                // added.
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:

                // movingDown is only updated here, so the release logic in onTouchEvent uses the
                // direction of the last move seen by this method.
                movingDown = (y > lastTouchY);//向下滑动

                // Only moves beyond touchSlop in either direction count. With touchSlop 5, a 3 px
                // move leaves the touch with the children.
                if (y - lastTouchY < -touchSlop || y - lastTouchY > touchSlop) {
                    int height = getLayoutParams().height;
                    // Any drag is taken while the height is in [minHeight, maxHeight). At exactly
                    // maxHeight only a downward drag with autoFlag set is taken, so upward drags
                    // and unflagged drags there stay with the children.
                    if (height < maxHeight && height >= minHeight || (height == maxHeight && autoFlag && movingDown)) {
                        intercepted = true;
                    } else {
                        intercepted = false;
                    }
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // When not intercepting, the decision falls back to FrameLayout.
        return intercepted || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int height = getLayoutParams().height;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // Outside the range the move is dropped and falls through to the superclass
                // instead of being consumed.
                if (height > maxHeight || height < minHeight) {
                    break;
                }
                // Moving the finger up grows the panel. Height 500, lastTouchY 300 and y 280 give
                // 520, which is then clamped into the range.
                int newHeight = height + (int) (lastTouchY - y);
                if (newHeight > maxHeight) {
                    newHeight = maxHeight;
                }
                if (newHeight < minHeight) {
                    newHeight = minHeight;
                }

                setViewHeight(newHeight);
                // lastTouchY advances on every move, so each step adds only the distance since the
                // previous event.
                lastTouchY = y;

                velocityTracker.addMovement(event);
                // Returning true consumes the move so the superclass does not handle it.
                return true;
            case MotionEvent.ACTION_UP:
                // With autoScroll off, the panel stays where the drag left it.
                if (!autoScroll) {
                    break;
                }
                int animateHeight;

                velocityTracker.computeCurrentVelocity(1000);
                // Only the speed is kept here; the direction comes from movingDown.
                velocity = Math.abs(velocityTracker.getYVelocity());
                //惯性移动
                if (velocity > flingThreshold) {

                    // A downward fling collapses the panel, and any other fling expands it.
                    if (movingDown) {
                        animateHeight = minHeight;
                    } else {
                        animateHeight = maxHeight;
                    }
                } else {
                    //高度低于最大与最小高度的中点时收起，否则展开
                    if (height < (int) ((maxHeight + minHeight) / 2.0f)) {
                        // Example: min 200 and max 1600 give a midpoint of 900, so a release at
                        // 899 collapses and one at 900 expands.
                        animateHeight = minHeight;
                    } else {
                        animateHeight = maxHeight;
                    }

                }

                animateHeight(animateHeight);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void setAuto(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public final void animateHeight(int height) {
        // Frames step from the current layout height to the target over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getLayoutParams().height, height);
        animator.addUpdateListener(animation -> {
            setViewHeight((Integer) animation.getAnimatedValue());
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Without layout params yet, full-width params are made. Every change, whether dragged or
     * animated, is reported to scrollListener.
     */
    public final void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
        if (scrollListener != null) {
            scrollListener.onScroll(height);
        }
    }

    /**
     * The height in layout params, or the measured height before params are set.
     */
    public final int getViewHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null ? params.height : getHeight();
    }

    /**
     * Whether the panel's list is scrolled to its top; the same flag as autoFlag, so an expanded
     * panel then takes a downward drag to collapse.
     */
    public boolean getLoading() {
        return autoFlag;
    }

    public void setLoading(boolean loading) {
        autoFlag = loading;
    }

    /**
     * Same flag as autoFlag and loading, under the name the background panel uses.
     */
    public boolean getInterceptTouch() {
        return autoFlag;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        autoFlag = interceptTouch;
    }

    /**
     * Height at which the scroll range starts: the collapsed height.
     */
    public final int getStartOffset() {
        return minHeight;
    }

    /**
     * Distance between the collapsed and the expanded height.
     */
    public final int getScrollRange() {
        return maxHeight - minHeight;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int height);
    }
}
