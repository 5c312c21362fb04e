/*
 * Row of tabs. The attribute constructors fill tabs from a TabProvider. setup adds each tab as an
 * equal-weight child and selects the starting tab, and selectTab moves the highlight using
 * selectedIndex. Taps notify the select or reselect listener, while page changes from a bound
 * ViewPager only move the highlight.
 */
package com.alvaza.cmmagnify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.TabManager;
import app.core.TabProvider;

import java.util.ArrayList;
import java.util.List;

public class MainTabLayout extends LinearLayout {
    /**
     * Stays -1 until setup selects a tab, so the first selection has no previous tab to clear.
     */
    public int selectedIndex = -1;
    public List<MainTabView> tabs = new ArrayList<>();
    public OnTabSelectListener tabSelectListener;
    public OnTabReselectListener tabReselectListener;
    /**
     * Must be set before setup, which calls adjustContentLayout on each tab only when this is
     * true.
     */
    public boolean isViewBottomLayout = false;

    public interface OnTabSelectListener {
        void onTabSelected(int oldPosition, int newPosition);
    }

    public interface OnTabReselectListener {
        void onTabReselected(int position);
    }

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TabProvider provider = TabManager.instance.createProvider();
        for (int i = 0; i < provider.getTabCount(); i++) {
            addTab(provider.createTabView(context, i));
        }
    }

    /**
     * Only records the tab; it becomes a child view when setup runs.
     */
    public MainTabLayout addTab(MainTabView tabView) {
        tabs.add(tabView);
        return this;
    }

    /**
     * Does nothing without a pager or its adapter, so bind after the adapter is set. Page changes
     * pass checkCurrent false, which skips both listeners.
     */
    public void bindViewPager(ViewPager pager) {
        if (pager == null) {
            return;
        }
        if (pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Call once, after all tabs are added; adding the same views a second time throws because they
     * already have a parent.
     */
    public MainTabLayout setup(int position) {
        for (int i = 0; i < tabs.size(); ++i) {
            final MainTabView tab = tabs.get(i);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (isViewBottomLayout) {
                tab.adjustContentLayout();
            }
            tab.setState(false);
            final int pos = i;
            tab.setOnClickListener(v -> selectTab(pos, true));
        }
        selectTab(position, true);
        return this;
    }

    /**
     * With tab 2 selected, tapping tab 2 fires onTabReselected(2) and nothing else, while tapping
     * tab 4 fires onTabSelected(2, 4) and moves the highlight to tab 4.
     */
    public void selectTab(int position, boolean checkCurrent) {
        if (position == selectedIndex && checkCurrent) {
            if (tabReselectListener != null) {
                tabReselectListener.onTabReselected(position);
            }
            return;
        }
        if (tabSelectListener != null && checkCurrent) {
            tabSelectListener.onTabSelected(selectedIndex, position);
        }
        updateTabStates(position);
        selectedIndex = position;
    }

    public MainTabLayout setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
        return this;
    }

    /**
     * The range checks let -1 or an out-of-range position pass without error; an out-of-range
     * newPosition leaves no tab highlighted.
     */
    public final void updateTabStates(int newPosition) {
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            tabs.get(selectedIndex).setState(false);
        }
        if (newPosition >= 0 && newPosition < tabs.size()) {
            tabs.get(newPosition).setState(true);
        }
    }

    public void setIsViewBottomLayout(boolean isViewBottomLayout) {
        this.isViewBottomLayout = isViewBottomLayout;
    }
}
