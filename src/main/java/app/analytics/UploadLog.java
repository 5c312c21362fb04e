/*
 * Records the show and success events of the upload screen under upload, both with no parameter
 * object.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

public final class UploadLog {

    public static final UploadLog INSTANCE = new UploadLog();

    public final void logShow() {
        UtilsLog.log("upload", "show", null);
    }

    public final void logSuccess() {
        UtilsLog.log("upload", "success", null);
    }
}
