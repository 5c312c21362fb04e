/*
 * Keeps a ViewPagerIndicator in step with a ViewPager2. bind copies the page count and the current
 * page once, then registers a callback that forwards each later page selection. Call bind after
 * the adapter is attached: with no adapter the count is left unset, and later adapter changes are
 * not copied.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bramerel.app.view.ViewPagerIndicator;

/**
 * 绑定 ViewPager2 与 ViewPagerIndicator
 *
 */
public final class ViewPager2IndicatorBinder {

    public final ViewPager2 viewPager;
    public final ViewPagerIndicator indicator;

    /**
     * Null until bind runs; each bind call registers a new callback and keeps only the latest
     * here.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    public ViewPager2IndicatorBinder(ViewPager2 viewPager2, ViewPagerIndicator indicator) {
        this.viewPager = viewPager2;
        this.indicator = indicator;
    }

    public final void bind() {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            getIndicator().setItemCount(adapter.getItemCount());
        }
        indicator.setCurrentIndex(viewPager.getCurrentItem());
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                getIndicator().setCurrentIndex(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    public final ViewPagerIndicator getIndicator() {
        return indicator;
    }
}
