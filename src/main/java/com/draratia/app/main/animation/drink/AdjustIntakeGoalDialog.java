package com.draratia.app.main.animation.drink;

import android.view.View;

import butterknife.BindView;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog;
import com.warkiz.widget.IndicatorSeekBar;

import app.drink.count.DrinkCountService;
import j.q.a.e_2;
import j.q.a.f_2;

/**
 * Dialog that shows the current intake on a seek bar and records the position the user drags to in
 * selectedIntake.
 */
public class AdjustIntakeGoalDialog extends BaseDialog {

    @BindView
    public IndicatorSeekBar seekBarAdjustIntake;

    public DrinkCountService goalProvider;
    public float selectedIntake;
    public float initialIntake;

    @Override
    public void onContentInflated(View contentView) {
        // goalProvider must be assigned before the content is inflated, or this read fails.
        initialIntake = goalProvider.getAllDrinkCount();
        seekBarAdjustIntake.setProgress(initialIntake);
        seekBarAdjustIntake.setOnSeekChangeListener(new e_2() {
            @Override
            public void a(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void c(f_2 seekParams) {
                // Holds the last reported position; it stays at its default until the user moves
                // the bar.
                selectedIntake = seekParams.a;
            }

            @Override
            public void b(IndicatorSeekBar indicatorSeekBar) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_adjust_intake_goal;
    }

    @Override
    public String getDialogTitle() {
        return activity.getString(R.string.adjust_intake_goal);
    }

}
