/*
 * RecyclerView that decides, for each gesture, whether its parent may intercept the touches. It
 * blocks interception on touch-down and keeps blocking while horizontal travel is greater than
 * vertical travel. It releases the parent again on up or cancel. downX and downY hold the
 * touch-down point and are shared between the down and move cases.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义recyclerview，
 * 横向滑动时禁止父控件拦截触摸事件
 */
public final class CustomRecyclerView extends RecyclerView {
    public int downX;
    public int downY;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下时的坐标
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                //通知父控件不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                //计算移动距离
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);
                //横向滑动时请求父控件不要拦截手势
                getParent().requestDisallowInterceptTouchEvent(disY < disX);
                
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                
                break;
            case MotionEvent.ACTION_CANCEL:
                
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every path reaches this call after updating the flag, so RecyclerView's own scrolling
        // handles the event as usual.
        return super.dispatchTouchEvent(ev);
    }
}
