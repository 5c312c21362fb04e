/*
 * Decides at touch time whether the pager handles a gesture at all.
 */
package com.draratia.app.main.trends.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The records pager: swiping between pages can be turned off (the year chart scrolls sideways
 * itself).
 */
public class HorizontalViewPager extends ViewPager {
    public boolean canScroll = true;

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging off, false here leaves every touch to the children, so the chart can scroll
        // sideways.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // False also makes the pager ignore any swipe that still reaches it.
        return canScroll && super.onTouchEvent(event);
    }
}
