/*
 * Shows the two units as a single-choice list with the stored unit checked, then stores and logs
 * the tapped index before closing.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;

import com.draratia.app.R;

import app.analytics2.SettingLogger;
import app.data.AppFactory;
import app.settings.AppSettings;

/**
 * Chooses the distance unit: 0 kilometres, 1 miles (user_distance_unit). The settings' listeners
 * (the step tab's distance and unit) follow the stored value.
 */
public class UnitDialog {
    public final AlertDialog dialog;

    public UnitDialog(Activity activity) {
        AppSettings settings = AppFactory.getInstance().createInstance(AppSettings.class);
        String[] items = {activity.getString(R.string.unit_km), activity.getString(R.string.unit_miles)};
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_unit)
                .setSingleChoiceItems(items, settings.getDistanceUnit(), (d, which) -> {
                    settings.setDistanceUnit(which);
                    SettingLogger.logUnitSetting(which);
                    // Dismissing here closes the dialog on the first tap, with no OK button
                    // needed.
                    d.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
