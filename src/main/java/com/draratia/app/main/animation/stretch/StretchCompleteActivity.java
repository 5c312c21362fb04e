/*
 * Shows the completion screen from its layout alone, since init adds no behaviour.
 */
package com.draratia.app.main.animation.stretch;

import com.draratia.app.R;

import app.ui.base.BaseBindActivity;

public class StretchCompleteActivity extends BaseBindActivity {

    @Override
    public void init() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stretch_complete;
    }

}
