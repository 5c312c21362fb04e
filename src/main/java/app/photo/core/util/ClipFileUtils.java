package app.photo.core.util;

import android.graphics.Bitmap;

import java.io.File;

import app.util5.ImageFileUtils;

/**
 * Files of the manual cut-out screen: PNGs (they keep transparency) with unique names in a
 * directory of their own.
 */
public final class ClipFileUtils {
    private ClipFileUtils() {
    }

    /**
     * Saves the bitmap as a PNG named name in dir and returns its path; null when the bitmap or
     * the names are missing.
     */
    public static String saveBitmapToDir(Bitmap bitmap, String dir, String name) {
        return ImageFileUtils.savePngToFile(dir, name, bitmap);
    }

    /**
     * A PNG file name that differs on every call.
     */
    public static String newFileName() {
        return "clip_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000000 + ".png";
    }

    /**
     * Creates the directory (and its parents) when it does not exist yet.
     */
    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
