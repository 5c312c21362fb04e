package app.sticker;

import android.graphics.Bitmap;

import com.bramerel.app.bean.NetStickerBean;

/**
 * Receives sticker load results, loading state changes and ready bitmaps; every body is empty by
 * default, so listeners override only what they use.
 */
public interface StickerListener {
    default void onStickerResult(boolean success, NetStickerBean item) {
    }

    default void onLoadingChanged(boolean loading) {
    }

    default void onBitmapReady(Bitmap bitmap) {
    }
}
