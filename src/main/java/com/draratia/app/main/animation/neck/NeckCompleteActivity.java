/*
 * Completion screen opened by NeckActivity after its animation ends; it only supplies a layout and
 * does no setup.
 */
package com.draratia.app.main.animation.neck;

import com.draratia.app.R;
import app.ui.base.BaseBindActivity;

public class NeckCompleteActivity extends BaseBindActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_neck_complete;
    }

    @Override
    public void init() {

    }

}
