/*
 * Shows a star-rating prompt, records the chosen rating, and logs show, close, submit and
 * five-star events. showFor is the guarded entry point, and onCreate binds the views, starts the
 * star animation and wires the rating bar and both buttons. Every path ends in dismiss, which
 * stops the animation and drops the rating bar reference. Any change to the rating also turns off
 * the setting that lets this dialog be shown again.
 */
package com.draratia.app.main.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;

import com.draratia.app.R;
import com.draratia.app.main.widget.StarRatingBar;

import app.data.AppFactory;
import app.settings.AppSettings;
import app.ui.frame.LifecycleDialog;

import androidx.appcompat.app.AppCompatActivity;

import app.toast.ToastUtils2;

import org.json.JSONObject;

public class RateUsDialog extends LifecycleDialog {


    @BindView(R.id.rating_bar)
    public StarRatingBar ratingBar;
    @BindView(R.id.btn_dialog_action_cancel)
    public Button btnDialogActionCancel;
    @BindView(R.id.btn_dialog_action_confirm)
    public Button btnDialogActionConfirm;

    /**
     * Last rating chosen; it stays 0 until the rating bar reports a value.
     */
    public int rating;
    public Activity activity;
    public AppSettings prefs;

    public RateUsDialog(AppCompatActivity activity) {
        super(activity, R.style.AppTheme_CustomDialog);
        this.activity = activity;
    }

    /**
     * Writes one "rate"/"click" log entry whose star value is the rating as text, so 3 becomes
     * "3".
     */
    public static void logRateClick(String type, int rating) {
        JSONObject json = new JSONObject();
        UtilsJson.JsonSerialization(json, "type", type);
        UtilsJson.JsonSerialization(json, "star", "" + rating);
        UtilsLog.log("rate", "click", json);
    }

    public static void showFor(Activity activity) {
        // Does nothing unless the activity is still live and is an AppCompatActivity, which the constructor
        // needs.
        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity) {
            new RateUsDialog((AppCompatActivity) activity).show();
        }
    }

    @Override
    public void dismiss() {
        // The animation is stopped before the base dismiss, and the field is cleared afterwards,
        // so a second dismiss skips the stop instead of calling it on a released view.
        if (ratingBar != null) {
            ratingBar.stopStarAnimation();
        }
        super.dismiss();
        ratingBar = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);
        ButterKnife.bind(this);

        UtilsLog.log("rate", "show", null);
        prefs = AppFactory.getInstance().createInstance(AppSettings.class);
        // Submit stays disabled until a star is picked, so a submit log never carries rating 0.
        btnDialogActionConfirm.setEnabled(false);

        ratingBar.startStarAnimation();
        ratingBar.setListener(rating -> {
            this.rating = rating;
            btnDialogActionConfirm.setEnabled(this.rating > 0);
            // Inside this block rating is the listener's parameter, not the field. After 200 ms
            // the show flag is cleared for any rating, and only a rating of 5 closes the dialog by
            // itself, with a "5star" log.
            ratingBar.postDelayed(() -> {
                prefs.setShowRateUsDialog(false);
                if (rating == 5) {
                    JSONObject json = new JSONObject();
                    logRateClick("5star", rating);
                    this.dismiss();
                }
            }, 200);
        });

        btnDialogActionCancel.setOnClickListener(v -> {
            dismiss();
            // Logs the field, so closing without touching the stars records 0.
            logRateClick("close", rating);
        });
        btnDialogActionConfirm.setOnClickListener(v -> {
            if (activity != null) {
                ToastUtils2.show(Toast.makeText(activity, R.string.thanks_feedback, Toast.LENGTH_LONG));
            }
            dismiss();
            logRateClick("submit", rating);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(0));
            lp.width = (int) (UtilsSize.getScreenWidth(window.getContext()) * 0.9F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

}
