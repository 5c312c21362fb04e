package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;

import com.draratia.app.R;

import app.analytics2.GoalLogger;
import app.data.AppFactory;
import app.settings.AppSettings;

/**
 * Chooses the daily step goal: a tap on a goal stores it as plan_step (the settings' listeners, the
 * ring and the ongoing notification follow) and logs where the change came from.
 */
public class GoalDialog {
    public static final int[] GOALS = {2000, 4000, 6000, 8000, 10000, 12000, 15000, 20000};

    public final AlertDialog dialog;

    public GoalDialog(Activity activity, String from) {
        AppSettings settings = AppFactory.getInstance().createInstance(AppSettings.class);
        String[] items = new String[GOALS.length];
        int checked = -1;
        for (int i = 0; i < GOALS.length; i++) {
            items[i] = GOALS[i] + " " + activity.getString(R.string.steps);
            if (GOALS[i] == settings.getPlanStep()) {
                checked = i;
            }
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.daily_goal)
                .setSingleChoiceItems(items, checked, (d, which) -> {
                    settings.setPlanStep(GOALS[which]);
                    GoalLogger.logGoalChange(from, GOALS[which]);
                    d.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
