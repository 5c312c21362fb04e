/*
 * Scroller that replaces a requested duration of exactly 200 ms with 600 ms and passes every other
 * duration through unchanged.
 */
package com.alvaza.cmmagnify.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setSpeedFactor(int factor) {
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        final int SCROLL_DURATION = 600; // 设置你想要的滚动持续时间，单位为毫秒
        // Only an exact match changes: 200 becomes 600, while 199 or 250 stay as given.
        if (duration == 200) {
            duration = SCROLL_DURATION;
        }
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
