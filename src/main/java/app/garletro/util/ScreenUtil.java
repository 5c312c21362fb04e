/*
 * Reads the default display's metrics through the window manager to give the screen width and
 * height in pixels. If the window manager or the display is unavailable, getDisplayMetrics returns
 * a fresh DisplayMetrics whose sizes stay zero, so callers get 0.
 */
package app.garletro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕工具类/屏幕实用程序
 *
 */

@SuppressLint("StaticFieldLeak")
public final class ScreenUtil {
    public static final ScreenUtil INSTANCE = new ScreenUtil();

    /**
     * 获取屏幕高度
     */
    public final int getScreenHeight(Context context) {

        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public final int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    @SuppressLint("WrongConstant")
    public final DisplayMetrics getDisplayMetrics(Context context) {
        // 获取屏幕显示
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Display display = manager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(metrics);
            }
        }

        return metrics;
    }
}
