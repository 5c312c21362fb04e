/*
 * Dialog wrapping the font size view. It closes on an outside touch, on the view's close request
 * or on its background click, and logs a show event each time it is created.
 */
package com.alvaza.cmmagnify.main.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.alvaza.cmmagnify.view.SetFontSizeView;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.DialogSetFontSizeBinding;
import app.stats.MainTracker;

public final class SetFontSizeDialog extends BaseDialog<DialogSetFontSizeBinding> {
    public SetFontSizeDialog(AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(true);
        getViewBinding().setFontView.setListener(new SetFontSizeView.FontSizeListener() {
            @Override
            public void onCloseRequested() {
                dismiss();
            }

            @Override
            public void onBackgroundClick() {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates the binding and runs initViews first, so the listener is already
        // attached when the event is logged.
        super.onCreate(savedInstanceState);
        MainTracker.instance.logFontSizeDialogShow();
    }

    @Override
    public DialogSetFontSizeBinding createBinding(LayoutInflater inflater) {
        DialogSetFontSizeBinding inflate = DialogSetFontSizeBinding.inflate(inflater);
        return inflate;
    }
}
