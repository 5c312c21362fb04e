/*
 * Scroller that stretches any scroll requested with a duration of exactly 200 ms to 600 ms. Every
 * other duration, and the form without a duration, passes through unchanged.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (duration == 200) {
            duration = 600;
        }
        super.startScroll(startX, startY, dx, dy, duration);

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    public void setSpeed(int millTime){

    }

}
