package cm.lib.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * The analytics log. There is no stats server here: events are written to the device log under
 * the tag "UtilsLog" as "category action {extra}".
 */
public class UtilsLog {
    public static final String TAG = "UtilsLog";

    public static void log(String category, String action, JSONObject extra) {
        Log.i(TAG, category + " " + action + (extra == null ? "" : " " + extra));
    }

    public static void aliveLog(String action, JSONObject extra) {
        log("alive", action, extra);
    }

    /**
     * Would upload the recorded events; with no stats server they stay in the log.
     */
    public static void send() {
    }

    public static void logD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logW(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logJson(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}
