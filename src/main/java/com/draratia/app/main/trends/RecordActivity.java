/*
 * Shows the record pages as a standalone activity with a tab bar over a horizontal pager of four
 * RecordFragment pages. The static start method passes the tab to open as an intent extra. init
 * sets the status bar style, builds the pages, links the tabs to the pager and then selects the
 * requested tab.
 */
package com.draratia.app.main.trends;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.draratia.app.R;
import com.draratia.app.main.trends.fragment.RecordFragment;
import com.draratia.app.main.trends.view.HorizontalViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.analytics2.PageLogger;
import app.ui.frame.BaseActivity2;
import app.util2.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity2 {
    @BindView(R.id.tl_trends)
    public TabLayout mTlTrends;
    @BindView(R.id.vp_trends)
    public HorizontalViewPager mVpTrends;
    @BindArray(R.array.tabs_trends)
    public String[] titles;

    /**
     * A null context is ignored. E.g. start(ctx, 2) later selects the third tab, whose page was
     * built with newInstance(3).
     */
    public static void start(Context context,int index) {
        if (context == null) return;
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_trends;
    }


    /**
     * Out-of-range indexes are ignored because getTabAt returns null for them, and nothing happens
     * before the tab layout is bound.
     */
    public void selectTab(int index) {
        if (mTlTrends!=null){
            TabLayout.Tab tab = mTlTrends.getTabAt(index);
            if (tab!=null){
                tab.select();
            }
        }
    }

    @Override
    public void init() {
        StatusBarUtils.setDarkText(this, false);
        StatusBarUtils.setTransparentStatusBar(this);
        // The page list is built once and captured by the adapter; page position p uses argument p
        // + 1.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(RecordFragment.newInstance(1));
        fragments.add(RecordFragment.newInstance(2));
        fragments.add(RecordFragment.newInstance(3));
        fragments.add(RecordFragment.newInstance(4));
        mVpTrends.setOffscreenPageLimit(1);
        // Behavior value 1 means only the visible page reaches the resumed state, and neighbours
        // stay started.
        mVpTrends.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), 1) {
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
                // Titles come from the same array by position, so it needs at least four entries.
                return titles[position];
            }
        });
        mTlTrends.setupWithViewPager(mVpTrends);
        // Selection happens after setupWithViewPager, since the tabs exist only from that call; a
        // missing extra defaults to 0, the first tab.
        Intent intent = getIntent();
        if (intent!=null){
            selectTab(intent.getIntExtra("index",0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageLogger.logTrendsShow();
    }
}
