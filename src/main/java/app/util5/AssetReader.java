/*
 * Reads a text file from the app's assets into a String, returning the initial empty text on any
 * exception, such as a missing file.
 */
package app.util5;

import android.content.Context;

import java.io.InputStream;

/**
 * 读取 Asset目录下的文本文件
 *
 */

public class AssetReader {


    public static String readAssetText(Context context, String path) {
        String text = "";
        try (InputStream inputStream = context.getAssets().open(path)) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            text = new String(bytes);
        } catch (Exception e) {
        }
        return text;
    }
}
