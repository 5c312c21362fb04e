/*
 * Gives BaseDialog the title string and layout resource for the dialog that exits the breathing
 * session.
 */
package com.draratia.app.main.animation.breath;

import com.draratia.app.R;
import com.draratia.app.main.base.BaseDialog;

public class ExitBreathDialog extends BaseDialog {

    @Override
    public String getDialogTitle() {
        return activity.getString(R.string.exit_breath_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit_breath;
    }
}
