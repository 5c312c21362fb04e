package com.draratia.app.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The bar under the stretch video: how much of the current action is done (max and progress in
 * the unit that the screen sets, ms for timed actions).
 */
public class CompletedView extends ProgressBar {
    public CompletedView(Context context) {
        this(context, null);
    }

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
