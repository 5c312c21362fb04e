/*
 * Robolectric tests of the health settings that the step tab opens, its notification page, and the
 * rate-us and yesterday dialogs. tap clicks a view and idles the main looper, since the bound rows
 * ignore a second tap until the looper runs. openSettings and openNotificationSettings walk from
 * the step tab to those pages. The fake step sensor feeds counter readings, and the step tab, the
 * ongoing bar and the stored settings are checked against them. After each test the ObjectBox
 * store is closed and the AppFactory singleton is cleared, so the next test starts fresh.
 */
package com.alvaza.cmmagnify;

import static com.alvaza.cmmagnify.StepTabTest.started;
import static com.alvaza.cmmagnify.StepTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvaza.cmmagnify.main.MainActivity;
import com.alvaza.cmmagnify.main.WebViewActivity;
import com.draratia.app.R;
import com.draratia.app.main.animation.drink.NotificationSettingActivity;
import com.draratia.app.main.settings.SettingsActivity;
import com.draratia.app.main.widget.StarRatingBar;
import com.draratia.app.main.widget.dialog.RateUsDialog;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.health.yesterday.YesterdayDialogPresenter;
import app.notify2.NotifyManager;

/** The health settings that the step tab's settings button opens, its dialogs and pages, and the rate-us prompt. */
@RunWith(RobolectricTestRunner.class)
public class HealthSettingsTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    /**
     * Closes the store before dropping the factory, so the next test's app does not reuse a closed
     * store.
     */
    @After
    public void endProcess() {
        BoxStoreHolder.getStore().close();
        AppFactory.instance = null;
    }

    /** Taps a view and lets the main looper run (the bound rows ignore a second tap until then). */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The step tab's settings button: the health settings screen's list. */
    static View openSettings(View tab) {
        // The trends button starts the settings screen; started takes its intent, and the list is
        // the fragment's view inside fl_container.
        tap(tab, R.id.fl_trends);
        SettingsActivity settings = Screens.open(SettingsActivity.class, started(SettingsActivity.class));
        // The fragment is committed on the main looper, so the looper must idle before
        // findFragmentById can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return settings.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
    }

    static NotificationSettingActivity openNotificationSettings() throws Exception {
        View list = openSettings(StepTabTest.stepTab());
        tap(list, R.id.tv_notification_bar);
        return Screens.open(NotificationSettingActivity.class, started(NotificationSettingActivity.class));
    }

    @Test
    public void milesChosenInTheSettingsShowOnTheStepTab() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.counter(1000);
        // The two readings are 500 steps apart. The tab's distance reads 0.35 in kilometres, and
        // 0.35 / 1.609 ≈ 0.22 after switching to miles.
        steps.counter(1500);
        View tab = StepTabTest.stepTab();
        Screens.waitFor(() -> text(tab, R.id.tv_distance).equals("0.35"));
        View list = openSettings(tab);
        tap(list, R.id.set_daily_step_unit);
        // Item 1 is the second choice in the unit list, stored as distance unit 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, BadgeTest.settings().getDistanceUnit());
        assertEquals("英里", text(tab, R.id.tv_distance_unit));
        Screens.waitFor(() -> text(tab, R.id.tv_distance).equals("0.22"));
    }

    @Test
    public void heightAndWeightChangeTheCaloriesAndClearTheRedDot() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.counter(5000);
        // The two readings are 50 steps apart, which the tab first shows as 0.95; after 180 and 80
        // are saved, the same steps show 1.34.
        steps.counter(5050);
        View tab = StepTabTest.stepTab();
        Screens.waitFor(() -> text(tab, R.id.tv_cal).equals("0.95"));
        View list = openSettings(tab);
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_red_point).getVisibility());
        // An empty height and a weight that is not a number leave the height at 170 and the pair
        // marked as unset, so the red dot stays.
        enterHeightAndWeight(list, "", "abc");
        assertEquals(170, BadgeTest.settings().getUserHeight());
        assertFalse(BadgeTest.settings().isHeightWeightSet());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_red_point).getVisibility());
        enterHeightAndWeight(list, "180", "80");
        assertEquals(180, BadgeTest.settings().getUserHeight());
        assertEquals(View.GONE, list.findViewById(R.id.iv_red_point).getVisibility());
        Screens.waitFor(() -> text(tab, R.id.tv_cal).equals("1.34"));
    }

    private static void enterHeightAndWeight(View list, String height, String weight) {
        tap(list, R.id.rl_set_height_weight);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(height);
        ((EditText) fields.getChildAt(1)).setText(weight);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningTheOngoingBarOffStopsTheStepService() throws Exception {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        steps.counter(100);
        steps.counter(110);
        // Two readings 10 apart make the ongoing bar's text start with 10 and a slash.
        Screens.waitFor(() -> HealthStartTest.ongoingText().startsWith("10/"));
        NotificationSettingActivity page = openNotificationSettings();
        assertTrue(page.swGoingReminder.isSelected());
        tap(page.getWindow().getDecorView(), R.id.rl_going_bar);
        assertFalse(page.swGoingReminder.isSelected());
        assertFalse(BadgeTest.settings().isGoingOnEnabled());
        Intent stop = null;
        // Drains the app's queue of started services and keeps the last one, which must be the
        // stop request.
        for (Intent next; (next = shadowOf(HealthStartTest.app()).getNextStartedService()) != null; ) {
            stop = next;
        }
        assertEquals("action_stop_foreground_service", stop.getAction());
        // The stop intent goes to the service controller that the fake sensor holds, with flags 0
        // and start id 2.
        steps.service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(steps.service.get()).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) HealthStartTest.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // After the stop, notification id 3 is no longer posted.
        assertNull(shadowOf(notifications).getNotification(3));
    }

    @Test
    public void alertsTurnOffOnlyWhenTheConfirmDialogSaysYes() throws Exception {
        NotificationSettingActivity page = openNotificationSettings();
        NotifyManager alerts = AppFactory.getInstance().createInstance(NotifyManager.class);
        View root = page.getWindow().getDecorView();
        tap(root, R.id.rl_notification);
        // Saying no in the confirm dialog keeps alerts on and the switch selected.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_no);
        assertTrue(alerts.isAlertEnabled());
        assertTrue(page.swNotification.isSelected());
        tap(root, R.id.rl_notification);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.getWindow().getDecorView(), R.id.btn_yes);
        assertFalse(confirm.isShowing());
        assertFalse(alerts.isAlertEnabled());
        assertFalse(page.swNotification.isSelected());
        // Turning alerts back on needs no confirmation: a single tap enables them.
        tap(root, R.id.rl_notification);
        assertTrue(alerts.isAlertEnabled());
    }

    @Test
    public void theSettingsRowsOpenThePrivacyPageTheMailAppAndTheBatteryList() throws Exception {
        View list = openSettings(StepTabTest.stepTab());
        tap(list, R.id.tv_setting_privacy);
        Intent page = started(WebViewActivity.class);
        // Privacy opens the web page screen on a bundled asset page.
        assertEquals("file:///android_asset/privacy.html", page.getStringExtra("target_url"));
        tap(list, R.id.tv_setting_feedback);
        Intent chooser = shadowOf(HealthStartTest.app()).getNextStartedActivity();
        // Feedback starts a chooser whose wrapped EXTRA_INTENT holds the mailto intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@mail.example", mail.getDataString());
        tap(list, R.id.tv_battery);
        // The battery row first shows a dialog; only its positive button starts the battery
        // optimisation settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(HealthStartTest.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void anyRatingIsStoredAndFiveStarsCloseTheRateUsDialog() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        RateUsDialog.showFor(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        StarRatingBar stars = dialog.findViewById(R.id.rating_bar);
        // Child 2 is the third star. The rating is stored, so the prompt is not offered again, but
        // the dialog stays open with its confirm button enabled.
        stars.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_dialog_action_confirm).isEnabled());
        assertFalse(BadgeTest.settings().isShowRateUsDialog());
        // Child 4 is the fifth star; 300 ms later the dialog has closed by itself.
        stars.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theYesterdayDialogShowsYesterdaysStepsAndNotesWhenItWasShown() {
        HealthStartTest.StepSensor steps = new HealthStartTest.StepSensor();
        // Records 300 steps 86400000 ms (24 h) earlier, which is yesterday's total.
        steps.service.get().recordSteps(300, System.currentTimeMillis() - 86400000L);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        AppFactory.getInstance().createInstance(YesterdayDialogPresenter.class).showYesterdayDialog(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first child of the dialog's content view shows yesterday's steps followed by the
        // unit.
        assertEquals("300 步", ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Showing the dialog stores the time it was shown under this key in the default shared
        // preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).contains("yesterday_data_last_show_time"));
    }
}
