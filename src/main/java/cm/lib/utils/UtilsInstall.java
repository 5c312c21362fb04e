package cm.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UtilsInstall {
    /**
     * How long the app has been installed, in ms (0 if unknown).
     */
    public static long getInstalledTime(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return Math.max(0, System.currentTimeMillis() - installed);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
