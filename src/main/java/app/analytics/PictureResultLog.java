/*
 * Records result-screen events under picture_result. Show and save reuse TemplateLog's parameters,
 * so they report whatever picture TemplateLog.currentPic holds at call time.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

public final class PictureResultLog {

    public static final PictureResultLog INSTANCE = new PictureResultLog();

    public final void logShow(String from) {
        UtilsLog.log("picture_result", "show", TemplateLog.INSTANCE.toParams());
    }

    public final void logOpen() {
        UtilsLog.log("picture_result", "open", null);
    }

    public final void logSave() {
        UtilsLog.log("picture_result", "save", TemplateLog.INSTANCE.toParams());
    }
}
