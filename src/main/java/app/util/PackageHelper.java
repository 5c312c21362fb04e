/*
 * Queries the PackageManager of the application held by AnimFactory. It counts launcher
 * activities, lists installed packages and finds the first system app that handles a given intent
 * action.
 */
package app.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Telephony;

import anim.core.AnimFactory;

import cm.lib.utils.UtilsApp;

import java.util.List;

public final class PackageHelper {
  public static final PackageHelper INSTANCE = new PackageHelper();

  /**
   * This counts matching activities, not packages, so an app with two launcher entries adds two.
   */
  public static final int countLauncherApps(PackageManager pm) {
    return pm.queryIntentActivities(new Intent().addCategory("android.intent.category.LAUNCHER").setAction("android.intent.action.MAIN"), 0).size();
  }

  public static final List<PackageInfo> listInstalledPackages() {
    findSystemAppForAction("android.intent.action.DIAL");
    Telephony.Sms.getDefaultSmsPackage(AnimFactory.getApplication());
    PackageManager packageManager = AnimFactory.getApplication().getPackageManager();
    List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
    return installedPackages;
  }

  /**
   * Returns the first handler in query order whose package UtilsApp reports as a system app. Null
   * entries and entries without activityInfo are skipped, and null comes back when the list is
   * null or nothing matches.
   */
  public static final String findSystemAppForAction(String action) {
    PackageManager packageManager = AnimFactory.getApplication().getPackageManager();
    Intent intent = new Intent();
    intent.setAction(action);
    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
    if (list == null) {
      return null;
    }
    for (ResolveInfo info : list) {
      if (info == null) {
        continue;
      }
      ActivityInfo activityInfo = info.activityInfo;
      if (activityInfo == null) {
        continue;
      }
      String packageName = activityInfo.packageName;
      if (UtilsApp.isSystemApp(AnimFactory.getApplication(), packageName)) {
        return packageName;
      }
    }
    return null;
  }
}
