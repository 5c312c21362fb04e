/*
 * Stand-in for TuSDK's FilterWrap (org.lasque.tusdk, proprietary): applies its filter's colour
 * matrix to a copy of the bitmap it is given (a plain copy for a filter without one).
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class FilterWrap {
    private final FilterOption option;

    public FilterWrap(FilterOption option) {
        this.option = option;
    }

    public FilterOption getOption() {
        return option;
    }

    public Bitmap process(Bitmap image) {
        if (image == null) {
            return null;
        }
        if (option.matrix == null) {
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(option.matrix)));
        new Canvas(result).drawBitmap(image, 0, 0, paint);
        return result;
    }
}
