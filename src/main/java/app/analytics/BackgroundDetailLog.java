/*
 * Records background-detail screen events: a screen show with its source, and per-picture show and
 * click events. The picture events carry the optional category and the picture's id and lock
 * value. Each method builds a fresh JSONObject and passes it to UtilsLog.log under
 * background_detail.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import com.bramerel.app.bean.HotPicBean;

import org.json.JSONObject;

public final class BackgroundDetailLog {

    public static final BackgroundDetailLog INSTANCE = new BackgroundDetailLog();

    public final void logShow(String from) {
        JSONObject obj = new JSONObject();
        UtilsJson.JsonSerialization(obj, "from", from);
        UtilsLog.log("background_detail", "show", obj);
    }

    public final void logPicShow(String categoryName, HotPicBean hotPicBean, int index) {
        JSONObject obj = new JSONObject();
        // The category key is written only when a name is given, so a null category leaves it out
        // of the event entirely.
        if (categoryName != null) {
            UtilsJson.JsonSerialization(obj, "category_name", categoryName);
        }
        // hotPicBean is read without a check, so it must not be null; both values are sent as
        // strings made by String.valueOf.
        UtilsJson.JsonSerialization(obj, "pic_id", String.valueOf(hotPicBean.getPic_id()));
        UtilsJson.JsonSerialization(obj, "lock", String.valueOf(hotPicBean.getLock()));
        UtilsLog.log("background_detail", "pic_show", obj);
    }

    public final void logPicClick(String categoryName, HotPicBean hotPicBean, int index) {
        JSONObject obj = new JSONObject();
        if (categoryName != null) {
            UtilsJson.JsonSerialization(obj, "category_name", categoryName);
        }
        UtilsJson.JsonSerialization(obj, "pic_id", String.valueOf(hotPicBean.getPic_id()));
        UtilsJson.JsonSerialization(obj, "lock", String.valueOf(hotPicBean.getLock()));
        UtilsLog.log("background_detail", "pic_click", obj);
    }
}
