/*
 * Startup hook that registers a shared receiver for the device-unlock broadcast with the
 * application context, then asks AppFactory for a NotifyService. The receiver only logs each
 * unlock through UtilsLog. A failed registration is logged and not thrown, so init still goes on
 * to create the service.
 */
package com.draratia.app.core.drinks.start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import cm.lib.utils.UtilsLog;

import app.data.AppFactory;
import app.notify.NotifyService;
import app.startup.Startup;

public class Starter implements Startup
{
    public Starter()
    {
        NotifyService service = AppFactory.getInstance().createInstance(NotifyService.class);
    }

    @Override public void init()
    {
        DailyReceiver.register(AppFactory.getApplication());
        NotifyService service = AppFactory.getInstance().createInstance(NotifyService.class);
    }

    public static class DailyReceiver extends BroadcastReceiver {
        /**
         * One shared instance, so every register call passes the same receiver object to
         * registerReceiver.
         */
        public static final DailyReceiver receiver = new DailyReceiver();
        public static void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            try {
                context.registerReceiver(receiver, filter);
            }catch (Exception e) {
                UtilsLog.log("registerReceiver", "starter", null);
            }
        }

        @Override public void onReceive(Context context, Intent intent) {
            // Null intents are ignored, and only ACTION_USER_PRESENT, sent once the keyguard is
            // dismissed, writes a log entry.
            if (intent == null) return;
            if (TextUtils.equals(Intent.ACTION_USER_PRESENT, intent.getAction())) {
                UtilsLog.log("user", "unlock", null);
            }
        }
    }
}
