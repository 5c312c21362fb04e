/*
 * Reads screen width, display metrics and status bar height from a Context, and switches the flags
 * that hide the navigation bar on a Window.
 */
package app.util5;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen utilities 屏幕相关的工具类
 */
public final class ScreenUtils2 {
    /**
     * 获取当前屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }


    public static DisplayMetrics getDisplayMetrics(Context context) {
        // Uses the WindowManager's default display, so the width is in pixels as reported by
        // Display.getMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }


    /**
     * 获取状态栏高度
     *
     * @param context 调用该方法的上下文
     * @return 状态栏的高度值
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, which leaves the
        // result at 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * 设置导航栏隐藏相关的系统 UI 标志
     */
    public static void setFullScreen(Window window, boolean isFullScreen) {
        // Only the three navigation bar flags are changed; the mask and the OR keep any other
        // system UI flags already set on the decor view.
        View decorView = window.getDecorView();
        if (isFullScreen) {
            // 清除隐藏导航栏的标志
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        } else {
            // 设置隐藏导航栏的标志
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
        }
    }

}
