/*
 * Drives the health part of the app under Robolectric. It checks what the app start has already
 * set up, feeds step counter readings through StepCounterService and reads the totals back through
 * StepManager, and checks entry summing and the badge notification's click path. Each test takes
 * its managers from the AppFactory singleton and its store from BoxStoreHolder. The After hook
 * closes that store and clears the singleton so no test reuses another's managers.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.core.bean.HealthEntry;
import com.draratia.app.core.drinks.start.Starter;
import com.draratia.app.core.receiver.TimeReceiver;
import com.draratia.app.main.StepCounterService;
import com.draratia.app.main.reached.UnlockedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.Calendar;

import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.data.health.HealthEntryService;
import app.notify.NotifyService;
import app.stats2.ActiveTimeManager;
import app.stats2.StepManager;
import com.draratia.app.util.DateUtils;

/** The health module from the app's start: store, receivers, step counting service, notifications. */
@RunWith(RobolectricTestRunner.class)
public class HealthStartTest {

    /**
     * Ends the test as the process would end: Robolectric keeps static fields from one test to the
     * next, so the health managers of this test (and the store they hold) go with it.
     */
    @After
    public void endProcess() {
        BoxStoreHolder.getStore().close();
        AppFactory.instance = null;
    }

    /**
     * The system services below are all taken from this application context, so the shadows the
     * test drives are the ones the app code gets.
     */
    static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** The step counter service with a step counter sensor that the test drives. */
    static final class StepSensor {
        /**
         * A step counter Sensor built by Robolectric; it only reaches the app once it is added to
         * the shadow SensorManager.
         */
        final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        final SensorManager manager = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        final ServiceController<StepCounterService> service;

        StepSensor() {
            // The sensor is added before the service is created, so it is already listed when the
            // service's create runs; swapping these two lines would create the service with no
            // step counter present.
            shadowOf(manager).addSensor(sensor);
            service = Robolectric.buildService(StepCounterService.class).create();
        }

        /**
         * Sends one reading to every listener registered for the sensor; the value is the
         * counter's running total, not a delta, and the timestamp is in nanoseconds as sensor
         * events use.
         */
        void counter(float value) {
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setValues(new float[]{value}).setTimestamp(System.nanoTime()).build());
        }
    }

    /**
     * Reads the steps text of the notification with id 3 by applying its RemoteViews contentView
     * onto a throwaway FrameLayout and looking up tv_steps; getNotification gives null until that
     * notification has been posted.
     */
    static String ongoingText() {
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        View view = notification.contentView.apply(app(), new FrameLayout(app()));
        return ((TextView) view.findViewById(com.draratia.app.R.id.tv_steps)).getText().toString();
    }

    @Test
    public void appStartOpensTheStoreRegistersTheReceiversAndStartsTheStepCounter() {
        // Robolectric runs the Application's onCreate before each test, so these checks see the
        // app start's effects with no setup of their own.
        assertNotNull(BoxStoreHolder.getStore());
        ShadowApplication shadowApp = shadowOf(app());
        assertTrue(shadowApp.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof TimeReceiver));
        // The daily receiver is matched by identity with the static
        // Starter.DailyReceiver.receiver, not by type.
        assertTrue(shadowApp.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == Starter.DailyReceiver.receiver));
        Screens.startSplash(true);
        // getNextStartedService hands back the earliest started service not yet read, so this is
        // the first service started, after the splash was opened with true.
        assertEquals(StepCounterService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sensorEventsRaiseTodaysStepsTheHourRowAndTheOngoingNotification() throws Exception {
        StepSensor steps = new StepSensor();
        // 5000 then 5050: the first reading sets the base and the second adds 5050 - 5000 = 50, so
        // today's count and today's record are both 50.
        steps.counter(5000);
        steps.counter(5050);
        StepManager stats = AppFactory.getInstance().createInstance(StepManager.class);
        assertEquals(50, stats.getTodayStepCount());
        assertEquals(50, stats.getTodayStepRecord());
        assertTrue(AppFactory.getInstance().createInstance(ActiveTimeManager.class).getTodayActiveTime() >= 0);
        // The notification text is polled until it starts with the 50 steps followed by /2000.
        Screens.waitFor(() -> ongoingText().startsWith("50/2000"));

        // steps at 00:00 on the 1st count in that month only, not also in the month before
        Calendar first = DateUtils.getCalendar(DateUtils.getToday());
        // Day set to 1 gives the first of the current month at the 00:00 named above.
        first.set(Calendar.DAY_OF_MONTH, 1);
        // recordSteps is called directly on the created service, adding 100 steps at that instant.
        steps.service.get().recordSteps(100, first.getTimeInMillis());
        // The month's bucket, indexed by Calendar.MONTH, then holds 150: the 50 from the sensor
        // today plus these 100, since today and the 1st share a month.
        assertEquals(150, stats.getYearlyStepCount(first.getTimeInMillis()).get(first.get(Calendar.MONTH)));
        first.add(Calendar.MONTH, -1);
        // One month back, the same index must read 0; a 00:00 boundary counted into the previous
        // month would show up here.
        assertEquals(0, stats.getYearlyStepCount(first.getTimeInMillis()).get(first.get(Calendar.MONTH)));
    }

    @Test
    public void aCounterBelowTheLastOneCountsFromZeroAsAfterARestart() {
        StepSensor steps = new StepSensor();
        // 8000 then 8010 adds 10; 25 is below the last reading, so it counts as a fresh counter
        // from 0 and adds 25, giving 35.
        steps.counter(8000);
        steps.counter(8010);
        steps.counter(25);
        assertEquals(35, AppFactory.getInstance().createInstance(StepManager.class).getTodayStepCount());
    }

    @Test
    public void theStopActionStopsTheService() {
        StepSensor steps = new StepSensor();
        // Only the intent's action selects the stop path; onStartCommand runs with flags 0 and
        // start id 1.
        steps.service.withIntent(new Intent("action_stop_foreground_service")).startCommand(0, 1);
        assertTrue(shadowOf(steps.service.get()).isStoppedBySelf());
    }

    @Test
    public void anEntryRecordedTwiceOnADayIsOneRowWithTheSum() {
        HealthEntryService entries = AppFactory.getInstance().createInstance(HealthEntryService.class);
        // Two pulls with the same key on the same day: 1 + 2 gives one HealthEntry with progress
        // 3.
        entries.recordPull("pull_drink", 1);
        entries.recordPull("pull_drink", 2);
        assertEquals(3, entries.findEntry("pull_drink", System.currentTimeMillis()).getProgressValue());
        // Every HealthEntry in the box is counted, not only this key's, so any other row present
        // would fail the check.
        assertEquals(1, BoxStoreHolder.getStore().boxFor(HealthEntry.class).getAll().size());
    }

    @Test
    public void theBadgeNotificationClickOpensTheUnlockPage() throws Exception {
        BadgeBean badge = new BadgeBean();
        badge.setId(1);
        badge.setCategory(1);
        badge.setCount(1000);
        // The count 1000 is the number the unlock page text must show at the end.
        badge.setBadgeTitle("1000步");
        AppFactory.getInstance().createInstance(NotifyService.class).showBadge(badge);
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(4);
        // Sending the content PendingIntent and then idling the main looper lets the activity
        // start run before the started intent is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(UnlockedActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is used to open UnlockedActivity, so the page gets exactly the
        // extras the notification built.
        UnlockedActivity page = Screens.open(UnlockedActivity.class, opened);
        assertEquals("今日走了 1000 步", page.tvContent.getText().toString());
    }
}
