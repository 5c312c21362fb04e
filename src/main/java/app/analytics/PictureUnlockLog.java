/*
 * Records a picture unlock under the picture category with action unlock, giving the group, the id
 * and the source.
 */
package app.analytics;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;

import org.json.JSONObject;

public final class PictureUnlockLog {

    public static final PictureUnlockLog INSTANCE = new PictureUnlockLog();

    public final void logUnlock(String groupName, Long pic_id, String from) {
        JSONObject obj = new JSONObject();
        // String.valueOf turns a null groupName or pic_id into the text "null", so both keys still
        // receive a string.
        UtilsJson.JsonSerialization(obj, "group_name", String.valueOf(groupName));
        UtilsJson.JsonSerialization(obj, "pic_id", String.valueOf(pic_id));
        UtilsJson.JsonSerialization(obj, "from", from);
        UtilsLog.log("picture", "unlock", obj);
    }
}
