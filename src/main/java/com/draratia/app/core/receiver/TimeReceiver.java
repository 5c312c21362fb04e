/*
 * Listens for date changes, manual clock changes and the per-minute time tick. Date or clock
 * changes re-run the daily notification checks and call StepManager.onStepUpdated(1). Each tick
 * reports the step count at the top of the hour, and calls onStepUpdated(2) when the converted
 * current time parses to zero. register builds the receiver, refreshes its state once, then
 * registers it, and a failed registration is only logged.
 */
package com.draratia.app.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cm.lib.utils.UtilsLog;

import app.data.AppFactory;
import app.analytics2.StepCountLogger;
import app.notify.NotifyService;
import app.core.step.StepManager;
import com.draratia.app.util.ActionParser;
import com.draratia.app.util.DateUtils;

import java.util.Calendar;

public class TimeReceiver extends BroadcastReceiver {

    /**
     * Each receiver instance gets its own NotifyService and Calendar, and reuses them across
     * broadcasts.
     */
    public final NotifyService timeTracker = AppFactory.getInstance().createInstance(NotifyService.class);
    public final Calendar calendar = Calendar.getInstance();

    //注册广播接收者
    public static void register(Context context){
        // A null context returns before any receiver is built.
        if (context == null) {
            return ;
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        TimeReceiver timeReceiver = new TimeReceiver();
        timeReceiver.refreshTimeState();
        try {
            context.registerReceiver(timeReceiver, filter);
        }catch (Exception e) {
            UtilsLog.log("registerReceiver", "time", null);
        }
    }

    //刷新时间状态
    public final void refreshTimeState(){
        timeTracker.isEnShownToday();
        timeTracker.isMnShownToday();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || TextUtils.isEmpty(action)) {
            return;
        }
        // Only the three registered actions are handled, and time and date changes share one
        // branch.
        switch (action) {
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_DATE_CHANGED:
                refreshTimeState();
                AppFactory.getInstance().createInstance(StepManager.class).onStepUpdated(1);
                break;
            case Intent.ACTION_TIME_TICK:
                // Example: a tick at 14:00 moves the calendar to now, MINUTE reads 0 and the
                // hourly step report fires; at 14:01 it does not.
                calendar.setTimeInMillis(System.currentTimeMillis());
                if (calendar.get(Calendar.MINUTE) == 0) StepCountLogger.reportStepCount();

                if (ActionParser.parseInt(DateUtils.convertTime(System.currentTimeMillis())) == 0) AppFactory.getInstance().createInstance(StepManager.class).onStepUpdated(2);
        }
    }
}
