/*
 * Rewrites a bitmap's pixels in place, mapping exact opaque black and white to fixed colors and
 * leaving every other pixel as it was.
 */
package app.ui.transform;

import android.graphics.Bitmap;

/**
 * Makes black pixels transparent and white pixels translucent.
 * Returns null for a missing, empty or recycled bitmap.
 */
public final class BitmapTransparency {
    public static final BitmapTransparency instance = new BitmapTransparency();

    private static final int BLACK_ALPHA = 0x00000000;
    private static final int WHITE_ALPHA = 0xC5F25959;

    public final Bitmap adjustPixels(Bitmap bitmap) {
        if (bitmap == null || (bitmap.getWidth() == 0 || bitmap.getHeight() == 0)) return null;

        if (bitmap.isRecycled()) return null;
        // Walks column by column; setPixel writes into the given bitmap, so it must be mutable.
        for (int i = 0, width = bitmap.getWidth(); i < width; i++) {
            for (int j = 0, height = bitmap.getHeight(); j < height; j++) {
                // Recycling is checked again before each read and each write, so a bitmap recycled
                // during the loop yields null instead of the exception getPixel or setPixel would
                // throw.
                if (bitmap.isRecycled()) return null;

                int color = bitmap.getPixel(i, j);
                // Only exact matches change, so near-black, near-white or partly transparent
                // pixels are left as they are.
                switch (color) {
                    case 0xFF_00_00_00:
                        color = BLACK_ALPHA;
                        break;
                    case 0xFF_FF_FF_FF:
                        color = WHITE_ALPHA;
                        break;
                }

                if (bitmap.isRecycled()) return null;

                bitmap.setPixel(i, j, color);
            }
        }

        // The input instance is returned, now modified, not a copy.
        return bitmap;
    }
}
