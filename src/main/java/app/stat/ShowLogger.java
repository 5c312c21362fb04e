/*
 * Writes each "should show" decision to the log under should2/show as a JSON object. Each entry
 * carries the key, the result and the reason, plus a qid made from the phone id and the current
 * time in milliseconds. The detailed form adds platform, type and error fields.
 */
package app.stat;

import cm.lib.utils.UtilsEnv;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.tt.cmmediationchina.CMMediationFactory;

import org.json.JSONObject;

public class ShowLogger {
    public static void logShouldShow(String key, boolean result, String reason) {
        JSONObject ext = new JSONObject();
        UtilsJson.JsonSerialization(ext, "key", key);
        UtilsJson.JsonSerialization(ext, "result", result);
        UtilsJson.JsonSerialization(ext, "reason", reason);
        // For example, phone id "abc" at time 1000 gives qid "abc-1000", so two calls in the same
        // millisecond on one device share a qid.
        UtilsJson.JsonSerialization(ext, "qid", UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) +"-"+ System.currentTimeMillis());
        UtilsLog.log("should2", "show", ext);
    }
    /**
     * Writes the same entry as logShouldShow with three more string fields, and builds its own qid
     * on each call.
     */
    public static void logShouldShowDetailed(String key, boolean result, String reason, String platform, String type, String error) {
        JSONObject ext = new JSONObject();
        UtilsJson.JsonSerialization(ext, "key", key);
        UtilsJson.JsonSerialization(ext, "result", result);
        UtilsJson.JsonSerialization(ext, "reason", reason);
        UtilsJson.JsonSerialization(ext, "platform", platform);
        UtilsJson.JsonSerialization(ext, "type", type);
        UtilsJson.JsonSerialization(ext, "error", error);
        UtilsJson.JsonSerialization(ext, "qid", UtilsEnv.getPhoneID(CMMediationFactory.getApplication()) +"-"+ System.currentTimeMillis());
        UtilsLog.log("should2", "show", ext);
    }


}
