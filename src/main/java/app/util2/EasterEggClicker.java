/*
 * Counts rapid taps on a view and, on the fifth tap of a burst, shows a toast with fixed build
 * details and the device_id stored in UtilsMMkv.
 */
package app.util2;

import android.view.View;

import cm.lib.utils.UtilsMMkv;
import cm.logic.utils.ToastUtils;

import java.text.MessageFormat;

public class EasterEggClicker {
    public long lastClickTime = 0L;
    public int clickCount = 0;
    public void onDebugClick(View v) {
        long now = System.currentTimeMillis();
        // Taps under one second apart count as a burst; a slower tap restarts the count at 1.
        if (now - lastClickTime < 1000L) {
            clickCount = clickCount + 1;
            // Fires only on exactly the fifth tap. Taps at 0, 400, 800, 1200 and 1600 ms give
            // counts 1 to 5 and one toast, and a sixth quick tap reaches 6 and shows nothing.
            if (clickCount == 5) {
                ToastUtils.show("" + MessageFormat.format("app:{0}\nvesionCode:{1}\nversionName:{2}\napplicationId:{3}\ndeviceId:{4}",
                        "magnify_bigview_c1HWCampaign_1_release",
                        1,
                        "1.0.1",
                        "com.entire.look.daziban",
                        UtilsMMkv.getString("device_id")
                ));
            }
        } else {
            clickCount = 1;
        }
        // Updated on every tap, so the one-second window is measured between consecutive taps, not
        // from the first tap.
        lastClickTime = now;
    }
}
