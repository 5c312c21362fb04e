/*
 * Asks the system to kill the background processes of installed non-system apps, walking the
 * package list and skipping excluded packages. A null context returns at once. The call needs the
 * kill-background-processes permission, and any exception, including the SecurityException raised
 * without it, is printed and ends the loop.
 */
package app.util5;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

import cm.lib.utils.UtilsApp;

public class BackgroundAppKiller {

    public static void killBackgroundApps(Context context) {
        if(context==null){
            return;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
            for (ApplicationInfo applicationInfo : installedApplications) {
                if (applicationInfo == null || TextUtils.isEmpty(applicationInfo.packageName)||(applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM)!=0) {
                    continue;
                }

                // Matching is by substring, so a package such as com.example.android.game is
                // skipped because it contains "android"; the name from
                // UtilsApp.getMyAppPackageName is skipped the same way.
                if (applicationInfo.packageName.contains("google")
                        || applicationInfo.packageName.contains("android")
                        || applicationInfo.packageName.contains("facebook")
                        || applicationInfo.packageName.contains(UtilsApp.getMyAppPackageName(context))) {
                    continue;
                }
                am.killBackgroundProcesses(applicationInfo.packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
