/*
 * Shows the trends screen inside a parent as a tab layout over a pager of five RecordFragment
 * pages, built in onViewCreated. The pages are hosted by this fragment's child fragment manager.
 * Callers can lock or unlock swiping through setScrollEnabled.
 */
package com.draratia.app.main.trends;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.draratia.app.R;
import com.draratia.app.main.trends.fragment.RecordFragment;
import com.draratia.app.main.trends.view.HorizontalViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.analytics2.PageLogger;
import app.ui.frame.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

public class TrendsFragment extends BaseFragment2 {
    @BindView(R.id.tl_trends) public TabLayout mTlTrends;
    @BindView(R.id.vp_trends) public HorizontalViewPager mVpTrends;
    @BindArray(R.array.tabs_trends) public String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trends;
    }

    /**
     * Does nothing when the pager is not bound, such as before onViewCreated or after unbind.
     */
    public void setScrollEnabled(boolean enabled) {
        if (mVpTrends != null) {
            mVpTrends.setCanScroll(enabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageLogger.logTrendsShow();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page position p uses argument p + 1, so the fifth page gets newInstance(5).
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(RecordFragment.newInstance(1));
        fragments.add(RecordFragment.newInstance(2));
        fragments.add(RecordFragment.newInstance(3));
        fragments.add(RecordFragment.newInstance(4));
        fragments.add(RecordFragment.newInstance(5));
        mVpTrends.setOffscreenPageLimit(1);
        // The child fragment manager ties the page fragments to this fragment's lifecycle;
        // behavior 1 resumes only the visible page.
        mVpTrends.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are indexed by page position, so the shared array needs at least five
                // entries here.
                return titles[position];
            }
        });
        mTlTrends.setupWithViewPager(mVpTrends);
    }
}
