/*
 * Static helpers that read this app's name, package and version, and another package's system
 * flag, through PackageManager. A failed lookup returns "", 0 or false instead of throwing.
 */
package cm.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UtilsApp {
    public static String getMyAppName(Context context) {
        // loadLabel uses the label resource and falls back to the package name when there is none.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getMyAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getMyAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getMyAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Uses the int versionCode field, 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Tests the FLAG_SYSTEM bit; a package that cannot be found counts as not a system
            // app.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package info, which is all the version getters need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
