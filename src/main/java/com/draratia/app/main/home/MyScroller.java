package com.draratia.app.main.home;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The card pager's scroller: every page change takes the duration that it is given.
 */
public class MyScroller extends Scroller {
    public int duration = 250;

    public MyScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
