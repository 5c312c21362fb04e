/*
 * Builds a dialog whose frame is shared and whose body comes from a subclass. onCreate sets the
 * base layout and inflates getLayoutId() into its content frame. It then binds the title view,
 * which is hidden when getDialogTitle() is empty, and hands the body to onContentInflated. onStart
 * sizes the window. Each button dismisses the dialog and reports DialogInterface.BUTTON_NEGATIVE
 * or BUTTON_POSITIVE through the public listener field, except that confirm does nothing while
 * isConfirmable() returns false.
 */
package com.draratia.app.main.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.lib.utils.UtilsSize;
import cm.lib.view.CMDialog;

import com.draratia.app.R;

public abstract class BaseDialog extends CMDialog {
    public interface OnActionListener {
        void onAction(int action);
    }

    public Activity activity;

    @BindView(R.id.tv_dialog_title)
    public TextView tvDialogTitle;

    protected BaseDialog() {
        super(null);
    }

    public abstract int getLayoutId();

    public abstract String getDialogTitle();

    /**
     * Subclasses return false to keep the dialog open: a confirm click is then ignored, with no
     * dismiss and no callback.
     */
    public boolean isConfirmable() {
        return true;
    }

    public OnActionListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base);
        FrameLayout flyContent = findViewById(R.id.fly_dialog_content);
        // Inflating with the frame as parent but attachToRoot false lets the body's layout params
        // resolve against the FrameLayout before it is added by hand on the next line.
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), flyContent, false);
        flyContent.addView(content);

        // Binding runs only after the body is added, so views from both the base layout and the
        // inflated body are in the hierarchy when they are looked up.
        ButterKnife.bind(this);

        String dialogTitle = getDialogTitle();
        // A null or empty title hides the header with GONE, so it takes no space.
        if (TextUtils.isEmpty(dialogTitle)) {
            tvDialogTitle.setVisibility(View.GONE);
        } else {
            tvDialogTitle.setText(dialogTitle);
        }
        onContentInflated(content);
        findViewById(R.id.btn_dialog_action_cancel).setOnClickListener(new ButtonClickListener());
        findViewById(R.id.btn_dialog_action_confirm).setOnClickListener(new ButtonClickListener());
    }

    public void onContentInflated(View content) {

    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 83% of the screen width, truncated to whole pixels: a 1080 px screen
            // gives 896 px.
            lp.width = (int) (UtilsSize.getScreenWidth(window.getContext()) * 0.83F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dialog_action_confirm:
                    // The dialog is dismissed before the listener runs, and a missing listener
                    // still lets the dialog close.
                    if (isConfirmable()) {
                        dismiss();
                        if (getListener(BaseDialog.this) != null) {
                            listener.onAction(DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                    break;
                case R.id.btn_dialog_action_cancel:
                    dismiss();
                    if (getListener(BaseDialog.this) != null) {
                        listener.onAction(DialogInterface.BUTTON_NEGATIVE);
                    }
                    break;
            }
        }
    }

    public static OnActionListener getListener(BaseDialog dialog) {
        return dialog.listener;
    }
}
