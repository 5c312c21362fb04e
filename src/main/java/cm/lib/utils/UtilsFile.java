package cm.lib.utils;

import android.text.TextUtils;

public class UtilsFile {
    /**
     * The file name of a path, or null for an empty path.
     */
    public static String getName(String path) {
        if (TextUtils.isEmpty(path)) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
