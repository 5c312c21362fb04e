/*
 * Records slide-screen events under slide: a show with its source, and per-picture show and click
 * events keyed by group_name, pic_id and lock. Each method builds a fresh JSONObject and rethrows
 * any JSONException unchecked via sneakyThrow.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class SlideLog {

    public static final SlideLog INSTANCE = new SlideLog();

    public final void logShow(String from) {
        try {
            JSONObject params = new JSONObject();
            params.put("from", from);
            UtilsLog.log("slide", "show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logPicShow(String groupName, Long pic_id, Integer lock, int wpid,int page) {
        try {
            JSONObject params = new JSONObject();
            // A null pic_id or lock is dropped from the object by put, so the event can arrive
            // with group_name alone. pic_click below builds the same object.
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("slide", "pic_show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logPicClick(String groupName, Long pic_id, Integer lock, int wpid,int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("slide", "pic_click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
