/*
 * Completion screen shown after the fruit animation ends; it only supplies a layout and does no
 * setup.
 */
package com.draratia.app.main.animation.fruit;

import com.draratia.app.R;
import app.ui.base.BaseBindActivity;

public class EatCompleteActivity extends BaseBindActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_eat_complete;
    }

    @Override
    public void init() {

    }

}
