/*
 * Records customize-screen clicks, shows and unlock-button presses, each as a fresh JSONObject
 * passed to UtilsLog.log under customize.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class CustomizeLog {

    public static final CustomizeLog INSTANCE = new CustomizeLog();

    public final void logClick(String type, String object) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type).put("object", object);
            UtilsLog.log("customize", "click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logShow(String from) {
        try {
            JSONObject params = new JSONObject();
            params.put("from", from);
            UtilsLog.log("customize", "show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void logUnlockButton(String type, String jsonName, String object, Long picId, Integer lock) {
        try {
            JSONObject params = new JSONObject();
            // jsonName picks the key for object. org.json's put drops a key whose value is null,
            // so a null picId or lock is left out rather than sent.
            params.put("type", type).put(jsonName, object).put("pic_id", picId).put("lock", lock);
            UtilsLog.log("customize", "unlock_button", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the original JSONException propagate unchanged. The
        // RuntimeException return type only lets callers write throw, so each catch block ends the
        // method.
        throw (T) thrown;
    }
}
