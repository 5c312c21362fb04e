package app.garletro.common.permission;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Screen brightness of one window, as the camera magnifier's brightness bar sets it.
 */
public final class BrightnessHelper {

    private BrightnessHelper() {
    }

    /**
     * Sets the window's own brightness from a bar value 0..100 (0 darkest, 100 brightest); the
     * system brightness setting is left alone.
     */
    public static void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(lp);
    }
}
