// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): a PuzzleView
// measured as a square of its smaller side.
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePuzzleView extends PuzzleView {
    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int length = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(length, length);
    }
}
