/*
 * Logs changes made on the settings screen, mapping each picker's selected index to a unit value
 * before sending. Unit, height, weight and notification-settings events share the "setting"
 * category. Notification toggles are logged under "notification", with the toggle kind as the
 * event name.
 */
package app.analytics2;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

/**
 * 设置页面事件日志记录器
 */
public class SettingLogger {

    /**
     * 记录单位设置变更
     *
     * @param selectedIndex 选择的索引（1: mile，其他: km）
     */
    public static void logUnitSetting(int selectedIndex) {
        // Only index 1 maps to "mile"; 0, 2 and any other index are reported as "km".
        String unit = selectedIndex == 1 ? "mile" : "km";
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "unit", unit);
        UtilsLog.log("setting", "unit", object);
    }

    /**
     * 记录身高设置变更
     *
     * @param text        身高数值
     * @param selectedIndex 选择的单位索引
     */
    public static void logHeightSetting(String text, int selectedIndex) {
        // The initial 0 is always overwritten: index 1 gives unit code 2 and any other index gives
        // 1, so ("170", 0) logs text=170, unit=1.
        int unit = 0;
        if (selectedIndex == 1) {
            unit = 2;
        } else {
            unit = 1;
        }
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "text", String.valueOf(text));
        UtilsJson.JsonSerialization(object, "unit", String.valueOf(unit));
        UtilsLog.log("setting", "height", object);
    }

    /**
     * 记录体重设置变更
     *
     * @param text        体重数值
     * @param selectedIndex 选择的单位索引
     */
    public static void logWeightSetting(float text, int selectedIndex) {
        int unit = selectedIndex == 1 ? 2 : 1;
        JSONObject object = new JSONObject();
        // The float is written in Java's default form, so 65.5f becomes "65.5" and 70f becomes
        // "70.0"; the unit code follows the same 1→2, else→1 rule as height.
        UtilsJson.JsonSerialization(object, "text", String.valueOf(text));
        UtilsJson.JsonSerialization(object, "unit", String.valueOf(unit));
        UtilsLog.log("setting", "weight", object);
    }

    /**
     * 记录通知开关变更
     *
     * @param position 位置（0: switch，其他: bar）
     * @param isOn     开关状态
     */
    public static void logNotificationSwitch(int position, boolean isOn) {
        JSONObject object = new JSONObject();
        UtilsJson.JsonSerialization(object, "action", isOn ? "open" : "close");
        // Position 0 sends the event "switch" and any other position sends "bar"; the payload
        // holds only open or close.
        String switchType = position == 0 ? "switch" : "bar";
        UtilsLog.log("notification", switchType, object);
    }

    /**
     * 记录通知设置页面展示
     */
    public static void logNotificationSettingShow() {
        UtilsLog.log("setting", "notification", null);
    }
}
