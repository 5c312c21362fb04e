/*
 * Shows a confirm-or-cancel exit dialog and reports the user's choice to an optional callback.
 * onCreate inflates the layout and gives each button its own click handler, and onStart sizes the
 * window. Each click dismisses the dialog before passing a fixed code to listener.
 */
package com.draratia.app.main.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cm.lib.utils.UtilsSize;
import cm.lib.view.CMDialog;

import com.draratia.app.R;

public class ExitProgramDialog extends CMDialog {

    /**
     * Optional receiver of the button result; when it is null the dialog still closes but nothing
     * is notified.
     */
    public ExitListener listener;

    protected ExitProgramDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_program);
        ButterKnife.bind(this);

        findViewById(R.id.tv_cancel).setOnClickListener(new ExitClickListener());
        findViewById(R.id.tv_confirm).setOnClickListener(new ExitClickListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 83% of the screen width, truncated by the int cast, so a 1080 px screen
            // gives 896 px.
            lp.width = (int) (UtilsSize.getScreenWidth(window.getContext()) * 0.83F);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Buttons are told apart by view id, so one handler class serves both, and a click
            // from any other id does nothing.
            switch (v.getId()) {
                // Cancel reports -2 and confirm reports -1, and dismiss runs first in both cases,
                // so the callback runs while the dialog is already closing.
                case R.id.tv_cancel:
                    dismiss();
                    if (listener != null) {
                        listener.onResult(-2);
                    }
                    break;
                case R.id.tv_confirm:
                    dismiss();
                    if (listener != null) {
                        listener.onResult(-1);
                    }
                    break;
            }
        }
    }

    public interface ExitListener {
        void onResult(int result);
    }
}
