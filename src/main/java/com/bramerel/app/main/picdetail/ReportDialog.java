/*
 * A popup dialog holding one report button; tapping it opens ReportActivity with the picture id
 * and material type, then dismisses the dialog. showAt places the window beside an anchor view
 * once the button has been laid out. It centres the popup horizontally on the anchor and puts it
 * below the anchor, or above when there is not enough screen height below, with a different
 * background drawable for each side. showAt does not call show, so the caller shows the dialog
 * itself.
 */
package com.bramerel.app.main.picdetail;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cm.lib.view.CMDialog;

import com.bramerel.app.R;

import androidx.appcompat.app.AppCompatActivity;

public class ReportDialog extends CMDialog {

    public FrameLayout reportLayout;
    public Window window;

    public ReportDialog(AppCompatActivity context, Long pid, int materialType) {
        super(context, R.style.reportDialog);
        setContentView(R.layout.dialog_report);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        reportLayout = findViewById(R.id.fl_report);
        reportLayout.setOnClickListener(view -> {
            ReportActivity.start(context, pid, materialType);
            dismiss();
        });
    }

    public Dialog showAt(final View anchorView) {
        if (reportLayout == null) {
            return this;
        }
        // Posting defers the reads until after layout, so getWidth and getHeight return the
        // laid-out sizes.
        reportLayout.post(() -> {
            window = getWindow();
            if (window == null) return;

            int measureHeight = reportLayout.getHeight();
            int measureWidth = reportLayout.getWidth();
            int anchorViewWidth = anchorView.getWidth();
            int anchorViewHeight = anchorView.getHeight();
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int anchorX = location[0];
            int anchorY = (int) (location[1] - getTopOffset());

            final WindowManager.LayoutParams p = window.getAttributes();
            onWindowAttributesChanged(p);
            // Centres the popup over the anchor, e.g. anchorX 100, anchor width 60 and popup width
            // 200 give 100 - 100 + 30 = 30.
            p.x = anchorX - measureWidth / 2 + anchorViewWidth / 2;

            // Flip test: with screen height 2000, anchorY 1800, popup height 150 and anchor height
            // 100, the sum 2050 exceeds 2000, so the popup goes above at y 1650.
            if (anchorY + measureHeight + anchorViewHeight > getScreenHeight()) {
                p.y = anchorY - measureHeight;
                reportLayout.setBackgroundResource(R.drawable.bg_report_bottom);
            } else {
                reportLayout.setBackgroundResource(R.drawable.bg_report_top);
                p.y = anchorY + anchorViewHeight;
            }
            window.setAttributes(p);
            // START|TOP gravity makes p.x and p.y offsets from the left and top edges.
            window.setGravity(Gravity.START | Gravity.TOP);
        });
        return this;
    }

    public int getScreenHeight() {
        Point point = new Point();
        Display display = getContext().getDisplay();
        // If no display is available the point stays at 0 and the returned height is 0.
        if (display != null) {
            display.getRealSize(point);
        }
        return point.y;
    }

    // Offset of 25dp in pixels, subtracted from the anchor's on-screen y position
    public final double getTopOffset() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Rounds up, e.g. density 2.75 gives 68.75, returned as 69.0.
        return Math.ceil(25 * metrics.density);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
