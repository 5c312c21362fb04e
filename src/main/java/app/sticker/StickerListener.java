package app.sticker;

import android.graphics.Bitmap;

import com.bramerel.app.bean.NetStickerBean;

/**
 * Receives sticker load results, loading state changes and ready bitmaps.
 */
public interface StickerListener {
    void onStickerResult(boolean success, NetStickerBean item);
    void onLoadingChanged(boolean loading);
    void onBitmapReady(Bitmap bitmap);
}
