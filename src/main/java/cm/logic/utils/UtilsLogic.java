package cm.logic.utils;

import android.content.Context;

public class UtilsLogic {
    /**
     * The install channel, from CMInitConfig.
     */
    public static String sChannel = "";
    public static boolean sIsLocalLogOn;

    /**
     * Whether the SDK's own debug logging is written on the device.
     */
    public static void setIsLocalLogOn(Context context, boolean on) {
        sIsLocalLogOn = on;
    }
}
