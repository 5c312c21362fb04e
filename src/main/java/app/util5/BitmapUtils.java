package app.util5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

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

    /**
     * Decode sampled down (power of two) so that the result is still at least reqWidth x
     * reqHeight; null when the file is missing or not an image.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, calculateSampleSize(path, reqWidth, reqHeight));
    }

    /**
     * Box blur of the given radius in pixels (run three times, close to a Gaussian); the result
     * is a new bitmap. With recycleSrc the source is recycled. Null in, null out.
     */
    public static Bitmap blur(Bitmap src, int radius, boolean recycleSrc) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        if (recycleSrc) {
            src.recycle();
        }
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with a running sum over the window
     * [i - r, i + r] clamped to the line.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            int lo = 0, hi = -1;
            for (int i = 0; i < length; i++) {
                int newHi = Math.min(length - 1, i + r);
                while (hi < newHi) {
                    hi++;
                    int c = horizontal ? in[line * w + hi] : in[hi * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int newLo = Math.max(0, i - r);
                while (lo < newLo) {
                    int c = horizontal ? in[line * w + lo] : in[lo * w + line];
                    a -= c >>> 24;
                    red -= (c >> 16) & 0xff;
                    g -= (c >> 8) & 0xff;
                    b -= c & 0xff;
                    lo++;
                }
                int n = hi - lo + 1;
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /**
     * Draws the view (at its laid-out size) into a new bitmap; null when it has no size yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The part left..right x top..bottom of the bitmap (clamped to it) as a new bitmap; null
     * when the bitmap is null or the part is empty.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int l = Math.max(0, left);
        int t = Math.max(0, top);
        int r = Math.min(bitmap.getWidth(), right);
        int b = Math.min(bitmap.getHeight(), bottom);
        if (r <= l || b <= t) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, l, t, r - l, b - t);
    }

    /**
     * True when no pixel has any opacity (also for a null bitmap).
     */
    public static boolean isFullyTransparent(Bitmap bitmap) {
        return findContentBounds(bitmap) == null;
    }

    /**
     * Bounding box {left, top, right, bottom} (right and bottom exclusive) of the pixels that are
     * not fully transparent; null when there are none.
     */
    public static int[] findContentBounds(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] row = new int[w];
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                if (Color.alpha(row[x]) != 0) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        return new int[]{left, top, right + 1, bottom + 1};
    }

    /**
     * A new bitmap turned clockwise by the degrees; 0 degrees gives the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Clockwise degrees (0, 90, 180 or 270) from the file's EXIF orientation; 0 when there is
     * none.
     */
    public static int readOrientation(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Width, height and MIME type of the image file as text (for logs); null when unreadable.
     */
    public static String getImageInfo(String path) {
        BitmapFactory.Options options = readBounds(path);
        if (options == null || options.outWidth <= 0) {
            return null;
        }
        return options.outWidth + "x" + options.outHeight + " " + options.outMimeType;
    }

    /**
     * Pixel size of an image file without decoding it; 0 x 0 when unreadable.
     */
    public static BitmapSize getBitmapSize(String path) {
        BitmapFactory.Options options = readBounds(path);
        if (options == null || options.outWidth <= 0) {
            return new BitmapSize(0, 0);
        }
        return new BitmapSize(options.outWidth, options.outHeight);
    }

    /**
     * Saves the bitmap as a JPEG with a time-stamped name in dirPath (created if needed) and
     * returns its path; null when writing fails.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dirPath) {
        if (bitmap == null || TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Width and height of an image file.
     */
    /**
     * Draws the watermark onto target (which must be mutable), scaled to size pixels wide with its
     * aspect ratio kept, with its top-left corner at x, y. With recycle the watermark is recycled
     * afterwards. A null watermark or target draws nothing.
     */
    public static void drawWatermark(Bitmap watermark, Bitmap target, int size, int x, int y, boolean recycle) {
        if (watermark == null || target == null || watermark.isRecycled() || watermark.getWidth() <= 0) {
            return;
        }
        int height = Math.max(1, Math.round(size * (float) watermark.getHeight() / watermark.getWidth()));
        Canvas canvas = new Canvas(target);
        canvas.drawBitmap(watermark, null, new android.graphics.Rect(x, y, x + size, y + height), null);
        if (recycle) {
            watermark.recycle();
        }
    }

    /**
     * A mirrored copy: direction 0 flips left-right, any other value flips top-bottom. Null in,
     * null out.
     */
    public static Bitmap flipBitmap(Bitmap bitmap, int direction) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (direction == 0) {
            matrix.postScale(-1f, 1f);
        } else {
            matrix.postScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap to the file as PNG; true when it was written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static final class BitmapSize {
        private final int width;
        private final int height;

        public BitmapSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
