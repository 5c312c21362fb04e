/*
 * Abstract guide dialog whose close icon and start text both lead to a subclass's onViewClicked.
 */
package com.draratia.app.main.animation.drink;

import android.view.View;

import butterknife.OnClick;

import com.draratia.app.R;
import com.draratia.app.main.base.XDialog;

/**
 * 指南dialog
 */
public abstract class ReminderGuideDialog extends XDialog {

    protected ReminderGuideDialog() {
        super(null);
    }


    /**
     * Subclasses tell the two views apart by their id.
     */
    @OnClick({R.id.iv_close, R.id.tv_start})
    public abstract void onViewClicked(View view);
}
