package app.pedometer.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import app.data.AppFactory;

/**
 * Tells whether the app is in front: its process has the foreground importance, which it has while
 * one of its screens shows (a foreground service alone gives a lower importance).
 */
public class AppPreferences {
    public static final AppPreferences instance = new AppPreferences();

    public static AppPreferences getInstance() {
        return instance;
    }

    public boolean isAppForeground() {
        Context context = AppFactory.getApplication();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == android.os.Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
