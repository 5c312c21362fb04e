/*
 * Backs an effectively endless ViewPager whose even positions show the badge card and odd
 * positions show the histogram. Two shared BadgeCardData objects hold the data for those two page
 * kinds. instantiateItem inflates a page, binds it and stores its holder in the view's tag.
 * updateData changes the shared data and rebinds every attached page through that tag.
 */
package app.ui.badge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;
import com.draratia.app.main.trends.view.HomeHistogramView;

import app.model2.LabeledValue;

import java.util.ArrayList;
import java.util.List;

public class BadgePagerAdapter extends PagerAdapter {
    public ViewPager viewPager;
    public List<BadgeCardData> pages;

    /**
     * Index 0 holds the badge card data and index 1 the histogram data; both start empty.
     */
    public BadgePagerAdapter(ViewPager vp) {
        pages = new ArrayList<>();
        pages.add(new BadgeCardData());
        pages.add(new BadgeCardData());
        this.viewPager = vp;
    }

    /**
     * A negative step count leaves the badge page's data as it was, while the histogram entries
     * are always replaced.
     */
    public void updateData(int steps, BadgeBean nextBadge, List<BadgeBeanEntity> badgeUnlocked, ArrayList<LabeledValue> data) {
        if (steps >= 0) {
            BadgeCardData page = pages.get(0);
            page.setBadge(nextBadge);
            page.setSteps(steps);
            page.setBadgeEntities(badgeUnlocked);
            pages.set(0, page);
        }

        BadgeCardData page1 = pages.get(1);
        page1.setEntries(data);
        pages.set(1, page1);

        // 刷新
        int count = viewPager.getChildCount();
        // Only pages currently attached are rebound; detached pages read the new data when
        // instantiated again. A null child ends the whole method, not just the loop.
        for (int i = 0; i < count; i++) {
            View child = viewPager.getChildAt(i);
            if (child == null) return;

            try {
                // A tag that is not a BadgeItemHolder throws ClassCastException, which is caught
                // so the remaining children are still refreshed.
                BadgeItemHolder itemHolder = (BadgeItemHolder) child.getTag();
                if (itemHolder instanceof BadgeHolder) {
                    itemHolder.bindData(pages.get(0));
                }
                else if (itemHolder instanceof HistogramHolder) {
                    itemHolder.bindData(pages.get(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // Effectively endless; pages alternate between the badge card and the histogram.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 0, 2, 4, 6 ... 1, 3, 5, 7
        int index = (position % 2 == 0) ? 0 : 1;
        // With the two pages created in the constructor, data is never null here; for example,
        // position 7 maps to index 1, the histogram.
        BadgeCardData data = (index >= pages.size()) ? null : pages.get(index);

        View page;
        if (index == 1) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            page = inflater.inflate(R.layout.home_histogram, container, false);

            // HistogramHolder keeps the view only when the inflated root is itself a
            // HomeHistogramView.
            HistogramHolder hh = new HistogramHolder(page);
            hh.bindData(data);

            page.setTag(hh);
        } else {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            page = inflater.inflate(R.layout.home_badge, container, false);
            BadgeHolder b = new BadgeHolder(page);
            b.bindData(data);

            page.setTag(b);
        }

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so release runs only when a
        // histogram page's root view is a HomeHistogramView.
        if (object instanceof HomeHistogramView) {
            ((HomeHistogramView) object).release();
        }

        container.removeView((View) object);
    }

}
