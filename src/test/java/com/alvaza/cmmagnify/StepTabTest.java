/*
 * Runs the step tab of the main screen against the shared local server and checks four things.
 * Each test first feeds steps, either as raw counter readings through HealthStartTest.StepSensor
 * or as totals recorded on its service. It then opens MainActivity on the third tab and checks the
 * tab's texts, the goal dialog, the level page or the records page. The helpers stepTab, started
 * and text are static and package-visible for that flow. After each test the object store is
 * closed and the data factory's instance is cleared, so the next test starts without this one's
 * data.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.view.MainTabLayout;
import com.draratia.app.R;
import com.draratia.app.main.home.HomeStepFragment;
import com.draratia.app.main.settings.AchievementActivity;
import com.draratia.app.main.trends.RecordActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.level.LevelService;
import app.manager.config.ConfigManager;
import app.settings.AppSettings;
import com.draratia.app.util.DateUtils;

/** The step tab that the config names (pedometer), from the main screen: steps, goal, level page, records. */
@RunWith(RobolectricTestRunner.class)
public class StepTabTest {
    /**
     * A class rule, so one server serves every test here, while the per-test state is reset in
     * endProcess.
     */
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @After
    public void endProcess() {
        // The store is closed before the factory is dropped, so nothing reaches this test's store
        // through the next test's factory.
        BoxStoreHolder.getStore().close();
        AppFactory.instance = null;
    }

    /** Main with the config's tabs; the step tab (third) selected. */
    static View stepTab() throws Exception {
        // Main is opened only once the config's tab list holds pedometer, because the test expects
        // page 2 to be HomeStepFragment.
        Screens.waitFor(() -> ((ConfigManager) app.manager.AppFactory.getInstance().createInstance(ConfigManager.class)).getTabList().contains("pedometer"));
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabLayout tabs = main.findViewById(com.alvaza.cmmagnify.R.id.tab_layout);
        // Index 2 is the third tab; clicking it selects the page that AppStartTest.page then
        // fetches by the same index.
        tabs.tabs.get(2).performClick();
        Fragment page = AppStartTest.page(main, 2);
        assertTrue(page instanceof HomeStepFragment);
        return page.getView();
    }

    /** The last screen of the type that the app started (an unlock page may come before it). */
    static Intent started(Class<?> type) {
        Intent found = null;
        // Drains every queued start from the application shadow and keeps the last one of the
        // wanted class, so an unlock page started first is skipped. It gives null when no match
        // was started, and later calls no longer see the intents drained here.
        for (Intent next; (next = shadowOf(HealthStartTest.app()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    static String text(View root, int id) {
        // Throws if the id is absent from root (null from findViewById) or names a view that is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsCountedByTheServiceShowOnTheTab() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        // The first reading is the baseline: 5050 − 5000 = 50 steps, which is the count the tab
        // must reach.
        steps.counter(5000);
        steps.counter(5050);
        View tab = stepTab();
        // Polled rather than asserted at once, since the count can reach the view after stepTab
        // returns.
        Screens.waitFor(() -> text(tab, R.id.tv_step_count_today).equals("50"));
        assertEquals("0.04", text(tab, R.id.tv_distance));
        assertEquals("0.95", text(tab, R.id.tv_cal));
        assertEquals("目标 2000", text(tab, R.id.tv_step_count_goal));
    }

    @Test
    public void aGoalChosenOnTheRingIsStoredShownAndOnTheOngoingBar() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.counter(100);
        // 130 − 100 = 30 steps, which is why the ongoing bar text must start with "30/10000" once
        // the goal is 10000.
        steps.counter(130);
        View tab = stepTab();
        tab.findViewById(R.id.arc_progress_bar).performClick();
        // Index 4, the fifth item of the goal list, is the one the asserts expect to store 10000.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals(10000, AppFactory.getInstance().createInstance(AppSettings.class).getPlanStep());
        assertEquals("目标 10000", text(tab, R.id.tv_step_count_goal));
        Screens.waitFor(() -> HealthStartTest.ongoingText().startsWith("30/10000"));
    }

    @Test
    public void theLevelPageShowsTheLevelReachedAndItsDate() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        // Recording 20000 steps straight through the service skips the counter baseline; the level
        // is then polled until it reaches 2 before the tab is opened.
        steps.service.get().recordSteps(20000, System.currentTimeMillis());
        LevelService levels = AppFactory.getInstance().createInstance(LevelService.class);
        Screens.waitFor(() -> levels.getCurrentLevel() == 2);
        View tab = stepTab();
        tab.findViewById(R.id.iv_achievement).performClick();
        AchievementActivity page = Screens.open(AchievementActivity.class, started(AchievementActivity.class));
        assertEquals("S2", page.tvCurrentLevel.getText().toString());
        assertEquals("总步数：20000", page.tvTotalSteps.getText().toString());
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the + 1. No padding is added, so month index 2 and
        // day 5 give ".3.5".
        String date = " | " + today.get(Calendar.YEAR) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.DAY_OF_MONTH);
        assertTrue(page.tvPeopleNumS2.getText().toString().endsWith(date));
    }

    @Test
    public void theRecordsShowTheDaysTotalOfEachKindAndPageBackADay() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        long noon = DateUtils.getTodayTimeMillis(12, 0);
        // 100 steps at noon of the previous day; the records page shows them only after paging
        // back with fl_pre.
        steps.service.get().recordSteps(100, noon - 86400000L);
        for (int i = 0; i < 7; i++) {
            // 10 s apart: the 60 s between the first and the last are walking time
            steps.service.get().recordSteps(10, noon + i * 10000L);
        }
        View tab = stepTab();
        tab.findViewById(R.id.ll_record_step).performClick();
        RecordActivity records = Screens.open(RecordActivity.class, started(RecordActivity.class));
        // Today's totals per page: 7 × 10 = 70 steps, then distance and calories. The fourth page
        // reads tv_total_value2, where the 60 s of walking show as 1.
        String[] totals = {"70", "0.05", "1.33", "1"};
        int[] views = {R.id.tv_total_value1, R.id.tv_total_value1, R.id.tv_total_value1, R.id.tv_total_value2};
        for (int page = 0; page < 4; page++) {
            records.mVpTrends.setCurrentItem(page);
            // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives
            // its page fragments.
            Fragment fragment = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_trends + ":" + page);
            // Copied into a local that does not change, so the lambda can capture this round's
            // index.
            int kind = page;
            Screens.waitFor(() -> text(fragment.getView(), views[kind]).equals(totals[kind]));
        }
        records.mVpTrends.setCurrentItem(0);
        View stepsPage = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_trends + ":0").getView();
        assertEquals(View.VISIBLE, stepsPage.findViewById(R.id.fl_pre).getVisibility());
        Screens.waitFor(() -> text(stepsPage, R.id.tv_total_value1).equals("70"));
        stepsPage.findViewById(R.id.fl_pre).performClick();
        // After paging back one day the steps page shows the previous day's 100.
        Screens.waitFor(() -> text(stepsPage, R.id.tv_total_value1).equals("100"));
    }
}
