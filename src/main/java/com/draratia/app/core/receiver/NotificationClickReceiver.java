package com.draratia.app.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvaza.cmmagnify.main.MainActivity;
import com.draratia.app.core.bean.BadgeBean;
import com.draratia.app.main.reached.UnlockedActivity;

/**
 * Receives the clicks of the health notifications (action com.draratia.app.action.notification.click):
 * category 3, the ongoing step bar, opens the main screen; category 4, a badge, opens its unlock page.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int category = intent.getIntExtra("notification_category", 0);
        if (category == 3) {
            MainActivity.start(context);
        } else if (category == 4) {
            BadgeBean badge = intent.getParcelableExtra("badge_bean");
            if (badge != null) {
                UnlockedActivity.start(context, badge);
            }
        }
    }
}
