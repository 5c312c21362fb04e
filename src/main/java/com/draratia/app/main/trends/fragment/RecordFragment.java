/*
 * Shows one metric as a bar chart with a total and an average, for a week, month, year or day
 * view. The metric is picked by the page type passed to newInstance, and the view by the top radio
 * group. Loading is requested from the chart data manager with the current tab and page type.
 * Results come back through histogramListener, which keeps only those matching both. setIntData or
 * setLongData then turn each result into labelled entries, hand them to the histogram and call
 * updateSummary. Changes in settings, steps, time and drink count each start a reload for the page
 * types they affect.
 */
package com.draratia.app.main.trends.fragment;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindArray;
import butterknife.BindView;

import cm.lib.utils.UtilsLog;

import com.draratia.app.R;
import com.draratia.app.main.trends.TrendsFragment;
import com.draratia.app.main.trends.view.CustomHistogramView;

import app.data.AppFactory;
import app.chart.ChartDataListener;
import app.chart.ChartDataManager;
import app.settings.AppSettings;
import app.stats2.DrinkCallback;
import app.stats2.DrinkManager;
import app.core.step.StepManager;
import app.core.step.StepObserver;
import app.ui.frame.BaseFragment2;
import app.model2.LabeledValue;
import com.draratia.app.util.ActionParser;
import com.draratia.app.util.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Registers itself with StepManager as a StepObserver in onViewCreated and removes itself in
 * onDestroyView, so onStepChanged and onTimeChanged only reach it while the view exists.
 */
public class RecordFragment extends BaseFragment2 implements StepObserver {

    private static final String PAGE_TYPE = "page_type";

    @BindView(R.id.custom_histogram)
    CustomHistogramView mCustomHistogram;
    @BindView(R.id.tv_days)
    RadioButton mTvDays;
    @BindView(R.id.tv_total_value1)
    TextView mTvTotalValue1;
    @BindView(R.id.tv_total_unit_value1)
    TextView mTvTotalUnitValue1;
    @BindView(R.id.tv_total_value2)
    TextView mTvTotalValue2;
    @BindView(R.id.tv_total_unit_value2)
    TextView mTvTotalUnitValue2;
    @BindView(R.id.tv_average_daily_value1)
    TextView mTvAverageDailyValue1;
    @BindView(R.id.tv_average_daily_unit_value1)
    TextView mTvAverageDailyUnitValue1;
    @BindView(R.id.tv_average_daily_value2)
    TextView mTvAverageDailyValue2;
    @BindView(R.id.tv_average_daily_unit_value2)
    TextView mTvAverageDailyUnitValue2;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.fl_pre)
    FrameLayout mFlPer;
    @BindView(R.id.fl_next)
    FrameLayout mFlNext;
    @BindView(R.id.radio_group_top)
    RadioGroup mRadioGroupTop;
    @BindView(R.id.tv_average)
    TextView mTvAverage;

    private int pageType;  // 页面数据类型
    /**
     * Reused for every load: cleared and refilled by setIntData and setLongData, then passed to
     * the histogram. Its size is also the averaging divisor in updateSummary on every tab except
     * year.
     */
    private ArrayList<LabeledValue> mEntities = new ArrayList<>();
    private ChartDataManager recordLoader;  // 数据加载管理器
    private int tabIndex = 0;  // 当前Tab索引
    /**
     * Converts raw ints into distance or calories, supplies the distance unit and notifies
     * converterListener. It stays null until onViewCreated, and the setters bail out while it is
     * null.
     */
    private AppSettings converter;
    /**
     * StepManager instance that delivers onStepChanged and onTimeChanged to this fragment.
     */
    private StepManager dataObserver;

    // 转换器监听器
    private AppSettings.SettingsListener converterListener = new AppSettings.SettingsListener() {

        // Plan step, distance unit, height and weight changes each reload the current tab, because
        // converted values and units depend on them.
        @Override
        public void onPlanStepChanged(int step) {
            recordLoader.loadData(tabIndex, pageType);
        }

        @Override
        public void onDistanceUnitChanged(int unit) {
            recordLoader.loadData(tabIndex, pageType);
        }

        @Override
        public void onHeightChanged(int height) {
            recordLoader.loadData(tabIndex, pageType);
        }

        @Override
        public void onWeightChanged(float weight) {
            recordLoader.loadData(tabIndex, pageType);
        }

        // Going-on and height/weight-set changes do not trigger a reload.
        @Override
        public void onGoingOnChanged(boolean enable) {
        }

        @Override
        public void onHeightWeightSetChanged(boolean set) {
        }
    };
    /**
     * Source of drink count changes, handled by selectionListener.
     */
    private DrinkManager pageObserver;

    // 数据加载监听器
    private ChartDataListener histogramListener = new ChartDataListener() {
        // The callback's tabIndex parameter shadows the field. The check compares it with the
        // field through getTabIndex(), so results for a tab the user has left are dropped.
        @Override
        public void onStepsLoaded(SparseIntArray map, int type, int tabIndex) {
            if (type == pageType && tabIndex == getTabIndex()) {
                // Only the year tab (index 2) scrolls to its last bar. The histogram gets flags
                // for the month (1) and day (3) tabs.
                boolean scrollToEnd = tabIndex == 2;
                updateChartData(map, scrollToEnd, tabIndex == 1,tabIndex == 3);
                if (scrollToEnd && mCustomHistogram != null) {
                    // The scroll is posted 50 ms later so it runs after setData. The view field is
                    // checked again because the binding may have been cleared by then.
                    mCustomHistogram.postDelayed(() -> {
                        if (mCustomHistogram != null) {
                            mCustomHistogram.scrollToIndex(map.size() - 1);
                        }
                    }, 50);
                }
            }
        }

        @Override
        public void onDistanceLoaded(SparseIntArray map, int type, int tabIndex) {
            if (type == pageType && tabIndex == getTabIndex()) {
                boolean scrollToEnd = tabIndex == 2;
                updateChartData(map, scrollToEnd, tabIndex == 1,tabIndex == 3);
                if (scrollToEnd && mCustomHistogram != null) {
                    mCustomHistogram.postDelayed(() -> {
                        if (mCustomHistogram != null) {
                            mCustomHistogram.scrollToIndex(map.size() - 1);
                        }
                    }, 50);
                }
            }
        }

        @Override
        public void onLabelUpdated(int type, String label, boolean canPre, boolean canNext) {
            // Labels are filtered only by page type, not by tab.
            if (type == pageType) {
                // 更新日期显示
                if (mTvDate != null) mTvDate.setText(label);
                // 更新翻页按钮状态
                if (mFlNext != null && mFlPer != null) {
                    // INVISIBLE rather than GONE, so the date label keeps its position when a
                    // paging arrow is hidden.
                    mFlNext.setVisibility(canNext ? View.VISIBLE : View.INVISIBLE);
                    mFlPer.setVisibility(canPre ? View.VISIBLE : View.INVISIBLE);
                }
            }
        }

        // Long series go through setLongData, which divides each value by 1000 before charting.
        @Override
        public void onTimeDataLoaded(SparseLongArray map, int type, int tabIndex) {
            if (type == pageType && tabIndex == getTabIndex()) {
                boolean scrollToEnd = tabIndex == 2;
                updateChartData(map, scrollToEnd, tabIndex == 1,tabIndex == 3);
                if (scrollToEnd && mCustomHistogram != null) {
                    mCustomHistogram.postDelayed(() -> {
                        if (mCustomHistogram != null) {
                            mCustomHistogram.scrollToIndex(map.size() - 1);
                        }
                    }, 50);
                }
            }
        }
    };
    /**
     * Drink count changes reload only the page of type 5.
     */
    private DrinkCallback selectionListener =new DrinkCallback(){

        @Override
        public void onDrinkCountChanged(int count) {
            // Read through the getters; these return the same fields used by the other listeners.
            if (getPageType() == 5) {
                recordLoader.loadData(getTabIndex(), getPageType());
            }
        }
    };


    /**
     * The type is stored in the arguments bundle and read back in onCreate. With arguments present
     * but no key, pageType becomes 1. Without arguments it stays 0, which setIntData charts as
     * zeros.
     */
    public static RecordFragment newInstance(int type) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }
    @Override
    public void onTimeChanged(long milliseconds) {
        // Time changes matter only to page type 4. onStepChanged covers every other type, so each
        // page reloads for exactly one of the two events.
        if(pageType==4)
        {
            recordLoader.loadData(tabIndex, pageType);  // 时长页重新加载数据
        }
    }
    @Override
    public void onStepChanged(int steps) {
        // 步数变化时，非时长页刷新直方图
        if (pageType != 4 ) {
            recordLoader.loadData(tabIndex, pageType);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are read in onCreate so pageType is set before onViewCreated starts the
            // first load.
            pageType = getArguments().getInt(PAGE_TYPE, 1);
        }
    }

    @Override
    public void onDestroyView() {
        // 注销监听器
        if (converter != null && converterListener != null) {
            // Every listener added in onViewCreated is removed here, so managers stop calling into
            // a fragment whose views are unbound. A delayed scroll already posted can still run,
            // which is why it null-checks the view.
            converter.removeListener(converterListener);
        }
        if (recordLoader != null) {
            recordLoader.removeListener(histogramListener);
        }
        if (dataObserver != null) {
            dataObserver.removeListener(this);
        }
        if (pageObserver != null) {
            pageObserver.removeListener(selectionListener);
        }
        Log.i("nevermore", "onDestroyView: " + pageType);
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The parent's scroll flag is set again on resume, because a sibling page may have changed
        // it while this one was hidden.
        notifyTrendsFragmentViewPagerContainScroll();
        UtilsLog.logD("nevermore", "onResume: " + pageType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UtilsLog.logD("nevermore", "onViewCreated: " + pageType);
        // 初始化数据
        tabIndex = 3;  // 默认显示日
        // The day button is checked before the change listener is attached, so this initial
        // selection does not call recordLoader. That field is still null here and is assigned
        // further down.
        mRadioGroupTop.clearCheck();
        mTvDays.setChecked(true);

        // 设置Tab切换监听
        mRadioGroupTop.setOnCheckedChangeListener((group, checkedId) -> {
            // 同步tabIndex
            if (checkedId == R.id.tv_month) tabIndex = 1;
            // The checks are independent ifs: an unknown id leaves tabIndex unchanged. Mapping:
            // week 0, month 1, year 2, day 3.
            if (checkedId == R.id.tv_year) tabIndex = 2;
            if (checkedId == R.id.tv_days) tabIndex = 3;
            if (checkedId == R.id.tv_week) tabIndex = 0;
            // The day tab uses its own average caption; the other tabs share one.
            if(tabIndex==3){
                mTvAverage.setText(getString(R.string.record_day_text_average));
            }else
            {
                mTvAverage.setText(getString(R.string.record_text_average));
            }
            // Tells the parent whether horizontal scrolling is allowed (only on the year tab)
            // before the new data arrives.
            notifyTrendsFragmentViewPagerContainScroll();
            // 加载数据
            recordLoader.loadData(tabIndex, pageType);
        });

        // 初始化观察者
        converter = AppFactory.getInstance().createInstance(AppSettings.class);
        // Instances come from AppFactory.createInstance. Every listener added here is removed in
        // onDestroyView.
        dataObserver = AppFactory.getInstance().createInstance(StepManager.class);
        dataObserver.addListener(this);

        // histogramListener is registered before the first loadData call.
        recordLoader = AppFactory.getInstance().createInstance(ChartDataManager.class);
        recordLoader.addListener(histogramListener);
        converter.addListener(converterListener);
        pageObserver = AppFactory.getInstance().createInstance(DrinkManager.class);
        pageObserver.addListener(selectionListener);
        // 初始化时间
        recordLoader.setBaseTime(DateUtils.getNowTime());
        // The base time is set before this first load, so the initial range is relative to the
        // current time. Paging then goes through navigate with direction 0 (previous) or 1 (next).
        recordLoader.loadData(tabIndex, pageType);

        // 绑定翻页按钮
        mFlPer.setOnClickListener(v -> recordLoader.navigate(pageType, tabIndex, 0));
        // Both click handlers read tabIndex when clicked, so paging follows the tab selected at
        // that moment.
        mFlNext.setOnClickListener(v -> recordLoader.navigate(pageType, tabIndex, 1));
        // Repeats the caption choice from the change listener, because that listener did not run
        // for the initial day selection.
        if(tabIndex==3){
            mTvAverage.setText(getString(R.string.record_day_text_average));
        }else
        {
            mTvAverage.setText(getString(R.string.record_text_average));
        }

    }
    private int getTabIndex() {
        return tabIndex;
    }

    private int getPageType() {
        return pageType;
    }

    /**
     * The overload chosen by the map type picks the int or the long path.
     */
    private void updateChartData(SparseIntArray data, boolean isScrollToEnd, boolean isMonthTab,boolean isDayTab) {
        setIntData(data,isScrollToEnd,isMonthTab,isDayTab);
    }
    private void updateChartData(SparseLongArray data, boolean isScrollToEnd, boolean isMonthTab,boolean isDayTab) {
        setLongData(data,isScrollToEnd,isMonthTab,isDayTab);
    }

    /**
     * Label arrays are indexed by entry position: weekStrings for 7 weekly entries, yearStrings
     * for 12 yearly ones.
     */
    @BindArray(R.array.weeks)
    String[] weekStrings;

    @BindArray(R.array.months)
    String[] yearStrings;

    private void setIntData(SparseIntArray dataMap, boolean isScrollToEnd, boolean isMonthTab,boolean isDayTab) {
        // Returns silently before the view is bound or the managers exist, so early or late
        // callbacks do nothing.
        if (mEntities == null || mCustomHistogram == null || converter == null) {
            return;
        }
        UtilsLog.logD("nevermore", "setData: mPageType:"+pageType+",tabIndex"+tabIndex);
        if (dataMap == null) {
            return;
        }

        int size = dataMap.size();
        // Size check for the current tab: week needs exactly 7 entries, year exactly 12, and
        // month/day reject 7 or 12. A result sized for a different tab is dropped, and the
        // previous chart stays on screen.
        if (tabIndex == 0 ) {
            if (size != 7) {
                return;
            }
        } else if (tabIndex == 2) {
            if (size != 12) {
                return;
            }
        }else
        {
            // 其余Tab的数据长度不能是周或年的长度
            if (size == 7 || size == 12) {
                return;
            }
        }
        // Cleared only after validation, so a rejected result leaves the old entries in place for
        // updateSummary's divisor.
        mEntities.clear();
        float totalValue = 0;
        // Each bar value is rounded to two decimals through format then parse. For example,
        // 3.14159 becomes "3.14" and then 3.14.
        DecimalFormat format = new DecimalFormat("0.00");
        for (int i = 0; i < size; i++) {
            int key = dataMap.keyAt(i);
            int stepValue = dataMap.get(key);
            LabeledValue entity = new LabeledValue();

            // 处理不同Tab的标签
            String label;
            // Labels use the entry position, not the sparse key. Day labels start at 0 and month
            // labels start at 1.
            if (tabIndex == 3) {
                label = String.valueOf(i);
            } else if (tabIndex == 0) {
                label = weekStrings[i];
            }
            else if (tabIndex == 1) {
                label = String.valueOf(i + 1);
            }
            else if (tabIndex == 2) {
                label = yearStrings[i];
            } else {
                label = "";
            }

            float rateValue;
            // 按类型计算数值
            switch (pageType) {
                // Types 1 and 5 chart the raw count. Type 2 goes through calcDistance, type 3
                // through calcCalories, and any other type charts 0.
                case 5:{
                    rateValue=stepValue;
                    break;
                }

                case 1:{
                    rateValue=stepValue;
                    break;
                }
                case 2:{
                    rateValue=converter.calcDistance(stepValue);
                    break;
                }
                case 3:{
                    rateValue=converter.calcCalories(stepValue);
                    break;
                }
                default:{
                    rateValue=0;
                    break;
                }
            }
            entity.setValue(ActionParser.parseFloat(format.format(rateValue)));
            entity.setLabel(label);
            mEntities.add(entity);
            // The total adds the unrounded value, so it can differ slightly from the sum of the
            // rounded bars.
            totalValue += rateValue;
        }

        // 通知图表绘制
        mCustomHistogram.setData(mEntities, isScrollToEnd,isMonthTab,isDayTab, pageType);
        // 更新顶部总计和平均值
        updateSummary(totalValue);
    }
    /**
     * Used for the time series, with the same validation and labelling as setIntData but without
     * conversion per page type.
     */
    private void setLongData(SparseLongArray dataMap, boolean isScrollToEnd, boolean isMonthTab,boolean isDayTab) {
        if (mEntities == null || mCustomHistogram == null || converter == null) {
            return;
        }
        UtilsLog.logD("nevermore", "setData: mPageType:"+pageType+",tabIndex"+tabIndex);
        if (dataMap == null) {
            return;
        }

        int size = dataMap.size();
        if (tabIndex == 0 ) {
            if (size != 7) {
                return;
            }
        } else if (tabIndex == 2) {
            if (size != 12) {
                return;
            }
        }else
        {
            // 其余Tab的数据长度不能是周或年的长度
            if (size == 7 || size == 12) {
                return;
            }
        }
        float totalValue = 0;
        mEntities.clear();
        DecimalFormat format = new DecimalFormat("0.00");
        for (int i = 0; i < dataMap.size(); i++) {
            int key = dataMap.keyAt(i);
            // The division happens in long arithmetic before widening to float. For example, 2500
            // becomes 2.0. updateSummary treats the result as seconds.
            float stepValue=dataMap.get(key)/1000;
            // 处理不同Tab的标签
            String label;
            if (tabIndex == 3) {
                label = String.valueOf(i);
            } else if (tabIndex == 0) {
                label = weekStrings[i];
            }
            else if (tabIndex == 1) {
                label = String.valueOf(i + 1);
            }
            else if (tabIndex == 2) {
                label = yearStrings[i];
            }
            else {
                label = "";
            }
            // The same two-decimal rounding as setIntData, through the LabeledValue constructor.
            LabeledValue entity = new LabeledValue(ActionParser.parseFloat(format.format(stepValue)), label);
            mEntities.add(entity);
            totalValue += stepValue;
        }

        // 通知图表绘制
        mCustomHistogram.setData(mEntities, isScrollToEnd,isMonthTab,isDayTab, pageType);
        // 更新顶部总计和平均值
        updateSummary(totalValue);
    }

    /**
     * 通知父TrendsFragment当前是否为年视图
     */
    private void notifyTrendsFragmentViewPagerContainScroll() {
        // Only a TrendsFragment parent is told; with any other parent the call does nothing.
        Fragment parent = getParentFragment();
        if(parent instanceof TrendsFragment){
            ((TrendsFragment) parent).setScrollEnabled(tabIndex==2);
        }
    }

    private void updateSummary(float totalValue) {
        if (mTvTotalValue1 == null || mTvTotalUnitValue1 == null ||
                mTvAverageDailyValue1 == null || mTvAverageDailyUnitValue1 == null||
                mTvTotalValue2 == null || mTvTotalUnitValue2 == null ||
                mTvAverageDailyValue2 == null || mTvAverageDailyUnitValue2 == null) {
            return;
        }

        int divisor=0;

        // On the year tab the average uses DateUtils.getDayCount for the current date rather than
        // the 12 entries. Other tabs divide by the entry count, or by 1 when empty, which avoids
        // division by zero.
        if (tabIndex == 2) {
            // 年视图按天数计算平均
            divisor = DateUtils.getDayCount(DateUtils.getDateValue(System.currentTimeMillis()));
        } else {
            // 按条目数计算平均
            divisor = (mEntities.size() == 0 ? 1 : mEntities.size());
        }

        // Page type 4 shows two value/unit pairs; all other types hide the second pair.
        if(pageType==4)
        {
            mTvAverageDailyValue2.setVisibility(View.VISIBLE);
            mTvAverageDailyUnitValue2.setVisibility(View.VISIBLE);
            mTvTotalValue2.setVisibility(View.VISIBLE);
            mTvTotalUnitValue2.setVisibility(View.VISIBLE);
            // The two totals are independent roundings, not hours plus remainder. For example,
            // 5400 gives "2" h (round(1.5)) and "90" m.
            mTvTotalValue1.setText(String.valueOf(Math.round(totalValue/60F/60F)));
            mTvTotalValue2.setText(String.valueOf(Math.round(totalValue/60F)));
            // Day tab averages are shown as minutes and seconds per entry; other tabs use hours
            // and minutes.
            if(tabIndex==3){
                mTvAverageDailyValue1.setText(String.valueOf(Math.round(totalValue/60F/divisor)));
                mTvAverageDailyValue2.setText(String.valueOf(Math.round(totalValue/divisor)));
                mTvAverageDailyUnitValue1.setText("m");
                mTvAverageDailyUnitValue2.setText("s");
            }else
            {
                mTvAverageDailyValue1.setText(String.valueOf(Math.round(totalValue/60F/60F/divisor)));
                mTvAverageDailyValue2.setText(String.valueOf(Math.round(totalValue/60F/divisor)));
                mTvAverageDailyUnitValue1.setText("h");
                mTvAverageDailyUnitValue2.setText("m");
            }
            mTvTotalUnitValue1.setText("h");
            mTvTotalUnitValue2.setText("m");

        }else
        {
            // Other types show two-decimal total and average. For example, total 10.5 over 7
            // weekly entries gives "10.50" and "1.50".
            DecimalFormat format = new DecimalFormat("0.00");
            mTvAverageDailyValue2.setVisibility(View.GONE);
            mTvAverageDailyUnitValue2.setVisibility(View.GONE);
            mTvTotalValue2.setVisibility(View.GONE);
            mTvTotalUnitValue2.setVisibility(View.GONE);
            mTvTotalUnitValue1.setVisibility(View.VISIBLE);
            mTvAverageDailyUnitValue1.setVisibility(View.VISIBLE);
            mTvTotalValue1.setText(String.valueOf(format.format(totalValue)));
            mTvAverageDailyValue1.setText(String.valueOf(format.format(totalValue/divisor)));
            // 根据类型设置单位
            String unit;
            switch (pageType) {
                case 2:
                    // Distance unit 0 is labelled km; any other value is labelled mile.
                    unit = converter.getDistanceUnit() == 0 ? "km" : "mile";
                    break;
                case 3:
                    unit = "kcal";
                    break;
                // Types without a unit hide the unit views and overwrite both values with rounded
                // integers.
                default:
                    unit = "";
                    mTvTotalUnitValue1.setVisibility(View.GONE);
                    mTvAverageDailyUnitValue1.setVisibility(View.GONE);
                    mTvAverageDailyValue1.setText(String.valueOf(Math.round(totalValue/divisor)));
                    mTvTotalValue1.setText(String.valueOf(Math.round(totalValue)));
                    break;
            }
            mTvTotalUnitValue1.setText(unit);
            mTvAverageDailyUnitValue1.setText(unit);
        }

    }
}
