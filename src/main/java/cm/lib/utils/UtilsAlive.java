/*
 * A holder for process-wide static state: a stop-service action name, a receiver, a notification
 * and a shared list of ICMPull objects.
 */
package cm.lib.utils;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;

import cm.lib.core.in.ICMPull;

import java.util.ArrayList;
import java.util.List;

public class UtilsAlive {

    public static final String ACTION_STOP_FOREGROUND_SERVICE = "action_stop_foreground_service";
    public static BroadcastReceiver sBR;
    public static Notification sNotification = null;
    /**
     * This static list is shared by every caller in the process.
     */
    public static List<ICMPull> sListCMPull = new ArrayList<>();

    public static void init(Context context) {

    }
}
