/*
 * Image view whose measured size keeps a width:height ratio given as text such as 16:9. setRatio
 * parses that text into ratioValue, which is width divided by height. onMeasure then works out the
 * free dimension from whichever dimension the parent fixes exactly. When the ratio is missing or
 * malformed, ratioValue keeps its last value, which starts at 1 and gives a square.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bramerel.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.math.MathKt;
import kotlin.collections.CollectionsKt;

/**
 * 自适应Ratio类型Imageview
 */
public final class CustomRatioImageView extends AppCompatImageView {
    public float ratioValue = 1f;

    public String ratio;

    public CustomRatioImageView(Context context) {
        this(context, null);
    }

    public CustomRatioImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CustomRatioImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // The ratio attribute is optional. getString yields null when it is unset, and setRatio
        // then leaves ratioValue unchanged.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CustomRatioImageView);
        setRatio(typedArray.getString(R.styleable.CustomRatioImageView_ratio));
        typedArray.recycle();
    }


    public final String getRatio() {
        return ratio;
    }

    public final void setRatio(String ratio) {
        this.ratio = ratio;
        List<Float> list = null;
        if (ratio == null) {
            list = null;
        } else {
            // Splits on every colon with no limit, and only exactly two parts count as a ratio, so
            // 4:3 passes while 4 or 4:3:1 do not.
            List<String> split = StringsKt.split(ratio, new String[]{":"}, false, 0);
            if (split.size() != 2) {
                split = null;
            }
            if (split == null) {
                list = null;
            } else {
                list = new ArrayList<Float>(CollectionsKt.collectionSizeOrDefault(split, 10));
                Iterator it = split.iterator();
                while (it.hasNext()) {
                    // A part that is not a number throws NumberFormatException out of setRatio,
                    // and so out of the constructor when it comes from XML.
                    list.add(Float.parseFloat((String) it.next()));
                }
            }
        }

        if (list != null) {
            // Example: 16:9 gives 16 / 9 ≈ 1.78. A zero second part gives Infinity, or NaN for
            // 0:0, under float division, with no exception.
            ratioValue = list.get(0) / list.get(1);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width is fixed, so height = round(width / ratioValue). For example, 320 px at 16:9
            // gives 180, forced to EXACTLY. When both specs are exact, width wins and the given
            // height is ignored.
            int height = MathKt.roundToInt(width / ratioValue);
            int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Only height is fixed, so width = round(height × ratioValue). For example, 180 px at
            // 16:9 gives 320.
            int width = MathKt.roundToInt(height * ratioValue);
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
        } else {
            // Neither dimension is exact, as with wrap_content or unspecified, so the ratio is not
            // applied.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
