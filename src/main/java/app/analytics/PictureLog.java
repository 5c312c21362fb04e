/*
 * Records events of the picture screen under the picture category through static methods. Some
 * events carry no parameters (show, replace, and entries to tools such as comic, edit or cutout).
 * Others build a JSONObject with a page, a type, or a picture's group or category, id and lock.
 * Each JSONException from put is rethrown unchecked via sneakyThrow.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class PictureLog {

    public static final PictureLog INSTANCE = new PictureLog();

    public static final void logRefresh(int page) {
        try {
            JSONObject params = new JSONObject();
            params.put("page", page);
            UtilsLog.log("picture", "refresh", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logAdd(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            UtilsLog.log("picture", "add", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logReplace() {
        UtilsLog.log("picture", "replace", null);
    }

    /**
     * exit takes a type string chosen by the caller; a null type leaves the parameter object
     * empty.
     */
    public static final void logExit(String type) {
        try {
            JSONObject params = new JSONObject();
            params.put("type", type);
            UtilsLog.log("picture", "exit", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logShow() {
        UtilsLog.log("picture", "show", null);
    }

    public static final void logCoverShow(String groupName, Long pic_id, Integer lock, String type) {
        try {
            JSONObject params = new JSONObject();
            // Chained put calls return the same object, so type is added to it on the next line. A
            // null pic_id or lock is dropped by put rather than stored as null.
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            params.put("type", type);
            UtilsLog.log("picture", "cover_show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logCoverClick(String groupName, Long pic_id, Integer lock) {
        try {
            JSONObject params = new JSONObject();
            // cover_click carries the same three keys as cover_show but no type.
            params.put("group_name", groupName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("picture", "cover_click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * This and the following parameterless methods each log one fixed action under picture with a
     * null parameter object.
     */
    public static final void logComic() {
        UtilsLog.log("picture", "comic", null);
    }

    public static final void logEdit() {
        UtilsLog.log("picture", "edit", null);
    }

    public static final void logGroupPhoto() {
        UtilsLog.log("picture", "group_photo", null);
    }

    public static final void logCutout() {
        UtilsLog.log("picture", "cutout", null);
    }

    public static final void logPuzzle() {
        UtilsLog.log("picture", "puzzle", null);
    }

    public static final void logMe() {
        UtilsLog.log("picture", "me", null);
    }

    /**
     * Unlike the cover events, this keys the picture by category_name and adds an event value
     * given by the caller. The action name backgroup_show is sent exactly as written.
     */
    public static final void logBackgroupShow(String categoryName, Long pic_id, Integer lock, String event) {
        try {
            JSONObject params = new JSONObject();
            params.put("category_name", categoryName).put("pic_id", pic_id).put("lock", lock);
            params.put("event", event);
            UtilsLog.log("picture", "backgroup_show", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logBackgroupClick(String categoryName, Long pic_id, Integer lock) {
        try {
            JSONObject params = new JSONObject();
            // backgroup_click carries category_name, pic_id and lock but no event; a null
            // categoryName drops that key from the object.
            params.put("category_name", categoryName).put("pic_id", pic_id).put("lock", lock);
            UtilsLog.log("picture", "backgroup_click", params);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public static final void logBlur() {
        UtilsLog.log("picture", "blur", null);
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
