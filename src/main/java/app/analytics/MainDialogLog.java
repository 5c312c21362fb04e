/*
 * Records show, click and close events of the main dialog; all three share the parameter object
 * that toParams builds from an integer type code.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public final class MainDialogLog {

    public static final MainDialogLog INSTANCE = new MainDialogLog();

    public final void logClick(int type) {
        UtilsLog.log("main_dialog", "click", toParams(type));
    }

    public final void logClose(int type) {
        UtilsLog.log("main_dialog", "close", toParams(type));
    }

    public final void logShow(int type) {
        UtilsLog.log("main_dialog", "show", toParams(type));
    }

    public final JSONObject toParams(int type) {
        JSONObject obj = new JSONObject();
        String typeName;
        // Codes 0, 1, 2, 4 and 5 have names; 3 and any other code fall to default and send an
        // empty type. So toParams(2) gives type puzzle and toParams(3) gives an empty string.
        switch (type) {
            case 0:
                typeName = "comic";
                break;
            case 1:
                typeName = "cutout";
                break;
            case 2:
                typeName = "puzzle";
                break;
            case 4:
                typeName = "edit";
                break;
            case 5:
                typeName = "group_photo";
                break;
            default:
                typeName = "";
                break;
        }
        UtilsJson.JsonSerialization(obj, "type", typeName);
        return obj;
    }
}
