package lib.common.app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the dots of a page indicator: each dot's size, colours, spacing and shape.
 */
public interface IndicatorPainter {
    void drawIndicator(boolean selected, RectF rect, Paint paint, Canvas canvas);

    int getIndicatorHeight(boolean selected);

    int getIndicatorWidth(boolean selected);

    int getIndicatorSelectColor();

    int getIndicatorSpacing();

    int getIndicatorUnSelectColor();
}
