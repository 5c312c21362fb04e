/*
 * Records template-screen events under template. setCurrentPic stores the picture in a shared
 * static field. The unlock_button, save, back, switch and customize events are sent only while a
 * picture is set, each with the group_name, pic_id and lock that toParams builds. The show event
 * needs no picture.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

import com.bramerel.app.bean.HotPicBean;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateLog {

    public static final TemplateLog INSTANCE = new TemplateLog();

    /**
     * This field is static, so PictureResultLog also reads it through toParams. It stays set until
     * setCurrentPic is called again, because no log method clears it.
     */
    public static HotPicBean currentPic = null;

    public final void setCurrentPic(HotPicBean pic) {
        currentPic = pic;
    }

    public final void logShow() {
        UtilsLog.log("template", "show", null);
    }

    public final void logUnlockButton() {
        if (currentPic == null) {
            return;
        }
        UtilsLog.log("template", "unlock_button", toParams());
    }

    public final void logSave() {
        if (currentPic == null) {
            return;
        }
        UtilsLog.log("template", "save", toParams());
    }

    public final void logBack() {
        if (currentPic == null) {
            return;
        }
        UtilsLog.log("template", "back", toParams());
    }

    public final void logSwitch() {
        if (currentPic == null) {
            return;
        }
        UtilsLog.log("template", "switch", toParams());
    }

    public final void logCustomize() {
        if (currentPic == null) {
            return;
        }
        UtilsLog.log("template", "customize", toParams());
    }

    public final JSONObject toParams() {
        try {
            JSONObject params = new JSONObject();
            // The null checks matter for callers outside this class. With no picture every value
            // is null, put drops each key, and the result is an empty object.
            params.put("group_name", currentPic == null ? null : currentPic.getGroup_name());
            params.put("pic_id", currentPic == null ? null : currentPic.getPic_id());
            params.put("lock", currentPic == null ? null : currentPic.getLock());
            return params;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // 以非受检方式重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
