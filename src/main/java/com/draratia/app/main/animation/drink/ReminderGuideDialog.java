package com.draratia.app.main.animation.drink;

import android.view.View;

import butterknife.OnClick;

import app.step.common.ui.frame.BaseFrameDialog;

/**
 * 指南dialog
 */
public abstract class ReminderGuideDialog extends BaseFrameDialog {

    protected ReminderGuideDialog() {
        super(null);
    }


    @OnClick
    public abstract void onViewClicked(View view);
}
