/*
 * Sticker manager contract: StickerListener observers receive load results, loading state and
 * bitmaps triggered by these calls.
 */
package app.sticker;

import android.graphics.Bitmap;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface StickerManager extends ICMMgr, ICMObserver<StickerListener> {
    void loadStickers();
    void setLoading(boolean loading);
    void showBitmap(Bitmap bitmap);
}
