/*
 * Draws a fixed 30 by 30 light-gray and white checkerboard sized from the screen width. The
 * drawable reports a square intrinsic size equal to that width and draws from the canvas origin
 * without reading its bounds.
 */
package app.ui.transform;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cm.lib.utils.UtilsSize;

import app.core2.PhotoFactory;

/**
 * A Drawable that draws a checkerboard grid.
 */
public final class CheckerboardDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Read once at construction, so a later change in screen width is not picked up.
     */
    public final int screenWidth = UtilsSize.getScreenWidth(PhotoFactory.getApplication());
    public final int gridCount = 30;
    public final Rect cellRect = new Rect();

    public final boolean isAltCell(int i, int j) {
        // True when i and j share parity: (0,0) and (1,1) are gray, while (0,1) and (1,0) are
        // white.
        return i % 2 == 0 ? j % 2 == 0 : j % 2 == 1;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Integer division: 1080 gives 36-pixel cells covering 1080 exactly, but 1000 gives 33,
        // covering only 990 and leaving a 10-pixel strip undrawn.
        int cellSize = screenWidth / gridCount;
        for (int i = 0; i < gridCount; i++) {
            for (int j = 0; j < gridCount; j++) {
                boolean altCell = isAltCell(i, j);

                paint.setColor(altCell ? 0xffd6d6d6 : Color.WHITE);

                // i is the column along x and j is the row along y.
                int l = i * cellSize;
                int t = j * cellSize;
                cellRect.set(l, t, l + cellSize, t + cellSize);
                canvas.drawRect(cellRect, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        // Width and height are both the screen width, so the intrinsic size is square.
        return screenWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return screenWidth;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
