package core.anim.lib.log.event;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * Analytics of the animation screens: start and end of an animation of one task type.
 */
public final class AnimEventLogger {
    private AnimEventLogger() {
    }

    public static void logAnimStart(int type) {
        log("start", type);
    }

    public static void logAnimEnd(int type) {
        log("end", type);
    }

    private static void log(String action, int type) {
        JSONObject extra = new JSONObject();
        UtilsJson.JsonSerialization(extra, "type", type);
        UtilsLog.log("animation", action, extra);
    }
}
