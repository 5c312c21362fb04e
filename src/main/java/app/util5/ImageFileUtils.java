/*
 * Writes bitmaps to image files and copies files on external storage. It uses three locations: a
 * cache folder under PathConfig.EXTERNAL_ROOT, a share folder in the app's DCIM files directory,
 * and a directory the caller names. The first two fall back to the external storage root. The save
 * methods signal failure differently: saveJpegToCache returns null, savePngToFile returns null
 * only for bad input, and saveShareImage returns an empty string.
 */
package app.util5;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.support.PathConfig;
import app.core2.PhotoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtils {
    /**
     * Copies bytes in 1 KB chunks, and FileOutputStream truncates an existing target first. Any
     * exception returns false and can leave a partly written target. Both streams are closed in
     * every case.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            if (!target.exists()) {
                target.createNewFile();
            }

            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            byte buff[] = new byte[1024];
            int len;
            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static File getCacheDir() {
        File root = new File(PathConfig.EXTERNAL_ROOT + "Photo");
        File file = new File(root, "cache");
        if (!file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
            // When the folder cannot be created, the external storage root is returned instead, so
            // callers may write outside the Photo cache folder.
            if (file.mkdirs()) {
                return file;
            } else {
                return Environment.getExternalStorageDirectory();
            }
        } else {
            return file;
        }
    }
    /**
     * 获取分享图片目录地址
     */
    public static  String getShareImageDir() {
        File shareDir = PhotoFactory.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback is
        // then the storage root itself, without the share_img subfolder. The directory is not
        // created here.
        String dir = shareDir == null ? Environment.getExternalStorageDirectory().getAbsolutePath() :
                shareDir.getAbsolutePath()+"/share_img";
        return dir;
    }



    public static String saveJpegToCache(String filename, Bitmap bitmap) {
        // An empty name or a null or recycled bitmap returns null before any file is touched.
        if (TextUtils.isEmpty(filename) || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file = getCacheDir();
        File resultFilePath = new File(file.getAbsolutePath(), filename);
        FileOutputStream outputStream = null;
        try {
            // If writing throws, null is returned instead of the path.
            resultFilePath.createNewFile();
            outputStream = new FileOutputStream(resultFilePath);
            // Saves at quality 100. An existing file with the same name is overwritten, since
            // FileOutputStream truncates it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            resultFilePath = null;
        }
        try {
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultFilePath == null ? null : resultFilePath.getAbsolutePath();
    }


    public static String savePngToFile(String dir, String filename, Bitmap bitmap) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(filename) || bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        File resultFilePath = new File(dir, filename);
        FileOutputStream outputStream = null;
        try {
            // Writes into the new file, or over an existing one, so the path returned holds this
            // bitmap.
            if (resultFilePath.createNewFile() || resultFilePath.isFile()) {
                outputStream = new FileOutputStream(resultFilePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Any non-empty input returns this path, whether or not the write above completed.
        return resultFilePath.getAbsolutePath();
    }
    //    保存分享图片
    public static String saveShareImage(Bitmap b, String dirPath) {
        String result = "";
        if (b == null || b.isRecycled()) {
            return result;
        }

        FileOutputStream outputStream = null;
        try {
            File dir = new File(dirPath);
            if(!(dir.isDirectory() && dir.exists()) && !dir.mkdirs()){
                //如果不存在  并且创建不成功 直接返回
                return result;
            }
            // Names are built from the current time in milliseconds, as "<millis>_shareimg.jpg".
            // Two saves in the same millisecond share a name, so the second overwrites the first.
            String filePath = dirPath + File.separator + System.currentTimeMillis()+"_shareimg.jpg";
            File imgFile = new File(filePath);
            if(imgFile.exists() || imgFile.createNewFile()){
                outputStream = new FileOutputStream(imgFile);
                // Saves as JPEG at quality 60. The result is set once the file is open, and it
                // stays empty if any earlier step throws.
                b.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
                result = filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
        return result;
    }

}
