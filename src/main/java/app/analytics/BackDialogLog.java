/*
 * Records back-dialog analytics. Each of the three public log methods builds the same parameter
 * object from a HotPicBean through toParams. It then passes that object to UtilsLog.log under the
 * category back_dialog, with its own action name.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import com.bramerel.app.bean.HotPicBean;

import org.json.JSONObject;

public final class BackDialogLog {

    public static final BackDialogLog INSTANCE = new BackDialogLog();

    public final void logClick(HotPicBean bean) {
        UtilsLog.log("back_dialog", "click", toParams(bean));
    }

    public final void logShow(HotPicBean bean) {
        UtilsLog.log("back_dialog", "show", toParams(bean));
    }

    public final void logClose(HotPicBean bean) {
        UtilsLog.log("back_dialog", "close", toParams(bean));
    }

    /**
     * A null bean is allowed: each of the three fields is then passed to JsonSerialization as null
     * instead of being read from the bean.
     */
    public final JSONObject toParams(HotPicBean bean) {
        JSONObject obj = new JSONObject();
        UtilsJson.JsonSerialization(obj, "group_name", bean == null ? null : bean.getGroup_name());
        UtilsJson.JsonSerialization(obj, "pic_id", bean == null ? null : bean.getPic_id());
        UtilsJson.JsonSerialization(obj, "lock", bean == null ? null : bean.getLock());
        return obj;
    }
}
