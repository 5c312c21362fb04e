/*
 * Sends named events to UtilsLog under the category each subclass returns; logEvent is logWithData
 * with null data.
 */
package app.stats;

import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public abstract class BaseTracker {
    public abstract String getCategory();
    public final void logEvent(String key2) {
        logWithData(key2, null);
    }
    public final void logWithData(String key2, JSONObject data) {
        UtilsLog.log(getCategory(), key2, data);
    }
}
