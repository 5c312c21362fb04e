/*
 * Static dispatch helpers for StickerListener callbacks. Every body is empty, so calling them does
 * nothing to the listener.
 */
package app.sticker;

import android.graphics.Bitmap;

import com.bramerel.app.bean.NetStickerBean;

public final class StickerCallbackDefaults {

    public static void dispatchStickerResult(StickerListener listener, boolean success, NetStickerBean item) {
    }

    public static void dispatchLoading(StickerListener listener, boolean loading) {
    }

    public static void dispatchBitmap(StickerListener listener, Bitmap bitmap) {
    }
}
