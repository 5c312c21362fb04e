/*
 * Seek bar that draws its progress track as a thin band 2.5 dp tall, centred vertically in the
 * view. After a size change, and again after a new progress drawable is set, it keeps the
 * drawable's current left and right bounds and replaces only top and bottom. With no progress
 * drawable nothing is changed.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.util5.AppUtils;

public class CustomStyleSeekBar extends AppCompatSeekBar {


    public CustomStyleSeekBar(Context context) {
        this(context, null);
    }

    public CustomStyleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomStyleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Left and right are taken from the bounds already on the drawable, so the horizontal
        // layout chosen by the superclass is kept.
        int left = 0;
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            Rect bounds = progressDrawable.getBounds();
            if (bounds != null) {
                left = bounds.left;
            }
        }
        Integer right = null;
        Drawable progressDrawable2 = getProgressDrawable();
        if (progressDrawable2 != null) {
            Rect bounds2 = progressDrawable2.getBounds();
            if (bounds2 != null) {
                right = bounds2.right;
            }
        }
        if (right == null) {
            right = getWidth();
        }

        Drawable progressDrawable3 = getProgressDrawable();
        if (progressDrawable3 != null) {
            // Centres the band. In a 40 px tall view, if dp2px(2.5f) returns 7, top = (40 - 7) / 2
            // = 16 and bottom = (40 + 7) / 2 = 23 under integer division, giving a 7 px band.
            progressDrawable3.setBounds(left, (getHeight() - AppUtils.dp2px(2.5f)) / 2, right, (getHeight() + AppUtils.dp2px(2.5f)) / 2);
        }
    }

    @Override
    public void setProgressDrawable(Drawable d) {
        // The superclass installs the drawable first, so getProgressDrawable below returns the new
        // one.
        super.setProgressDrawable(d);
        
        int left = 0;
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            Rect bounds = progressDrawable.getBounds();
            if (bounds != null) {
                left = bounds.left;
            }
        }
        Integer right = null;
        Drawable progressDrawable2 = getProgressDrawable();
        if (progressDrawable2 != null) {
            Rect bounds2 = progressDrawable2.getBounds();
            if (bounds2 != null) {
                right = bounds2.right;
            }
        }
        if (right == null) {
            right = getWidth();
        }

        Drawable progressDrawable3 = getProgressDrawable();
        if (progressDrawable3 != null) {
            // Applies the same band as onSizeChanged, so a drawable swapped in after layout
            // becomes thin straight away instead of waiting for the next size change.
            progressDrawable3.setBounds(left, (getHeight() - AppUtils.dp2px(2.5f)) / 2, right, (getHeight() + AppUtils.dp2px(2.5f)) / 2);
        }
    }

    
}
