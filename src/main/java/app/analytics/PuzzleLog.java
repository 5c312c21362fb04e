/*
 * Records puzzle-screen events under puzzle: a bare show, and a click whose JSONObject names the
 * type.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PuzzleLog {

    public static final PuzzleLog INSTANCE = new PuzzleLog();

    public final void logShow() {
        UtilsLog.log("puzzle", "show", null);
    }

    public final void logClick(String type) {
        try {
            JSONObject params = new JSONObject();
            // A null type leaves the click object empty, since org.json's put removes a key set to
            // null.
            params.put("type", type);
            UtilsLog.log("puzzle", "click", params);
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
