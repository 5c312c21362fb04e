/*
 * Same pairing as the ViewPager2 binder but for the older ViewPager. bind sets the indicator's
 * count from PagerAdapter.getCount and its index from the current item, then adds a listener that
 * updates the index on each page selection. Bind only after setAdapter, because a null adapter
 * skips the count.
 */
package app.ui;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.app.view.ViewPagerIndicator;

/**
 * 绑定 ViewPager 与 ViewPagerIndicator
 *
 */
public final class ViewPagerIndicatorBinder {

    public final ViewPager viewPager;
    public final ViewPagerIndicator indicator;

    public ViewPager.SimpleOnPageChangeListener pageChangeListener;

    public ViewPagerIndicatorBinder(ViewPager viewPager2, ViewPagerIndicator indicator) {
        this.viewPager = viewPager2;
        this.indicator = indicator;
    }

    public final void bind() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            getIndicator().setItemCount(adapter.getCount());
        }
        indicator.setCurrentIndex(viewPager.getCurrentItem());
        // SimpleOnPageChangeListener supplies empty defaults, so only the selection event is
        // overridden; each bind call adds one more listener.
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                getIndicator().setCurrentIndex(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    public final ViewPagerIndicator getIndicator() {
        return indicator;
    }
}
