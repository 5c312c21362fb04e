package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.draratia.app.R;

/**
 * Asks the user to take the app out of battery optimisation (Android 6.0+), so the step counter
 * keeps running in the background, and opens the system's list for it.
 */
public class BatteryGuideDialog {
    public final AlertDialog dialog;

    public BatteryGuideDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_battery)
                .setMessage(R.string.battery_guide_content)
                .setPositiveButton(R.string.battery_guide_go, (d, which) -> {
                    try {
                        activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    } catch (ActivityNotFoundException ignored) {
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
