/*
 * Paints a shape into rect on canvas with paint, given the checked state.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ShapeDrawer {

    void draw(boolean checked, RectF rect, Paint paint, Canvas canvas);
}
