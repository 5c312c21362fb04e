/*
 * Shows yesterday's step count as plain text in a dialog that closes when touched outside.
 */
package com.draratia.app.main.home;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draratia.app.R;

import app.data.AppFactory;
import app.stats2.StepManager;

/**
 * The yesterday summary: yesterday's step count.
 */
public class YesterdayDataDialog extends Dialog {

    public YesterdayDataDialog(AppCompatActivity activity) {
        super(activity);
        // 86400000 ms is 24 hours, so the time asked for lies one day before now. The count is
        // read once here and does not refresh while the dialog is open.
        int steps = AppFactory.getInstance().createInstance(StepManager.class)
                .getDayStepCount(System.currentTimeMillis() - 86400000L);
        TextView text = new TextView(activity);
        text.setText(steps + " " + activity.getString(R.string.steps));
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
