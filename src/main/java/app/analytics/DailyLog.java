/*
 * Records daily-page events through UtilsLog.log under daily: a refresh with its page number, a
 * bare show, and thumbnail show and click events. Each method builds its own JSONObject and
 * rethrows any JSONException unchecked via sneakyThrow.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class DailyLog {

    public static final DailyLog INSTANCE = new DailyLog();

    public final void logRefresh(int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("page", page);
            UtilsLog.log("daily", "refresh", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logShow() {
        UtilsLog.log("daily", "show", null);
    }

    /**
     * A null pic_id or lock is dropped by org.json's put, so the event may carry only group_name.
     * thumb_show below builds the same object.
     */
    public final void logThumbClick(String groupName, Long pic_id, Integer lock, int wpid,int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("daily", "thumb_click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logThumbShow(String groupName, Long pic_id, Integer lock, int wpid,int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("daily", "thumb_show", params);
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
