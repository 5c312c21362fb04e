package lib.common.app.util;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Shared paints of the editor views.
 */
public final class PaintUtils {
    private PaintUtils() {
    }

    /**
     * A white, anti-aliased 2 px stroke for outlining a rect.
     */
    public static Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        return paint;
    }
}
