/*
 * Checks that MyViewPager with noScroll set refuses a touch down in both onInterceptTouchEvent and
 * onTouchEvent, yet still moves to page 1 through setCurrentItem. Once noScroll is cleared, it
 * consumes the same down event.
 */
package com.alvaza.cmmagnify.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's pager: with noScroll it takes no swipe, while a tab still selects a page. */
@RunWith(RobolectricTestRunner.class)
public class MyViewPagerTest {

    @Test
    public void noScrollIgnoresSwipesButSelectsPages() {
        MyViewPager pager = new MyViewPager(ApplicationProvider.getApplicationContext(), null);
        // Two pages, so setCurrentItem(1) has a real page to move to.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 2; }
            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull @Override public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // The same down event is reused for every call; its position is (100, 10) and it carries
        // no meta state.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 100f, 10f, 0);

        pager.setNoScroll(true);
        // Returning false in both calls leaves the swipe to other views.
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());

        pager.setNoScroll(false);
        // Without noScroll the pager's own handling takes the down, so onTouchEvent returns true.
        assertTrue(pager.onTouchEvent(down));
    }
}
