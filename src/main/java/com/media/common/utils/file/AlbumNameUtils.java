package com.media.common.utils.file;

import java.io.File;

/**
 * Album names for the album lists: the name of the folder, or of the folder holding the file when
 * the path is a file.
 */
public final class AlbumNameUtils {
    private AlbumNameUtils() {
    }

    public static String getAlbumName(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (file.isFile() && file.getParentFile() != null) {
            file = file.getParentFile();
        }
        return file.getName();
    }
}
