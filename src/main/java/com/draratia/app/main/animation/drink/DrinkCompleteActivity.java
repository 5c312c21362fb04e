/*
 * Shows the completion layout that DrinkActivity opens after its animation; init adds no behavior.
 */
package com.draratia.app.main.animation.drink;

import com.draratia.app.R;

import app.ui.base.BaseBindActivity;

public class DrinkCompleteActivity extends BaseBindActivity {
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_drink_complete;
    }

    @Override
    public void init() {
        
    }
}
