/*
 * Wraps one bitmap as a Drawable that reports the bitmap's size as both its intrinsic and its
 * minimum size. It draws the bitmap unscaled at the canvas origin without consulting its bounds,
 * and applies alpha and color filter through a single shared paint.
 */
package app.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BitmapPreviewDrawable extends  Drawable {

    public Bitmap bitmap;
    public Paint paint;

    public BitmapPreviewDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        // Dithering and bitmap filtering smooth the result when the canvas itself is scaled or
        // transformed.
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Drawing a recycled bitmap throws, so a recycled bitmap draws nothing instead.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
