/*
 * Records the show event of the VIP dialog under vip_dialog, with no parameters.
 */
package app.analytics;

import cm.lib.utils.UtilsLog;

public final class VipDialogLog {

    public static final VipDialogLog INSTANCE = new VipDialogLog();

    public final void logShow() {
        UtilsLog.log("vip_dialog", "show", null);
    }
}
