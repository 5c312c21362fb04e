/*
 * Static helpers for bitmaps and related chores: releasing and checking bitmaps, making white or
 * drawable-based bitmaps, and decoding from a content URI with downsampling or from a file path.
 * It also converts between dp and px, picks a cache directory and checks a permission.
 * decodeSampledBitmap throws on failure, while decodeUriSafely and decodeFile catch exceptions and
 * return null. isBitmapUsable and isBitmapValid apply the same null-and-recycled test.
 */
package app.garletro.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * bitmap的工具类
 */
public class BitmapUtil {

    /**
     * 释放bitmap
     * @param bitmap 要释放的bitmap
     */
    public static void recycle(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped, so a second call on the same bitmap does
        // nothing.
        if (isBitmapValid(bitmap))
            bitmap.recycle();
    }

    /**
     * 创建白色图片bitmap
     * @param width 图片宽度
     * @param height 图片高度
     * @return bitmap 返回白色图片bitmap
     */
    public static Bitmap createWhiteBitmap(int width, int height) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1080 white bitmap takes about 4.7 MB.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(Color.WHITE);
        return newBitmap;
    }

    /**
     * 解码示例图片
     * @param context 上下文
     * @param uri 图片的uri
     * @return bitmap 返回解码后的bitmap
     * @throws Exception 图片解码失败
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri) throws Exception {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header size, without allocating pixels. The stream cannot
        // be rewound, so it is reopened for the real decode.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(inputStream, null, options);
        inputStream.close();
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;
        // -1 means the header could not be decoded, and the caller gets null instead of an
        // exception.
        if (originWidth == -1 || originHeight == -1) {
            return null;
        }
        int width = 1;
        float screenHeight = ScreenUtil.INSTANCE.getScreenHeight(context);
        float screenWidth = ScreenUtil.INSTANCE.getScreenWidth(context);
        // Example: a 4000x3000 image on a 1080-wide screen gives 4000/1080 = 3.7, truncated to 3.
        // An image with equal sides, or one already within the screen, keeps 1.
        if (originWidth > originHeight && originWidth > screenWidth) {
            width = (int) (originWidth / screenWidth);
        } else if (originWidth < originHeight && originHeight > screenHeight) {
            width = (int) (originHeight / screenHeight);
        }
        width = width > 0 ? width : 1;
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inSampleSize = width;
        options1.inDither = true;
        options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
        inputStream = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options1);
        inputStream.close();
        return bitmap;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 2 dp at density
        // 2.75 gives 5.5 + 0.5, which is 6.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px转dp
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 将可画的东西转换成位图
     * @param drawable 可画的内容
     * @return bitmap 返回bitmap图片
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565, which has no alpha and uses 2 bytes per pixel. A drawable
        // without an intrinsic size reports -1, and createBitmap then throws.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 解码uri
     */
    public static Bitmap decodeUriSafely(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtil.decodeSampledBitmap(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 解码文件
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        // try-with-resources closes the stream. A missing file or undecodable data leaves the
        // result null.
        try (FileInputStream in = new FileInputStream(new File(path))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 获取磁盘缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath;
        // The app's external cache directory is used when external storage is mounted or cannot
        // be removed; otherwise the app's internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }


    /**
     * 是否不包含-1
     */
    public static boolean containsNoMinusOne(int[] array) {
        // An empty array returns true.
        int length = array.length;
        // 下标每次递增1
        for (int i = 0; i < length; i++) {
            if (array[i] == -1) {
                return false;
            }
        }
        return true;
    }

    public static boolean requestPermissionIfNeeded(Context context, String permission) {
        // If the permission is already granted, this returns true. Otherwise it starts an
        // asynchronous request with code 0 and returns false, and the context must be an Activity
        // or the cast throws.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity)context, new String[]{permission}, 0);
            return false;
        }
        return true;
    }

    public static boolean isBitmapUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }
}
