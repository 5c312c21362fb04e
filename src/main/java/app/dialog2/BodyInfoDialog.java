/*
 * Builds a dialog with two number fields prefilled from the current settings; on OK each field is
 * parsed on its own and only a positive value is written back. Both fields go through number(),
 * which turns blank or unparsable text into 0, so the positive check also drops bad input. Height
 * is cut to whole centimetres before its check.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draratia.app.R;

import app.analytics2.SettingLogger;
import app.data.AppFactory;
import app.settings.AppSettings;

/**
 * Height (cm) and weight (kg), which the distance and calorie rules of AppSettings use. Saving
 * stores each value given and, once one is stored, marks them as set (the settings screen's red
 * dot goes); a field left empty or at 0 keeps its old value.
 */
public class BodyInfoDialog {
    public final AlertDialog dialog;
    public final EditText etHeight;
    public final EditText etWeight;

    public BodyInfoDialog(Activity activity) {
        // The OK listener captures this settings object, so stored values are read once here for
        // the prefill and written later, when the button is pressed.
        AppSettings settings = AppFactory.getInstance().createInstance(AppSettings.class);
        etHeight = field(activity, R.string.body_height, String.valueOf(settings.getUserHeight()), InputType.TYPE_CLASS_NUMBER);
        // Only weight accepts a decimal point; number() still handles any text it cannot parse.
        etWeight = field(activity, R.string.body_weight, String.valueOf(settings.getUserWeight()),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(etHeight);
        content.addView(etWeight);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.setting_height_weight)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // The cast drops the fraction: 175.9 becomes 175, and 0.5 becomes 0, which the
                    // check below then skips.
                    int height = (int) number(etHeight);
                    float weight = number(etWeight);
                    if (height > 0) {
                        settings.setUserHeight(height);
                        SettingLogger.logHeightSetting(String.valueOf(height), 0);
                        // The flag is only ever set to true here, so a dialog saved with both
                        // fields empty or 0 leaves it as it was.
                        settings.setHeightWeightSet(true);
                    }
                    if (weight > 0) {
                        settings.setUserWeight(weight);
                        SettingLogger.logWeightSetting(weight, 0);
                        settings.setHeightWeightSet(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static EditText field(Activity activity, int hint, String value, int inputType) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setText(value);
        return field;
    }

    /**
     * Trims spaces first; "abc" or an empty field gives 0 instead of throwing.
     */
    private static float number(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void show() {
        dialog.show();
    }
}
