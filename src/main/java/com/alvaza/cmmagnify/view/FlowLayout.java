/*
 * Wrapping row layout. onMeasure measures the children, then layoutChildren places them left to
 * right, opens a new row when the next child would pass the width limit, and stores each child's
 * bounds as a Rect in its tag. onLayout only applies those stored Rects, so it depends on
 * onMeasure having run and on child tags holding nothing else.
 */
package com.alvaza.cmmagnify.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends RelativeLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child needs MarginLayoutParams, or the cast throws. Example with limit 300, no padding
     * or margins, and children 120x40, 120x50 and 120x30: the first two sit at x 0 and x 120 in a
     * row 50 tall, and the third wraps to x 0, y 50. The result is width 300 and height 80.
     */
    public final Map<String, Integer> layoutChildren(final int allowedContainerWidth) {
        int autoWidth = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int oneLineMaxHeight = 0;
        // Stays true only while everything fits on one row; the first wrap clears it for good.
        boolean canAddHorizontal = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthTotal = childWidth + mlp.leftMargin + mlp.rightMargin;
            int childHeightTotal = childHeight + mlp.topMargin + mlp.bottomMargin;

            // If the first child is too wide it stays on the top row, because the previous row
            // height is 0, but canAddHorizontal still becomes false.
            if (x + childWidthTotal > allowedContainerWidth) {
                // A wrapped row starts at the left padding, like the first row.
                x = getPaddingLeft();
                y += oneLineMaxHeight;
                //坐标重新换成原始值
                oneLineMaxHeight = childHeightTotal;
                canAddHorizontal = false;
            }
            oneLineMaxHeight = Math.max(oneLineMaxHeight, childHeightTotal);
            x += childWidthTotal;

            // Recovers the child's start x from the advanced x, then insets the rect by the
            // margins so it covers only the measured child.
            childWidthTotal = x - childWidthTotal + mlp.leftMargin;
            int childHeightTopMargin = y + mlp.topMargin;
            int childRight = x - mlp.rightMargin;
            int childHeightBottomMargin = childHeightTotal + y - mlp.bottomMargin;
            child.setTag(new Rect(childWidthTotal, childHeightTopMargin, childRight, childHeightBottomMargin));
        }
        Map<String, Integer> allRect = new HashMap<>();
        if (canAddHorizontal) {
            autoWidth = x;
            allRect.put("allChildWidth", autoWidth);
        } else {
            autoWidth = allowedContainerWidth;
            allRect.put("allChildWidth", autoWidth);
        }
        int maxAutoHeight = y + oneLineMaxHeight + getPaddingBottom();
        allRect.put("allChildHeight", maxAutoHeight);
        return allRect;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        // Only the right padding is subtracted, because x already starts at the left padding.
        int allowedContainerWidth = sizeW - getPaddingRight();
        Map<String, Integer> allRect = layoutChildren(allowedContainerWidth);
        int selfWidth = 0;
        int selfHeight = 0;
        // UNSPECIFIED width matches no case and leaves the width at 0.
        switch (modeW) {
            case MeasureSpec.EXACTLY:
                selfWidth = sizeW;
                break;
            case MeasureSpec.AT_MOST:
                // The computed width is used as is: the full limit after any wrap, otherwise the
                // end x of the single row.
                selfWidth = allRect.get("allChildWidth");
                break;
        }
        switch (modeH) {
            case MeasureSpec.EXACTLY:
                selfHeight = sizeH;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                selfHeight = allRect.get("allChildHeight");
                break;
        }
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The Rects come from onMeasure and are relative to this view; the l, t, r and b arguments
        // are not used.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect rect = (Rect) getChildAt(i).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
