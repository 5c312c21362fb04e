/*
 * A TextureView that, once ratioWidth and ratioHeight are both non-zero, measures to the largest
 * size with that aspect ratio fitting inside the offered width and height; with either at 0 it
 * takes the offered size unchanged.
 */
package com.bramerel.app.main.pictake;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    public int ratioWidth = 0;
    public int ratioHeight = 0;


    public AutoFitTextureView(Context context) {
        super(context);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            // E.g. offered 1080x1920 with ratio 3:4: 1920*3/4 = 1440 exceeds 1080, so the width
            // stays 1080 and the height becomes 1080*4/3 = 1440; integer division truncates.
            if (measuredWidth < measuredHeight * ratioWidth / ratioHeight) {
                setMeasuredDimension(measuredWidth, measuredWidth * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(measuredHeight * ratioWidth / ratioHeight, measuredHeight);
            }
        }
    }

}
