/*
 * Records the settings entry and the per-picture show and click events of the me screen; the two
 * picture events share parameters built by toParams.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import com.bramerel.app.bean.HotPicBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class MeLog {

    public static final MeLog INSTANCE = new MeLog();

    public final void logSetting() {
        UtilsLog.log("me", "setting", null);
    }

    public final void logPicShow(HotPicBean item) {
        UtilsLog.log("me", "pic_show", toParams(item));
    }

    public final void logPicClick(HotPicBean item) {
        UtilsLog.log("me", "pic_click", toParams(item));
    }

    /**
     * item must not be null, because its getters are called directly. Any getter returning null
     * drops its key under org.json's put, and a JSONException is rethrown unchecked.
     */
    public final JSONObject toParams(HotPicBean item) {
        try {
            JSONObject params = new JSONObject();
            params.put("group_name", item.getGroup_name());
            params.put("pic_id", item.getPic_id());
            params.put("lock", item.getLock());
            return params;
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
