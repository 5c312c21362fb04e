/*
 * Extends ViewPager with a switch that turns off swiping and with a replacement scroller for
 * page-change animations. The two-argument constructor swaps ViewPager's private mScroller field
 * by reflection. If that fails, or the one-argument constructor is used, mScroller stays null and
 * setDuation does nothing. While noScroll is true, touch events are neither intercepted nor
 * consumed.
 */
package com.alvaza.cmmagnify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class MyViewPager extends ViewPager {
    // 是否禁止滑动；true，禁止。
    public boolean noScroll = false;
    public FixedSpeedScroller mScroller = null;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller;
            // The lookup is by field name, so if the field is not found the empty catch leaves
            // ViewPager with its own scroller.
            scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            mScroller = new FixedSpeedScroller(getContext());
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch to the child views instead of starting a page drag.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    //设置切换时间间隔
    public void setDuation(int duation) {
        if (mScroller != null)
            mScroller.setSpeedFactor(duation);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

}
