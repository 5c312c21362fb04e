package cm.lib.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class UtilsMediaStore {
    /**
     * Adds the file to the media store so that galleries show it.
     */
    public static void scan(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
