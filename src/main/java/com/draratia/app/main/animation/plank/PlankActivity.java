/*
 * Plank timer screen that acts as the TimerView of a TimerPresenter: init attaches itself, and the
 * finish button calls presenter.finish. The TimerView callbacks receive the timer text, a best
 * time and, through setDuration, the final duration. setDuration marks the run as finished, opens
 * PlankCompleteActivity with the elapsed time and records a "pull_plank" entry when the duration
 * isn't 0. Leaving without finishing records the entry in onStop instead, and the presenter is
 * reset on every stop and when the screen finishes.
 */
package com.draratia.app.main.animation.plank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cm.lib.utils.UtilsLog;

import com.draratia.app.R;
import app.data.AppFactory;
import app.data.health.HealthEntryService;
import app.timer.TimerPresenter;
import app.timer.TimerView;
import com.model.base.view.MyToolbar;
import app.ui.base.BaseViewActivity;

public class PlankActivity extends BaseViewActivity implements TimerView {

    public TimerPresenter presenter;
    @BindView(R.id.bt_finish)
    public Button btFinish;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_best_time)
    public TextView tvBestTime;
    @BindView(R.id.tool_bar)
    public MyToolbar toolBar;
    /**
     * Set in setDuration before finish, so the onStop that follows does not record a second entry.
     */
    public boolean finished;

    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PlankActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plank;
    }

    @Override
    public void setTimerText(String value) {
        // Empty text is ignored, so the previous value stays shown.
        if (!TextUtils.isEmpty(value) && tvTime != null) {
            tvTime.setText(value);
        }

    }

    @Override
    public void setDateRange(long min, long sec) {
        if (min > 60 || sec > 60) {

        } else {
            tvBestTime.setText(buildBestTimeText(min, sec));
        }
    }

    public String getStringById(int resId) {
        return getString(resId);
    }

    /**
     * Builds "最佳时长: <min> 分 <sec> 秒 " with the numbers bold and the units at 85% size; 6 is the
     * length of "最佳时长: " and the other offsets are lengths of growing prefixes. Example: for min 3
     * and sec 25, bold covers 6–7 and 10–12, and small covers 7–10 and 12–15.
     */
    public final SpannableString buildBestTimeText(long min, long sec) {
        String origin = "最佳时长: " + min + " 分 " + sec + " 秒 ";
        SpannableString spannableString = new SpannableString(origin);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, ("最佳时长: " + min).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), ("最佳时长: " + min + " 分 ").length(), ("最佳时长: " + min + " 分 " + sec).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), ("最佳时长: " + min).length(), ("最佳时长: " + min + " 分 ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.85f), ("最佳时长: " + min + " 分 " + sec).length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void init() {
        super.init();
        presenter = AppFactory.getInstance().createInstance(TimerPresenter.class);
        // The close button goes through onBackPressed, so both exits take the same path.
        toolBar.setOnClickCloseListener(v -> onBackPressed());
        btFinish.setOnClickListener(v -> presenter.finish());
        presenter.attachView(this);
        UtilsLog.log("plank", "start", null);
    }

    @Override
    public void onBackPressed() {
        onLayoutReady();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets only when the activity is going away, not on a temporary pause.
        if (isFinishing() && presenter != null) {
            presenter.reset();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!finished) {
            HealthEntryService service = AppFactory.getInstance().createInstance(HealthEntryService.class);
            if (service != null) {
                service.recordPull("pull_plank", 1);
            }
        }
        // The reset runs on every stop, whether the run finished or not.
        if (presenter != null) {
            presenter.reset();
        }
    }

    @Override
    public void setDuration(int duration) {
        finished = true;
        UtilsLog.log("plank", "finish", null);
        // The elapsed time is read from the presenter before finish, since the later onPause
        // resets it.
        PlankCompleteActivity.launch(this, presenter.getElapsedMillis());
        if (duration != 0) {
            HealthEntryService service = AppFactory.getInstance().createInstance(HealthEntryService.class);
            if (service != null) {
                service.recordPull("pull_plank", 1);
            }
        }
        onDataReady();
        finish();
    }

}
