/*
 * A small popup with one rename action that dismisses itself and opens ResetFileDialog for the
 * same photo. showAt shows the popup at once; after the anchor's next layout pass it moves the
 * popup to the top-end corner, pushed down by the anchor's height.
 */
package com.bramerel.app.main.pictake.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cm.lib.view.CMDialog;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

public final class ResetNameDialog extends CMDialog {

    public ResetNameDialog(AppCompatActivity context, Photo photo) {
        super(context, R.style.reportDialog);
        this.setContentView(R.layout.dialog_reset_name);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        ((TextView) this.findViewById(R.id.tv_reset_name)).setOnClickListener(view -> {
            this.dismiss();
            (new ResetFileDialog(context, photo)).show(true, false);
        });
    }

    public final void showAt(View attachView) {
        attachView.post(() -> {
            Window window = this.getWindow();
            WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
            // Passes the current attributes, or null when there is no window, to the dialog's
            // attribute callback before they are changed.
            this.onWindowAttributesChanged(lp);
            if (lp != null) {
                lp.y = attachView.getHeight();
            }

            window = this.getWindow();
            if (window != null) {
                window.setAttributes(lp);
            }
            window = this.getWindow();
            if (window != null) {
                window.setGravity(Gravity.TOP | Gravity.END);
            }
        });
        // Runs before the posted block, so the window appears first and is repositioned
        // afterwards.
        super.show();
    }
}
