/*
 * Static helpers for the status bar: making it transparent with content laid out beneath it,
 * switching between dark and light icons, and checking the device manufacturer against a fixed
 * name. Each method reads the existing system UI flags and changes only its own bits.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Clears the translucent flag and lets the window draw the bar background itself, so the
     * transparent color set below is what shows.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // ORs the new bits into the current flags, so settings such as the light-status-bar flag
        // survive this call.
        int uiFlags = window.getDecorView().getSystemUiVisibility();
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets from changing as bars show or hide.
        uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiFlags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status-bar text and icons when dark is true, light ones when false (API 23 and later;
     * earlier versions keep light ones). Other system UI flags are kept.
     */
    public static void setDarkText(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int uiFlags = decorView.getSystemUiVisibility();
        if (dark) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            uiFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(uiFlags);
    }

    public static boolean isHuawei() {
        // The literal is the receiver, so a null manufacturer gives false instead of throwing, and
        // any letter case matches.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
