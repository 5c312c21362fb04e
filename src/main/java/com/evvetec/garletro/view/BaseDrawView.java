/*
 * A plain View subclass that adds only a public drawEnabled flag, false by default, next to the
 * three standard View constructors; no shown code reads it.
 */
package com.evvetec.garletro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制
 */

public class BaseDrawView extends View {

    /**
     * 是否有效绘制
     */
    public boolean drawEnabled = false;

    public BaseDrawView(Context context) {
        super(context);
    }

    public BaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
