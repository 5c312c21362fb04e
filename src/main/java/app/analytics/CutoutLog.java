/*
 * Records cutout-screen events through UtilsLog.log under cutout. The show event is two-step:
 * setFrom stores a source in the shared static pendingFrom, and a later logShow sends it once and
 * clears it.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class CutoutLog {

    public static final CutoutLog INSTANCE = new CutoutLog();

    /**
     * Holds the source for the next show event; null means no show event is pending.
     */
    public static String pendingFrom = null;

    public static final void logClick(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            UtilsLog.log("cutout", "click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A cutout event named by the action alone, with no parameters (for example "main_fail" when
     * the automatic cut-out finds no person).
     */
    public static final void log(String action) {
        UtilsLog.log("cutout", action, null);
    }

    public static final void setFrom(String from) {
        pendingFrom = from;
    }

    public static final void logShow() {
        try {
            // Without a pending source nothing is logged. For example, setFrom("home") followed by
            // two logShow calls yields one show event with from set to home.
            if (pendingFrom == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("from", pendingFrom);
            UtilsLog.log("cutout", "show", params);

            // 置空，防止多次调用
            pendingFrom = null;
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
