/*
 * Sends course playback events to UtilsLog under the "course" category. The next, previous, break
 * and exercise methods all pass a fixed event name to logCourseEvent. logCourseExit builds its own
 * payload with an extra "from" field and logs it as "exit". Every payload value is written as a
 * string.
 */
package app.analytics2;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public class CourseLogger {

    public static void logNext(String cid, int current, float cal, int duration) {
        logCourseEvent("next", cid, current, cal, duration);
    }

    public static void logPrevious(String cid, int current, float cal, int duration) {
        logCourseEvent("previous", cid, current, cal, duration);
    }

    public static void logBreak(String cid, int current, float cal, int duration) {
        logCourseEvent("break", cid, current, cal, duration);
    }

    public static void logExercise(String cid, int current, float cal, int duration) {
        logCourseEvent("exercise", cid, current, cal, duration);
    }

    /**
     * Shared builder for the next, previous, break and exercise events: eventName becomes the
     * event name and the category stays "course". Concatenating with "" turns each argument into
     * text, so a cal of 12.5f is sent as "12.5" and a null cid as "null".
     */
    public static void logCourseEvent(String eventName, String cid, int current, float cal, int duration) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "cid", "" + cid);
        UtilsJson.JsonSerialization(object, "exercise", "" + current);
        UtilsJson.JsonSerialization(object, "cal", "" + cal);
        UtilsJson.JsonSerialization(object, "duration", "" + duration);
        UtilsLog.log("course", eventName, object);
    }

    public static void logCourseExit(String cid, int progress, int current, float cal, int duration, String from) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "cid", cid);
        UtilsJson.JsonSerialization(object, "exercise", "" + current);
        UtilsJson.JsonSerialization(object, "cal", "" + cal);
        UtilsJson.JsonSerialization(object, "duration", "" + duration);
        UtilsJson.JsonSerialization(object, "from", "" + from);
        UtilsLog.log("course", "exit", object);
    }
}
