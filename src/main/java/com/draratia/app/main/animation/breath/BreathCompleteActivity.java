/*
 * Shows the completion screen from its layout and does no further setup in init.
 */
package com.draratia.app.main.animation.breath;

import app.ui.base.BaseBindActivity;

import com.draratia.app.R;

public class BreathCompleteActivity extends BaseBindActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_breath_complete;
    }

    @Override
    public void init() {

    }
}
