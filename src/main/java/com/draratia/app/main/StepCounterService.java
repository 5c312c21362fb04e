/*
 * Counts steps in a background service. onCreate starts it in the foreground, registers the screen
 * receiver and picks a step sensor. onSensorChanged turns each sensor event into a step delta and
 * passes positive deltas to recordSteps. recordSteps updates the database rows, then the
 * preferences, then notifies the app's StepManager. lastCounter and lastStepTime live only in this
 * instance, so they begin fresh whenever the service is created.
 */
package com.draratia.app.main;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draratia.app.core.bean.DailyActiveTimeEntity;
import com.draratia.app.core.bean.DailyActiveTimeEntity_;
import com.draratia.app.core.bean.DailyStepCountEntity;
import com.draratia.app.core.bean.DailyStepCountEntity_;
import com.draratia.app.core.receiver.ScreenReceiver;
import com.draratia.app.util.DateUtils;

import app.core.step.StepManager;
import app.data.AppFactory;
import app.data.BoxStoreHolder;
import app.notify.NotifyService;
import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * Counts steps in the background: a foreground service (notification 3) that listens to the step
 * sensor and adds each step to the hour's DailyStepCountEntity and DailyActiveTimeEntity rows, keeps
 * first_step_time, last_step_time and max_step, and tells StepManager so that observers reload.
 */
public class StepCounterService extends Service implements SensorEventListener {

    /** A gap between two step events up to this long counts as walking time. */
    public static final long ACTIVE_GAP_MS = 10000L;

    public SensorManager sensorManager;
    public ScreenReceiver screenReceiver;
    public SharedPreferences prefs;
    /** Last value of the cumulative step counter, -1 before its first event. */
    public float lastCounter = -1;
    /**
     * Wall-clock time of the last recorded steps, -1 until the first recording. It is used to
     * measure walking gaps.
     */
    public long lastStepTime = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // startForeground is called before any other setup, so the service shows its ongoing
        // notification at once.
        startForeground(3, createNotification());
        screenReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The cumulative step counter is preferred. The step detector, which reports one step per
        // event, is the fallback.
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        // Without either sensor the service keeps running but records nothing.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public final Notification createNotification() {
        // Today's total is read from app.stats2.StepManager and shown in the ongoing notification.
        int steps = AppFactory.getInstance().createInstance(app.stats2.StepManager.class).getTodayStepCount();
        return AppFactory.getInstance().createInstance(NotifyService.class).createOngoingNotification(steps);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reaches this method when the system restarts a sticky service, so it is
        // checked before reading the action.
        if (intent != null && "action_stop_foreground_service".equals(intent.getAction())) {
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int steps;
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            float counter = event.values[0];
            // The counter runs from boot: its first value here is the base, and a smaller value
            // means the device restarted.
            steps = lastCounter < 0 ? 0 : (int) (counter >= lastCounter ? counter - lastCounter : counter);
            // With a base of 1000, an event of 1012 yields 12 steps and 1012 becomes the new base.
            // An event of 5 after a restart yields 5.
            lastCounter = counter;
        } else {
            steps = (int) event.values[0];
        }
        // Zero deltas, including the first counter event, are not recorded.
        if (steps > 0) {
            recordSteps(steps, System.currentTimeMillis());
        }
    }

    /** Adds steps taken at the given time to its hour's rows and reports today's total. */
    public final void recordSteps(int steps, long now) {
        BoxStore store = BoxStoreHolder.getStore();
        // Without an open store the steps are dropped, and lastStepTime is left as it was.
        if (store == null || store.isClosed()) {
            return;
        }
        // The rows are keyed by the value DateUtils.getDayTime returns for this moment, and each
        // step batch is added to that key's row.
        long hour = DateUtils.getDayTime(now);
        Box<DailyStepCountEntity> stepBox = store.boxFor(DailyStepCountEntity.class);
        DailyStepCountEntity stepRow = stepBox.query().equal(DailyStepCountEntity_.dayTime, hour).build().findFirst();
        if (stepRow == null) {
            stepRow = new DailyStepCountEntity();
            stepRow.dayTime = hour;
        }
        stepRow.stepCount += steps;
        stepBox.put(stepRow);

        // Only a positive gap of at most 10 s since the previous steps counts as active time.
        // Steps at t and t+4000 add 4000 ms, while a later step at t+15000 adds nothing. The whole
        // gap is credited to the current key's row.
        if (lastStepTime > 0 && now - lastStepTime <= ACTIVE_GAP_MS && now > lastStepTime) {
            Box<DailyActiveTimeEntity> timeBox = store.boxFor(DailyActiveTimeEntity.class);
            DailyActiveTimeEntity timeRow = timeBox.query().equal(DailyActiveTimeEntity_.dayTime, hour).build().findFirst();
            if (timeRow == null) {
                timeRow = new DailyActiveTimeEntity();
                timeRow.dayTime = hour;
            }
            timeRow.activeTime += now - lastStepTime;
            timeBox.put(timeRow);
        }
        // This is updated even when the gap was too long, so the next gap is measured from now.
        lastStepTime = now;

        int today = AppFactory.getInstance().createInstance(app.stats2.StepManager.class).getTodayStepCount();
        SharedPreferences.Editor editor = prefs.edit();
        // first_step_time is written only while absent. last_step_time is written on every
        // recording.
        if (prefs.getLong("first_step_time", -1) == -1L) {
            editor.putLong("first_step_time", now);
        }
        editor.putLong("last_step_time", now);
        // max_step keeps the highest daily total seen so far.
        if (today > prefs.getInt("max_step", 0)) {
            editor.putInt("max_step", today);
        }
        editor.apply();
        // Today's total goes to app.core.step.StepManager after the database writes, so it
        // reflects this batch.
        AppFactory.getInstance().createInstance(StepManager.class).onStepUpdated(today);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        // Releases the sensor listener and screen receiver registered in onCreate.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only and offers no binding.
        return null;
    }
}
