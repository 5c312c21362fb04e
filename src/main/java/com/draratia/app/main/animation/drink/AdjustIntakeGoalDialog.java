/*
 * Dialog that lets the user pick a daily intake goal with a seek bar. When the content is
 * inflated, it reads the current total from goalProvider and places the thumb there. From then on,
 * selectedIntake follows the thumb while the user drags.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;

import butterknife.BindView;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog;
import com.warkiz.widget.IndicatorSeekBar;

import app.drink.count.DrinkCountService;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class AdjustIntakeGoalDialog extends BaseDialog {

    @BindView(R.id.seek_bar_adjust_intake)
    public IndicatorSeekBar seekBarAdjustIntake;

    /**
     * Must be assigned before the content is inflated, since onContentInflated reads it at once.
     */
    public DrinkCountService goalProvider;
    /**
     * Stays at 0 until the user actually drags; it is not seeded from initialIntake.
     */
    public float selectedIntake;
    public float initialIntake;

    @Override
    public void onContentInflated(View contentView) {
        initialIntake = goalProvider.getAllDrinkCount();
        seekBarAdjustIntake.setProgress(initialIntake);
        seekBarAdjustIntake.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

            }

            @Override
            public void onSeeking(SeekParams seekParams) {
                selectedIntake = seekParams.progressFloat;
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {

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
