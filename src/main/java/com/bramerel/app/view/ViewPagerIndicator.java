/*
 * Draws a horizontal row of page indicators, one per item, and highlights the one at currentIndex.
 * Colors, item size and spacing come from styled attributes, with the field values as fallbacks,
 * and onMeasure sizes the view to fit exactly that row. Each onDraw pass reuses the same rectF and
 * paint for every item, setting bounds and color before handing them to drawIndicator.
 * drawIndicator either forwards to a custom IndicatorPainter or draws a filled circle. Apart from
 * setCurrentIndex, the setters neither redraw nor remeasure, so callers must invalidate or request
 * layout themselves.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bramerel.app.R;

import lib.common.app.widget.IndicatorPainter;

public final class ViewPagerIndicator extends View implements IndicatorPainter {
    /**
     * The defaults are opaque white for the selected item and opaque black for the rest, and they
     * are kept when the style sets neither.
     */
    public int colorSelect = -1;
    public int colorUnSelect = -16777216;
    public int currentIndex;
    public int heightIndicator = 30;
    /**
     * Number of indicators drawn; zero or less draws nothing.
     */
    public int itemCount = 2;
    public IndicatorPainter indicatorPainter;
    /**
     * Shared bounds, overwritten for each indicator in a draw pass.
     */
    public RectF rectF = new RectF();
    public int spacing = 20;
    public final Paint paint;
    public int widthIndicator = 30;

    public ViewPagerIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so circle edges are smoothed.
        Paint indicatorPaint = new Paint(1);
        indicatorPaint.setStyle(Paint.Style.FILL);
        this.paint = indicatorPaint;
        // Values come from XML first, then the theme's ViewPagerIndicatorStyle attribute, then
        // ViewPagerIndicatorDefaultStyle; the defStyleAttr argument is passed only to the
        // superclass.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ViewPagerIndicator, R.attr.ViewPagerIndicatorStyle, R.style.ViewPagerIndicatorDefaultStyle);
        this.colorSelect = obtainStyledAttributes.getColor(R.styleable.ViewPagerIndicator_cm_indicator_color_select, this.colorSelect);
        this.colorUnSelect = obtainStyledAttributes.getColor(R.styleable.ViewPagerIndicator_cm_indicator_color_unselect, this.colorUnSelect);
        this.widthIndicator = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ViewPagerIndicator_cm_indicator_width, this.widthIndicator);
        this.heightIndicator = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ViewPagerIndicator_cm_indicator_height, this.heightIndicator);
        this.spacing = obtainStyledAttributes.getDimensionPixelSize(R.styleable.ViewPagerIndicator_cm_indicator_spacing, this.spacing);
        obtainStyledAttributes.recycle();
    }

    @Override
    public void drawIndicator(boolean selected, RectF rect, Paint paint, Canvas canvas) {
        IndicatorPainter painter = this.indicatorPainter;
        if (painter != null) {
            if (painter != null) {
                painter.drawIndicator(selected, this.rectF, paint, canvas);
            }
        } else {
            canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0f, paint);
        }
    }

    @Override
    public int getIndicatorHeight(boolean selected) {
        return this.heightIndicator;
    }

    @Override
    public int getIndicatorWidth(boolean selected) {
        return this.widthIndicator;
    }

    public final int getColorSelect() {
        return this.colorSelect;
    }

    public final int getColorUnSelect() {
        return this.colorUnSelect;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final int getHeightIndicator() {
        return this.heightIndicator;
    }

    public final IndicatorPainter getIndicatorPainter() {
        return this.indicatorPainter;
    }

    @Override
    public int getIndicatorSelectColor() {
        return this.colorSelect;
    }

    @Override
    public int getIndicatorSpacing() {
        return this.spacing;
    }

    @Override
    public int getIndicatorUnSelectColor() {
        return this.colorUnSelect;
    }

    public final int getItemCount() {
        return this.itemCount;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final RectF getRectF() {
        return this.rectF;
    }

    public final int getSpacing() {
        return this.spacing;
    }

    public final int getWidthIndicator() {
        return this.widthIndicator;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingTop = getPaddingTop();
        int paddingStart = getPaddingStart();
        if (canvas != null) {
            // The bottom edge is the measured height minus the bottom padding, so every indicator
            // spans the full padded height.
            int measuredHeight = getMeasuredHeight() - getPaddingBottom();
            int count = this.itemCount;
            int index = 0;
            // The loop runs once for each index from 0 to itemCount - 1; itemCount 3 draws indices
            // 0, 1 and 2.
            if (count > 0) {
                while (true) {
                    int next = index + 1;
                    int indicatorWidth = getIndicatorWidth(false);
                    int indicatorSpacing = getSpacing();
                    int step = indicatorWidth + indicatorSpacing;
                    // Items are placed by unselected width plus spacing: with paddingStart 10,
                    // width 30 and spacing 20, index 2 starts at 10 + 2 × 50 = 110 and ends at
                    // 140.
                    int left = paddingStart + (step * index);
                    getRectF().set((float) left, (float) paddingTop, (float) (left + getIndicatorWidth(index == this.currentIndex)), (float) measuredHeight);
                    // A currentIndex outside 0..itemCount - 1 matches no index, so every item gets
                    // the unselected color.
                    getPaint().setColor(index == this.currentIndex ? getIndicatorSelectColor() : getIndicatorUnSelectColor());
                    drawIndicator(index == this.currentIndex, getRectF(), getPaint(), canvas);
                    if (next >= count) {
                        break;
                    }
                    index = next;
                }
            }
        }
    }

    /**
     * Requested size is ignored. Width is one selected item plus (itemCount - 1) times spacing
     * plus item width, plus padding, or padding alone when itemCount is 0 or less; for 3 items
     * of width 30 and spacing 20 that is 130 before padding.
     */
    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the larger of the selected and unselected heights plus vertical padding; here
        // both return heightIndicator.
        setMeasuredDimension((this.itemCount > 0 ? getIndicatorWidth(true) + (this.spacing + getIndicatorWidth(false)) * (this.itemCount - 1) : 0) + getPaddingStart() + getPaddingEnd(), Math.max(getIndicatorHeight(true), getIndicatorHeight(false)) + getPaddingTop() + getPaddingBottom());
    }

    public final void setColorSelect(int colorSelect) {
        this.colorSelect = colorSelect;
    }

    public final void setColorUnSelect(int colorUnSelect) {
        this.colorUnSelect = colorUnSelect;
    }

    /**
     * This is the only setter that triggers a redraw.
     */
    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    public final void setHeightIndicator(int heightIndicator) {
        this.heightIndicator = heightIndicator;
    }

    public final void setIndicatorPainter(IndicatorPainter painter) {
        this.indicatorPainter = painter;
    }

    /**
     * Changes the count without remeasuring, so the view keeps its old width until the next layout
     * pass.
     */
    public final void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public final void setRectF(RectF rect) {
        this.rectF = rect;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public final void setWidthIndicator(int widthIndicator) {
        this.widthIndicator = widthIndicator;
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ViewPagerIndicator(Context context) {
        this(context, (AttributeSet) null);
    }
}
