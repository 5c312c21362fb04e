/*
 * A confirmation dialog for giving up, with No, Yes and close buttons that each forward to an
 * optional callback set by the caller. onCreate inflates the layout, rounds the content container
 * and wires the buttons. onStart sets the window width to three quarters of the screen width.
 */
package com.bramerel.app.main.make;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cm.lib.utils.UtilsSize;
import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import app.util5.ViewUtils;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GiveupDialog extends CMDialog {
    /**
     * All three callbacks start as null; a tap whose callback is null does nothing, and no handler
     * dismisses the dialog itself.
     */
    public Function0<Unit> onNoClick;

    public Function0<Unit> onCloseClick;

    public Function0<Unit> onYesClick;

    public GiveupDialog(AppCompatActivity context) {
        super(context);
    }

    public final Function0<Unit> getOnNoClick() {
        return onNoClick;
    }

    public final Function0<Unit> getOnCloseClick() {
        return onCloseClick;
    }

    public final Function0<Unit> getOnYesClick() {
        return onYesClick;
    }


    public final void setOnNoClick(Function0<Unit> onNoClick) {
        this.onNoClick = onNoClick;
    }

    public final void setOnCloseClick(Function0<Unit> onCloseClick) {
        this.onCloseClick = onCloseClick;
    }

    public final void setOnYesClick(Function0<Unit> onYesClick) {
        this.onYesClick = onYesClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_up);
        // The null check guards only the corner rounding; the three buttons below are looked up
        // without a check, so the layout must contain them.
        if (findViewById(R.id.ll_content) != null) {
            ViewUtils.setCornerRadius(this.findViewById(R.id.ll_content), 10);
        }
        // Each callback is fetched when the tap happens, so its setter may be called before or
        // after the dialog is shown.
        findViewById(R.id.textNo).setOnClickListener(v -> dispatchNoClick(this, v));
        findViewById(R.id.textYes).setOnClickListener(v -> dispatchYesClick(this, v));
        findViewById(R.id.ivClose).setOnClickListener(v -> dispatchCloseClick(this, v));
    }

    public static final void dispatchNoClick(GiveupDialog dialog, View view) {
        Function0<Unit> onNoClick = dialog.getOnNoClick();
        if (onNoClick != null) {
            onNoClick.invoke();
        }
    }


    public static final void dispatchYesClick(GiveupDialog dialog, View view) {
        Function0<Unit> onYesClick = dialog.getOnYesClick();
        if (onYesClick != null) {
            onYesClick.invoke();
        }
    }


    public static final void dispatchCloseClick(GiveupDialog dialog, View view) {
        Function0<Unit> onCloseClick = dialog.getOnCloseClick();
        if (onCloseClick != null) {
            onCloseClick.invoke();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = this.getWindow();
        if (window != null) {
            Context context = window.getContext();
            // Example: a 720 px wide screen gives a 540 px wide window, with the fraction
            // truncated.
            window.getAttributes().width = (int) ((float) UtilsSize.getScreenWidth(context) * 0.75F);
        }
    }
}
