package app.util5;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Bitmap helpers of the photo module. Decoders return mutable bitmaps, so callers can draw on
 * them.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Full-size decode; null when the file is missing or not an image.
     */
    public static Bitmap decodeBitmap(String path) {
        return decodeSampledBitmap(path, 1);
    }

    /**
     * Decode with the given inSampleSize (for example 2 gives half width and half height).
     */
    public static Bitmap decodeSampledBitmap(String path, int sampleSize) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, sampleSize);
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Largest power of two that keeps the decoded image at least reqWidth x reqHeight; 1 when the
     * size can't be read.
     */
    public static int calculateSampleSize(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = readBounds(path);
        int sampleSize = 1;
        if (options == null || reqWidth <= 0 || reqHeight <= 0) {
            return sampleSize;
        }
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * True when the file decodes as an image (its bounds can be read).
     */
    public static boolean isImage(String path) {
        BitmapFactory.Options options = readBounds(path);
        return options != null && options.outWidth > 0 && options.outHeight > 0;
    }

    private static BitmapFactory.Options readBounds(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }
}
