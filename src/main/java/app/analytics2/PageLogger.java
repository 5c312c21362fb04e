/*
 * Logs page display events, each as a "show" event whose category names the page. The main,
 * setting and trends views send no payload. The achievement and level views attach the page they
 * were opened from under "from".
 */
package app.analytics2;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * 页面展示事件日志记录器
 */
public class PageLogger {

    /**
     * 记录主页面展示
     */
    public static void logMainShow() {
        // A null payload means the event carries only its category and name.
        UtilsLog.log("main", "show", null);
    }

    /**
     * 记录设置页面展示
     */
    public static void logSettingShow() {
        UtilsLog.log("setting", "show", null);
    }

    /**
     * 记录趋势页面展示
     */
    public static void logTrendsShow() {
        UtilsLog.log("trends", "show", null);
    }

    /**
     * 记录成就页面展示
     *
     * @param from 来源
     */
    public static void logAchievementShow(String from) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "from", from);
        UtilsLog.log("achievement", "show", object);
    }

    /**
     * 记录等级页面展示
     *
     * @param from 来源
     */
    public static void logLevelShow(String from) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "from", from);
        UtilsLog.log("level", "show", object);
    }
}
