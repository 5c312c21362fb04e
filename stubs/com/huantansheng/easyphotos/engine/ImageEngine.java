// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): the image loading
// engine the library calls. The app's copy of the library loads a Drawable where the library itself
// has getCacheBitmap returning a Bitmap.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, Uri uri, ImageView imageView);

    void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView);

    void loadGif(Context context, Uri gifUri, ImageView imageView);

    /**
     * Loads the image at the given size, blocking; call it off the main thread.
     */
    Drawable loadDrawable(Context context, Uri uri, int width, int height) throws Exception;
}
