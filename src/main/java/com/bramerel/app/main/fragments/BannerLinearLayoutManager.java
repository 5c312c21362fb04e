/*
 * Lays out ViewPager2 pages and keeps neighbouring pages built on both sides of the visible one.
 * The viewPager field must be set before layout, because calculateExtraLayoutSpace multiplies the
 * pager's offscreen limit by getPageSize. Focus requests never scroll the pager. Smooth scrolls
 * end in a slower scroller that snaps the target page to the start edge.
 */
package com.bramerel.app.main.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

/**
 * 一屏展示多个item的，线性布局管理器
 */
public final class BannerLinearLayoutManager extends LinearLayoutManager {

    protected BannerLinearLayoutManager()
    {
        super((android.content.Context) null);
    }

    public ViewPager2 viewPager;

    /**
     * Measures the content size along the scroll axis. Orientation 0 (horizontal) uses width minus
     * side padding, so 1080 with 40 px each side gives 1000. The pager must already have a child.
     */
    public final int getPageSize() {
        int pageSize = 0;
        View view = this.viewPager.getChildAt(0);
        if(this.viewPager.getOrientation() == 0) {
            pageSize = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        } else {
            pageSize = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        }

        return pageSize;
    }

    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace)
    {
        int tmp = this.viewPager.getOffscreenPageLimit();
        // -1 is ViewPager2's default limit and falls back to the superclass. A limit of 1 with a
        // 1000 px page reserves 1000 px before and 1000 px after.
        if(tmp == -1) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        } else {
            int pageSize = this.getPageSize();
            extraLayoutSpace[0] = pageSize * tmp;
            extraLayoutSpace[1] = pageSize * tmp;
            return;
        }
    }


    public boolean requestChildRectangleOnScreen( RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible)
    {
        return false;
    }

    public static final class BannerLinearSmoothScroller
            extends LinearSmoothScroller {

        public final float baseSpeed = 150.0F;

        public int calculateDxToMakeVisible(View view, int snapPreference) {
            return super.calculateDxToMakeVisible(view, -1);
        }

        public float calculateSpeedPerPixel( DisplayMetrics displayMetrics) {
            float speed = this.baseSpeed;
            Objects.requireNonNull(displayMetrics);
            // 150 ms per inch, so at 480 dpi this is 0.3125 ms per pixel, about 312 ms for 1000
            // px.
            return speed / (float)displayMetrics.densityDpi;
        }

        public BannerLinearSmoothScroller( Context context)
        {
            super(context);
        }
    }

    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position)
    {
        // Starting the banner scroller right after the superclass replaces the one the superclass
        // started.
        super.smoothScrollToPosition(recyclerView, state, position);
        Objects.requireNonNull(recyclerView);
        Context context = recyclerView.getContext();
        BannerLinearLayoutManager.BannerLinearSmoothScroller bannerLinearSmoothScroller = new
                BannerLinearSmoothScroller(context);
        bannerLinearSmoothScroller.setTargetPosition(position);
        this.startSmoothScroll((LinearSmoothScroller)bannerLinearSmoothScroller);
    }
}
