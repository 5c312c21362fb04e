/*
 * Reports a click on the Daily page as a "daily"/"click_item" event whose payload carries the
 * click type and the source page.
 */
package app.analytics2;

import cm.lib.utils.UtilsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily页面点击事件日志记录器
 */
public class DailyLogger {

    /**
     * 记录Daily页面点击事件
     *
     * @param type 点击类型
     * @param from 来源页面
     */
    public static void logDailyClick(String type, String from) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilsLog.log("daily", "click_item", object);
    }
}
