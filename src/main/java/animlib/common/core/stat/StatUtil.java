package animlib.common.core.stat;

import android.content.Context;

import cm.lib.utils.UtilsLog;

/**
 * Analytics of the animation library: one named event.
 */
public final class StatUtil {
    private StatUtil() {
    }

    public static void logEvent(Context context, String event) {
        UtilsLog.log("animation", event, null);
    }
}
