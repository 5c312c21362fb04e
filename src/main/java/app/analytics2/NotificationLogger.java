/*
 * Builds the notification payload and logs notification display events. buildNotificationParams
 * puts the session id, the type and the current device time into one object, and
 * logNotificationShow sends it as a "notification"/"show" event.
 */
package app.analytics2;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import com.draratia.app.util.DateUtils;

import org.json.JSONObject;

/*
 * 通知栏日志，统一管理通知栏相关上报
 */
public class NotificationLogger {

    public static void logNotificationShow(String type) {
        JSONObject object = buildNotificationParams(type);
        UtilsLog.log("notification", "show", object);
    }

    public static JSONObject buildNotificationParams(String type) {
        String sessionId = getSessionId();
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "s_id", sessionId);
        UtilsJson.JsonSerialization(object, "type", type);
        // phonetime is the time at the moment of the call, formatted by DateUtils.formatTime.
        UtilsJson.JsonSerialization(object, "phonetime", DateUtils.formatTime(System.currentTimeMillis()));
        return object;
    }

    public static String getSessionId() {
        return "";
    }
}
