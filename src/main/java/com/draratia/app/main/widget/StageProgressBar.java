package com.draratia.app.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One segment per action of a workout: the actions before the current one are full, the current
 * one is filled by its progress (0..1), the rest are empty.
 */
public class StageProgressBar extends View {
    public int totalStage;
    public int currentIndex;
    public float progress;
    public final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StageProgressBar(Context context) {
        this(context, null);
    }

    public StageProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0x66FFFFFF);
        donePaint.setColor(Color.WHITE);
    }

    public void setTotalStage(int totalStage) {
        this.totalStage = totalStage;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    public void setProgress(float progress) {
        // NaN (an action whose length is not known yet) counts as not started
        this.progress = Float.isNaN(progress) ? 0 : Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalStage <= 0) {
            return;
        }
        float gap = getHeight();
        float width = (getWidth() - gap * (totalStage - 1)) / totalStage;
        for (int i = 0; i < totalStage; i++) {
            float left = i * (width + gap);
            canvas.drawRect(left, 0, left + width, getHeight(), emptyPaint);
            float filled = i < currentIndex ? 1 : i == currentIndex ? progress : 0;
            canvas.drawRect(left, 0, left + width * filled, getHeight(), donePaint);
        }
    }
}
