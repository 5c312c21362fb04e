/*
 * Contract for posting and cancelling an ongoing step-count notification and a badge notification,
 * plus two once-a-day shown checks.
 */
package app.notify;

import android.app.Notification;

import cm.lib.core.in.ICMMgr;

import com.draratia.app.core.bean.BadgeBean;

public interface NotifyService extends ICMMgr {

    Notification createOngoingNotification(int steps);

    boolean isEnShownToday();

    boolean isMnShownToday();

    void cancelOngoing();

    void showBadge(BadgeBean badge);

    void refreshOngoing();

    void cancelBadge();
}
