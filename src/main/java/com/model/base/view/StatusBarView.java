/*
 * A view whose measured height is forced to the system status bar height, whatever its layout
 * params ask for, while its width is measured normally. getStatusBarHeight supplies that height to
 * onMeasure.
 */
package com.model.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarView extends View {
    public StatusBarView(Context context) {
        // Null attributes pass through to the three-argument constructor with defStyleAttr 0.
        this(context, null);
    }

    /**
     * Looks up the framework dimen status_bar_height. getIdentifier gives 0 when it is not found,
     * and then the view measures zero pixels tall.
     */
    public final int getStatusBarHeight() {
        int identifier = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getContext().getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * 1073741824 is 0x40000000, the value of MeasureSpec.EXACTLY, so the parent's height spec is
     * ignored.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always exactly the system status bar height
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getStatusBarHeight(), 1073741824));
    }

    public StatusBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public StatusBarView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
