package com.bramerel.app.main.make;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller used by CMLinearLayoutManager: the target item ends flush with the start edge.
 */
public final class CMLinearSmoothScroller extends LinearSmoothScroller {
    public CMLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
