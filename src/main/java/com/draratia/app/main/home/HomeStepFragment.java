/*
 * Runs the home step screen. onViewCreated obtains step, settings, chart, badge and level services
 * from AppFactory, registers this fragment or its listener objects with each, and asks the step
 * manager to notify, after which onStepChanged fills in today's steps, calories, distance, goal
 * arc and badge cards. Settings callbacks refresh the unit label or goal, and a chart load
 * requested from updateGoalProgress comes back through recordListener to rebuild the card values.
 * A ViewPager of badge cards advances itself every 8 seconds, with two indicator dots following
 * the page. onDestroyView cancels animators, unregisters every listener added in onViewCreated and
 * drops the pending auto-scroll.
 */
package com.draratia.app.main.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cm.lib.CMLibFactory;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.ARouterExtKt;
import cm.lib.utils.Bus;
import cm.lib.utils.UtilsSize;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.draratia.app.R;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.BadgeBeanEntity;
import com.draratia.app.main.daily.DailyActivity;
import com.draratia.app.main.settings.AchievementActivity;
import com.draratia.app.main.trends.RecordActivity;
import com.draratia.app.main.widget.ArcProgress;

import app.badge.data.BadgeListener;
import app.badge.data.BadgeRepository;
import app.data.AppFactory;
import app.analytics2.PageLogger;
import app.chart.ChartDataListener;
import app.chart.ChartDataManager;
import app.core.step.StepManager;
import app.core.step.StepObserver;
import app.dialog2.GoalDialog;
import app.level.LevelListener;
import app.level.LevelService;
import app.model2.LabeledValue;
import app.notify.NotifyService;
import app.settings.AppSettings;
import app.settings.AppSettings.SettingsListener;
import app.settings.SettingsListenerHelper;
import app.ui.badge.BadgePagerAdapter;
import app.ui.frame.BaseFragment2;

import com.draratia.app.util.ActionParser;
import com.draratia.app.util.BadgeImageHelper;
import app.util.StepFormatter;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Route(path = "/step/StepFragment")
public class HomeStepFragment extends BaseFragment2 implements StepObserver, BadgeListener, LevelListener {

    private boolean isDestroyed = false;
    /**
     * Step observer source; notifyStepListeners is called on it whenever displayed values depend
     * on a changed setting.
     */
    private StepManager dataManager;
    /**
     * A second step manager type, read only for today's step count used by the goal progress and
     * the cards.
     */
    private app.stats2.StepManager stepSource;
    /**
     * Settings object that supplies the goal, the distance unit and the calorie and distance
     * conversions.
     */
    private AppSettings stepModel;
    private ChartDataManager recordManager;
    private BadgeRepository badgeManager;
    private LevelService achievementManager;
    /**
     * Both animators are kept as fields so onDestroyView can cancel them if they are still
     * running.
     */
    private ValueAnimator countAnimator;
    private AnimatorSet goalAnimator;
    /**
     * Kept so the same instance can be removed again in onDestroyView.
     */
    private SettingsListener stepListener;

    @BindView(R.id.lottie_view)
    LottieAnimationView lottieView;
    @BindView(R.id.arc_progress_bar)
    ArcProgress arcProgressBar;
    @BindView(R.id.cl_distance)
    View mClDistance;
    @BindView(R.id.tv_cal)
    TextView tvCal;
    @BindView(R.id.iv_achievement)
    ImageView ivAchievement;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance_unit)
    TextView tvDistanceUnit;
    @BindView(R.id.tv_step_count_today)
    TextView tvStepCountToday;
    @BindView(R.id.tv_step_count_goal)
    TextView tvStepCountGoal;
    @BindView(R.id.lottie_star)
    LottieAnimationView lottieStar;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    /**
     * Two page indicator dots, toggled by updateCardImages.
     */
    @BindView(R.id.iv_card1)
    ImageView mIvCard1;
    @BindView(R.id.iv_card2)
    ImageView mIvCard2;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Card values rebuilt by buildCards; refreshCards hands this same list to the adapter too.
     */
    private ArrayList<LabeledValue> cardItems = new ArrayList<>();
    private BadgePagerAdapter cardAdapter;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onContentReady() {
        initViewPager();
    }



    @Override
    public void onDestroyView() {
        if (isDestroyed) {
            isDestroyed = false;
        }
        if (countAnimator != null && countAnimator.isRunning()) {
            countAnimator.cancel();
        }
        if (goalAnimator != null && goalAnimator.isRunning()) {
            goalAnimator.cancel();
        }
        // These calls assume onViewCreated ran, because every manager and stepListener is assigned
        // only there.
        dataManager.removeListener(this);
        badgeManager.removeListener(this);
        stepModel.removeListener(stepListener);
        achievementManager.removeListener(this);
        recordManager.removeListener(recordListener);
        if (viewPager != null) {
            // Drops any pending auto-scroll so the task does not touch the pager after the view is
            // gone.
            viewPager.removeCallbacks(autoScrollTask);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lottie animations run only while the fragment is resumed.
        lottieView.pauseAnimation();
        lottieStar.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        lottieView.playAnimation();
        lottieStar.playAnimation();
        PageLogger.logMainShow();
    }

    @OnClick({R.id.arc_progress_bar, R.id.iv_achievement, R.id.ll_distance, R.id.ll_cal, R.id.ll_duration, R.id.fl_trends, R.id.ll_step, R.id.ll_record_step, R.id.tv_font_size})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The ids are distinct, so although each check is a separate if, one click triggers one
        // action.
        if (viewId == R.id.arc_progress_bar) {
            new GoalDialog(getActivity(), "main").show();
        }

        if (viewId == R.id.iv_achievement) {
            AchievementActivity.start(getActivity(), "main");
        }

        if (viewId == R.id.ll_distance) {
            // 距离卡片 -> 打开记录页面
            RecordActivity.start(getContext(), 1);
        }
        if (viewId == R.id.ll_cal) {
            // 卡路里卡片 -> 打开记录页面
            RecordActivity.start(getContext(), 2);
        }
        if (viewId == R.id.ll_duration) {
            // 时长卡片 -> 打开记录页面
            RecordActivity.start(getContext(), 3);
        }
        if (viewId == R.id.fl_trends) {
            // 打开设置页面
            startActivity(new android.content.Intent(getContext(), com.draratia.app.main.settings.SettingsActivity.class));
        }
        if (viewId == R.id.ll_step) {
            // 步数卡片 -> 打开每日详情页面
            DailyActivity.launch(getContext());
        }

        if (viewId == R.id.ll_record_step) {
            // RecordActivity gets 0 from the step record entry, and 1, 2 and 3 from the distance,
            // calorie and duration cards.
            RecordActivity.start(getContext(), 0);
        }

        if (viewId == R.id.tv_font_size) {
            // Only posts a bus event with an empty payload; the fragment itself shows no dialog.
            Bus.INSTANCE.postEvent("event_type_show_font_size_dialog", "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化数据管理器和数据模型
        ICMFactory factory = AppFactory.getInstance();
        dataManager = factory.createInstance(StepManager.class);
        stepSource = factory.createInstance(app.stats2.StepManager.class);
        stepModel = factory.createInstance(AppSettings.class);
        recordManager = factory.createInstance(ChartDataManager.class);
        badgeManager = factory.createInstance(BadgeRepository.class);
        badgeManager.addListener(this);

        // 注册监听器
        dataManager.addListener(this);
        recordManager.addListener(recordListener);

        // One listener object for all settings callbacks; going-on changes are ignored here.
        stepListener = new SettingsListener() {
            @Override
            public void onHeightChanged(int value) {
                // Body measurements change no view directly; the step manager is asked to notify
                // its observers again, this fragment included.
                dataManager.notifyStepListeners();
            }

            @Override
            public void onWeightChanged(float value) {
                dataManager.notifyStepListeners();
            }

            @Override
            public void onDistanceUnitChanged(int unit) {
                // The unit label is updated at once, then step observers are notified so the
                // distance is converted again for the new unit.
                updateDistanceUnit(unit);
                dataManager.notifyStepListeners();
            }

            @Override
            public void onHeightWeightSetChanged(boolean set) {
                SettingsListenerHelper.dispatchBooleanOne(this, set);
            }

            @Override
            public void onGoingOnChanged(boolean enable) {

            }

            @Override
            public void onPlanStepChanged(int step) {
                // A new goal redraws the goal text with the count-up animation, and the ongoing
                // notification is refreshed only when it is enabled.
                updateGoalProgress(step, true);
                if (stepModel.isGoingOnEnabled()) {
                    AppFactory.getInstance().createInstance(NotifyService.class).refreshOngoing();
                }
            }
        };
        stepModel.addListener(stepListener);


        // 调整进度条尺寸并初始化距离单位
        adjustProgressSize();
        updateDistanceUnit(stepModel.getDistanceUnit());

        // 初始化圆环进度条
        arcProgressBar.setShadowEnable(true);
        Context context = AppFactory.getApplication();
        arcProgressBar.setPadding(UtilsSize.dpToPx(context, 5));
        arcProgressBar.setShadowWidth(UtilsSize.dpToPx(context, 10));
        // Triggers an immediate step notification so the screen is filled before the next real
        // step event.
        dataManager.notifyStepListeners();

        // The level service is set up last; its icon is drawn once here and afterwards through
        // onLevelChanged.
        achievementManager = factory.createInstance(LevelService.class);
        achievementManager.addListener(this);
        int level = achievementManager.getCurrentLevel();
        ivAchievement.setImageResource(BadgeImageHelper.getLevelIcon(level));
    }

    @Override
    public void onTimeChanged(long timeMs) {
        // Milliseconds are truncated to whole seconds, e.g. 90500 ms becomes 90 s.
        tvDuration.setText(StepFormatter.formatDuration(timeMs / 1000));
    }

    @Override
    public void onStepChanged(int stepCount) {
        tvStepCountToday.setText(String.format(Locale.getDefault(), "%d", stepCount));

        // 卡路里
        float cal = stepModel.calcCalories(stepCount);
        // Calories are rounded to two decimals and then turned back into a float, so trailing
        // zeros drop: 12.3456 shows as 12.35, and 12.5 shows as 12.5.
        DecimalFormat format = new DecimalFormat("0.00");
        tvCal.setText(String.valueOf(ActionParser.parseFloat(format.format(cal))));

        // 距离
        float distance = stepModel.calcDistance(stepCount);
        // distance 单位固定是km，如果设置单位是英里，距离单位是千米，做个转换
        if (stepModel.getDistanceUnit() != 0) {
            // For example, 3.2 km becomes 2.0 before it is formatted.
            distance /= 1.6f;
        }

        // 目标步数
        int goal = stepModel.getPlanStep();

        arcProgressBar.setMax(goal);
        updateGoalProgress(goal, false);

        int max = arcProgressBar.getMax();
        // Overrides the progress that updateGoalProgress just set from stepSource with the count
        // delivered to this callback.
        arcProgressBar.setProgress(stepCount);
        // The tag records whether the completion animation already played: it is 1 after the goal
        // is first reached and 0 below it. With goal 10000, counts 9990, 10010 and 10030 give tag
        // 0, then the animation and tag 1, then only the red completed text.
        Integer oldValue = (Integer) arcProgressBar.getTag();
        if (stepCount >= max) {
            // 达成目标后，增加提示与弹性动画
            if (oldValue == null || oldValue == 0) {
                showGoalCompleted();
                arcProgressBar.setTag(1);
            } else {
                tvStepCountGoal.setText(R.string.goal_completed);
                tvStepCountGoal.setTextColor(ContextCompat.getColor(AppFactory.getApplication(), R.color.colorThemeRed));
            }

        } else {
            arcProgressBar.setTag(0);
        }
        tvDistance.setText(StepFormatter.formatDistance(distance, 2));

        // Cards are refreshed on every step callback, not only when the chart data changes.
        refreshCards();

    }

    @Override
    public void onLevelChanged(int level) {
        updateAchievementIcon(level);
    }

    @Override
    public void onCurrentBadgeChanged(BadgeBean badge) {
        // Forwards to the interface's default method only; this fragment adds no handling.
        BadgeListener.super.onCurrentBadgeChanged(badge);
    }

    private void refreshCards() {
        List<BadgeBeanEntity> dayEntities = badgeManager.getTodayRecords();
        BadgeBean currentVo = badgeManager.getCurrentBadge();

        // The count comes from stepSource, not from the step callback's value.
        int targetStep = stepSource.getTodayStepCount();
        if (cardAdapter != null) {
            cardAdapter.updateData(targetStep, currentVo, dayEntities, cardItems);
        }
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Stops silently, without rescheduling, if the pager or its adapter is gone.
            if (viewPager == null) return;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) return;
            int current = viewPager.getCurrentItem();
            int itemCount = adapter.getCount();
            // Wraps from the last page to the first: with 3 pages, 0 goes to 1, 1 to 2 and 2 back
            // to 0.
            int next = (current == itemCount - 1) ? 0 : current + 1;
            viewPager.setCurrentItem(next);
            // Reschedules itself, so the cycle continues until the callbacks are removed.
            viewPager.postDelayed(autoScrollTask, 8000);
        }
    };


    private void updateDistanceUnit(int unit) {
        // 0 means kilometres; any other value shows miles, matching the division in onStepChanged.
        tvDistanceUnit.setText(unit == 0 ? R.string.unit_km : R.string.unit_miles);
    }

    /**
     * 更新进度条文本
     *
     * @param goal    目标
     * @param animate 是否需要动画
     */
    private void updateGoalProgress(int goal, boolean animate) {
        // Each goal update also requests the chart data that feeds the cards.
        applyRecordFilter();
        int cur = stepSource.getTodayStepCount();

        String format = getString(R.string.format_goal, goal);
        tvStepCountGoal.setText(format);
        arcProgressBar.setProgress(cur);
        arcProgressBar.setMax(goal);
        // Below the goal the text is white and, if animating, the count climbs from 0 to the
        // current value over 800 ms, moving the arc with it; at or above the goal the completion
        // animation plays only when animate is true.
        if (cur < goal) {
            tvStepCountGoal.setTextColor(Color.WHITE);
            if (animate) {
                countAnimator = ValueAnimator.ofInt(0, cur);
                countAnimator.addUpdateListener(valueAnimator -> {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    tvStepCountToday.setText("" + value);
                    arcProgressBar.setProgress(value);
                });
                countAnimator.setDuration(800);
                countAnimator.start();
            }
        } else {
            if (animate) {
                showGoalCompleted();
            }
        }
    }

    private void showGoalCompleted() {
        // 达成目标后，增加提示与弹性动画
        if (tvStepCountGoal != null) {
            tvStepCountGoal.setText(R.string.goal_completed);
            tvStepCountGoal.setTextColor(ContextCompat.getColor(AppFactory.getApplication(), R.color.colorThemeRed));
            // The animator is stored so onDestroyView can cancel it; each call replaces the
            // previous one.
            goalAnimator = new AnimatorSet();
            // The label grows from half size to full size in 400 ms, briefly overshooting past
            // full size.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(tvStepCountGoal, "scaleX", 0.5f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(tvStepCountGoal, "scaleY", 0.5f, 1f);


            goalAnimator.playTogether(animator1, animator2);

            // 设置插值器为 OvershootInterpolator（弹跳效果）
            goalAnimator.setInterpolator(new OvershootInterpolator());

            goalAnimator.setDuration(400);
            goalAnimator.start();
        }
    }

    /**
     * The icon is set in onComplete of thread-pool tasks whose onRun is empty, and the view null
     * check is repeated inside the callback.
     */
    private void updateAchievementIcon(int level) {
        if (ivAchievement != null) {
            CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
                @Override
                public void onRun() {

                }

                @Override
                public void onComplete() {
                    // 检查 View 是否还有效
                    if (ivAchievement != null) {
                        ivAchievement.setImageResource(BadgeImageHelper.getLevelIcon(level));
                    }
                }
            });
        }
        CMLibFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            @Override
            public void onRun() {

            }

            @Override
            public void onComplete() {
                // 检查 View 是否还有效
                if (ivAchievement != null) {
                    ivAchievement.setImageResource(BadgeImageHelper.getLevelIcon(level));
                }
            }
        });


    }

    private void updateCardImages(int position) {
        if (mIvCard1 == null || mIvCard2 == null) return;
        // Two dots serve any number of pages by parity: page 0 or 2 lights the first dot, page 1
        // or 3 the second.
        int pageIndex = position % 2;
        mIvCard1.setImageResource(pageIndex == 0 ? R.drawable.bg_write_circle : R.drawable.bg_gray_circle);
        mIvCard2.setImageResource(pageIndex == 1 ? R.drawable.bg_write_circle : R.drawable.bg_gray_circle);
    }

    private void adjustProgressSize() {
        // Nothing is resized when the distance card view is not bound.
        if (mClDistance == null) return;
        int screenHeight = UtilsSize.getScreenHeight(getContext());
        int screenWidth = UtilsSize.getScreenWidth(getContext());
        int offset = UtilsSize.dpToPx(getContext(), 400);

        // Both sizes are screen height minus a dp offset minus 60 px. At density 2, a screen 1600
        // px high and 1080 px wide gives a Lottie size of 1600 - 770 - 60 = 770, above 0.68 × 1080
        // = 734.4, so the layout sizes stay; at 1400 px high the arc becomes 540 and the Lottie
        // view 570.
        int progressSize = screenHeight - offset - 60;
        int lottieProgressSize = screenHeight - UtilsSize.dpToPx(getContext(), 385) - 60;
        // Tall screens return here and keep the layout's own sizes.
        if (lottieProgressSize > screenWidth * 0.68f) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) arcProgressBar.getLayoutParams();
        layoutParams.width = progressSize;
        layoutParams.height = progressSize;
        arcProgressBar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams lpParams = lottieView.getLayoutParams();
        lpParams.width = lottieProgressSize;
        lpParams.height = lottieProgressSize;
        lottieView.setLayoutParams(lpParams);

    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a MyScroller given an
     * accelerating interpolator and the duration; if the field can't be found or set, the error is
     * printed and the default scroller stays.
     */
    private void setScrollerSpeed(Context context, ViewPager viewPager, int duration) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            MyScroller scroller = new MyScroller(context, new AccelerateInterpolator());
            scroller.setDuration(duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        cardAdapter = new BadgePagerAdapter(viewPager);
        viewPager.setAdapter(cardAdapter);
        setScrollerSpeed(getContext(), viewPager, 500);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection, including manual swipes, restarts the 8 second auto-scroll
                // countdown.
                updateCardImages(position);
                if (viewPager != null && autoScrollTask != null) {
                    viewPager.removeCallbacks(autoScrollTask);
                    viewPager.postDelayed(autoScrollTask, 8000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // First scheduling; later ones come from the task itself and from page selection.
        viewPager.postDelayed(autoScrollTask, 8000);
    }

    @Override
    public void onRecordsLoaded(List<BadgeBean> vo) {
        BadgeListener.super.onRecordsLoaded(vo);
    }

    @Override
    public void onBadgesLoaded(List<BadgeBean> badges) {
        BadgeListener.super.onBadgesLoaded(badges);
    }

    /**
     * 加载主页速览卡片所需的统计数据
     */
    private void applyRecordFilter() {
        if (recordManager == null) return;
        // These two arguments are the same pair onDistanceLoaded checks, so only results for that
        // pair rebuild the cards.
        int dayIdx = 3;
        int dayType = 1;
        recordManager.loadData(dayIdx, dayType);
    }

    private void buildCards(SparseIntArray pairs) {
        if (cardItems == null || stepModel == null) return;
        if (pairs == null) return;
        int size = pairs.size();
        // Arrays of exactly 7 or 12 entries leave the current cards unchanged.
        if (size == 7 || size == 12) {
            return;
        }
        cardItems.clear();
        DecimalFormat format = new DecimalFormat("0.00");
        // Entries are read in ascending key order, but labels use the index: keys 5 and 9 get
        // labels "0" and "1". Values go through the two-decimal format and back, so 523 becomes
        // 523.0.
        for (int i = 0; i < size; i++) {
            int key = pairs.keyAt(i);
            int v = pairs.get(key);
            LabeledValue vo = new LabeledValue();
            String label = String.valueOf(i);
            vo.setValue(ActionParser.parseFloat(format.format(v)));
            vo.setLabel(label);
            cardItems.add(vo);
        }

        if (cardAdapter != null) {
            // Only the card list is passed with content here; the step, badge and records
            // arguments are -1 and null, unlike in refreshCards.
            cardAdapter.updateData(-1, null, null, cardItems);
        }

    }

    /**
     * Only distance results are used; step and time loads and label updates are ignored.
     */
    ChartDataListener recordListener = new ChartDataListener() {
        @Override
        public void onTimeDataLoaded(SparseLongArray sparseArray, int dayType, int dayIdx) {

        }

        @Override
        public void onStepsLoaded(SparseIntArray sparseArray, int dayType, int dayIdx) {

        }

        @Override
        public void onDistanceLoaded(SparseIntArray sparseArray, int dayType, int dayIdx) {
            // Ignores results for any day type and index other than the request made in
            // applyRecordFilter.
            if (dayType == 1 && dayIdx == 3) {
                buildCards(sparseArray);
            }

        }

        @Override
        public void onLabelUpdated(int position, String label, boolean update, boolean focused) {

        }
    };
}
