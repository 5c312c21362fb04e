/*
 * Writes bitmaps to image files and hands those files to other apps. Each save method first
 * creates its target folder if needed (DCIM/Camera in public storage, or a temp folder under the
 * app cache), then names the file from the current time to the second or from a caller's name. It
 * compresses the bitmap at quality 100 and returns the absolute path, or null when the bitmap is
 * null or writing fails. scanMedia and shareImage then act on such a path, and shareImage picks a
 * content or file URI by API level.
 */
package app.core.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import cm.lib.utils.UtilsEncrypt;
import cm.lib.utils.UtilsMediaStore;

import app.support.PathConfig;
import app.core2.PhotoFactory;
import app.util5.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSaver {

    /**
     * Shared instance; the class holds no other fields, so every call can go through it.
     */
    public static final ImageSaver INSTANCE = new ImageSaver();

    /**
     * Bit value 4 in mask marks asPng as not supplied, and it then becomes false. For example,
     * mask 4 with asPng true still saves a JPEG; mask 0 keeps the caller's value.
     */
    public static String saveTempBitmap$default(ImageSaver imageSaver, Context context, Bitmap bitmap, boolean asPng, int mask, Object marker) {
        if ((mask & 4) != 0) {
            asPng = false;
        }
        return imageSaver.saveTempBitmap(context, bitmap, asPng);
    }

    /**
     * Only the folder is created; the returned file does not exist yet. The name has one-second
     * resolution, so two calls in the same second return the same path.
     */
    public final File createCameraFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".jpg");
    }

    /**
     * The file is not created. The same name always maps to the same path under cache/temp, so
     * writing to it replaces any earlier file of that name.
     */
    public final File createTempFile(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "name");
        File file = new File(context.getCacheDir(), "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, Intrinsics.stringPlus(str, ".png"));
    }

    /**
     * Returns null if opening, compressing or flushing throws an IOException, so callers must
     * check for null.
     */
    public final String saveToCameraDir(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!file.exists()) {
            file.mkdirs();
        }


        // The timestamp name has one-second resolution, so a second save within the same second
        // overwrites the first file.
        File file2 = new File(file, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            // Flushing before the path is returned means callers get a file whose bytes have
            // already been handed to the OS; the finally block closes the stream on every path.
            fileOutputStream.flush();
            return file2.getAbsolutePath();
        } catch (IOException e) {

            return null;
        } finally {
            // The stream is still null when the FileOutputStream constructor threw. Close errors
            // are ignored because the return value has already been chosen.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }

        }
    }

    /**
     * Saves a possibly rotated copy as a timestamped PNG in cache/temp and returns its path, or
     * null for a null bitmap, a null rotation result or a write failure.
     */
    public final String saveTempPng(Context context, Bitmap bitmap, int degrees) {

        Intrinsics.checkNotNullParameter(context, "context");
        if (bitmap == null) {

            return null;
        }
        File file = new File(context.getCacheDir(), "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // A degrees value of 0 keeps the original bitmap; any other value, such as 90, goes
        // through BitmapUtils.rotate, and a null result ends the save with null.
        Bitmap bitmap2 = degrees == 0 ? bitmap : BitmapUtils.rotate(bitmap, degrees);
        if (bitmap2 == null) {

            return null;
        }
        Bitmap bitmap3 = bitmap2;
        File file2 = new File(file, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".png");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap3.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return file2.getAbsolutePath();
        } catch (IOException e) {

            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }

        }
    }

    /**
     * Saves a JPEG in cache/temp whose name is derived from the current timestamp, with no file
     * extension added.
     */
    public final String saveTempJpegHashed(Context context, Bitmap bitmap) {

        Intrinsics.checkNotNullParameter(context, "context");
        if (bitmap == null) {

            return null;
        }
        File file = new File(context.getCacheDir(), "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        // 使用时间戳的哈希值作为文件名
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
                .format(Calendar.getInstance().getTime());
        // The name is the SHA digest of the timestamp text. A null or blank digest falls back to
        // the raw timestamp, so the file always gets a non-empty name.
        String hashedName = UtilsEncrypt.encryptBySHA(timestamp);
        if (hashedName == null || StringsKt.isBlank(hashedName)) {
            hashedName = timestamp; // 如果哈希失败，使用原时间戳作为备用文件名
        }
        File file2 = new File(file, hashedName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return file2.getAbsolutePath();
        } catch (IOException e) {

            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }

        }
    }

    /**
     * asPng sets both the extension and the encoder: true gives a .png file in PNG format, false
     * gives a .jpg file in JPEG format.
     */
    public final String saveTempBitmap(Context context, Bitmap bitmap, boolean asPng) {

        Intrinsics.checkNotNullParameter(context, "context");
        if (bitmap == null) {

            return null;
        }


        File file = new File(context.getCacheDir(), "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, Intrinsics.stringPlus(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().getTime()), asPng ? ".png" : ".jpg"));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(asPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return file2.getAbsolutePath();
        } catch (IOException e) {

            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }

        }
    }

    /**
     * The caller's name plus .png picks the file, so saving again with the same name overwrites
     * the earlier image.
     */
    public final String saveNamedPng(Context context, String str, Bitmap bitmap) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "name");
        if (bitmap == null) {

            return null;
        }

        File file = new File(context.getCacheDir(), "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, Intrinsics.stringPlus(str, ".png"));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file2);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            return file2.getAbsolutePath();
        } catch (IOException e) {

            return null;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {

                }
            }

        }
    }

    public final void scanMedia(String str) {

        // Uses the context stored by PhotoFactory.setApplication, so that must have been called
        // before this.
        UtilsMediaStore.scan(PhotoFactory.getApplication(), str);

    }

    /**
     * Returns false for a null path or a missing file; otherwise true, whether or not a chooser
     * was actually started.
     */
    public final boolean shareImage(Context context, String str) {

        Intrinsics.checkNotNullParameter(context, "context");
        if (str == null) {

            return false;
        }
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        // From API 24 the stream is a FileProvider content URI, and flag 1
        // (FLAG_GRANT_READ_URI_PERMISSION) lets the receiving app read it. Older versions pass a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.putExtra("android.intent.extra.STREAM", androidx.core.content.FileProvider.getUriForFile(context, PathConfig.FILE_PROVIDER_AUTHORITY, file));
            intent.addFlags(1);
        } else {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
        }
        intent.setType("image/*");
        Intent createChooser = Intent.createChooser(intent, "分享图片");
        // The check runs on the inner SEND intent. If no app resolves it, nothing is started and
        // no error is raised.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(createChooser);
        }
        return true;
    }
}
