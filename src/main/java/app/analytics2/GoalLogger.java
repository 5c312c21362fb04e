/*
 * Reports a goal change as a "goal"/"change" event.
 */
package app.analytics2;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * 目标相关事件日志记录器
 */
public class GoalLogger {

    /**
     * 记录目标修改事件
     *
     * @param text      入口来源
     * @param newGoal   新的目标值
     */
    public static void logGoalChange(String text, int newGoal) {
        JSONObject object = new JSONObject();
        // The text argument goes under "from" and the new goal, as a decimal string, goes under
        // "text", so ("home", 3000) yields from=home, text=3000.
        UtilsJson.JsonSerialization(object, "from", text);
        UtilsJson.JsonSerialization(object, "text", String.valueOf(newGoal));
        UtilsLog.log("goal", "change", object);
    }
}
