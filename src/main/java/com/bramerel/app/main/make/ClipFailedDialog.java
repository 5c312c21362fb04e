/*
 * A dialog shown when a clip fails, with No, Yes and see-teach buttons that each forward to an
 * optional callback set by the caller. onCreate inflates the layout, rounds the window corners and
 * wires each button through a static dispatch method. onStart then sets the window width to three
 * quarters of the screen width.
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

public final class ClipFailedDialog extends CMDialog {

    /**
     * Each callback is null until set; a tap whose callback is null does nothing, and no handler
     * dismisses the dialog itself.
     */
    public Function0<Unit> onNoClick;

    public Function0<Unit> onYesClick;

    public Function0<Unit> onSeeTeachClick;

    public ClipFailedDialog(AppCompatActivity context) {
        super(context);
    }

    public final Function0<Unit> getOnNoClick() {
        return onNoClick;
    }

    public final Function0<Unit> getOnYesClick() {
        return onYesClick;
    }

    public final Function0<Unit> getOnSeeTeachClick() {
        return onSeeTeachClick;
    }

    public final void setOnNoClick(Function0<Unit> onNoClick) {
        this.onNoClick = onNoClick;
    }

    public final void setOnYesClick(Function0<Unit> onYesClick) {
        this.onYesClick = onYesClick;
    }


    public final void setOnSeeTeachClick(Function0<Unit> onSeeTeachClick) {
        this.onSeeTeachClick = onSeeTeachClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clip_faild_tips);
        final Window window = getWindow();
        if (window != null) {
            final View view = window.getDecorView();
            ViewUtils.setCornerRadius(view, 10);
        }
        // The listeners read the callback through its getter at tap time, so a setter called after
        // the dialog is shown still takes effect.
        findViewById(R.id.textNo).setOnClickListener(v -> dispatchNoClick(this, v));
        findViewById(R.id.textYes).setOnClickListener(v -> dispatchYesClick(this, v));
        findViewById(R.id.tvSeeTeach).setOnClickListener(v -> dispatchSeeTeachClick(this, v));
    }

    /**
     * Looks up the current callback when the tap happens and invokes it only if one is set; the
     * other two dispatchers follow the same pattern.
     */
    public static final void dispatchNoClick(ClipFailedDialog dialog, View view) {
        Function0<Unit> onNoClick = dialog.getOnNoClick();
        if (onNoClick != null) {
            onNoClick.invoke();
        }
    }


    public static final void dispatchYesClick(ClipFailedDialog dialog, View view) {
        Function0<Unit> onYesClick = dialog.getOnYesClick();
        if (onYesClick != null) {
            onYesClick.invoke();
        }
    }


    public static final void dispatchSeeTeachClick(ClipFailedDialog dialog, View view) {
        Function0<Unit> onSeeTeachClick = dialog.getOnSeeTeachClick();
        if (onSeeTeachClick != null) {
            onSeeTeachClick.invoke();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = this.getWindow();
        if (window != null) {
            Context context = window.getContext();
            // The width is changed in place on the window attributes after super.onStart, and the
            // float product is truncated; e.g., a 1080 px wide screen gives 810 px.
            window.getAttributes().width = (int) ((float) UtilsSize.getScreenWidth(context) * 0.75F);
        }
    }
}
