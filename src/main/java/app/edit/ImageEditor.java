/*
 * Contract for an image editor with undo and redo history of bitmaps, loading from a file path,
 * and EditListener observers told of previews, scale changes, compare mode and bitmap updates.
 */
package app.edit;

import android.graphics.Bitmap;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.bramerel.app.bean.ImageMenuItem;

import java.util.List;

public interface ImageEditor extends ICMMgr, ICMObserver<EditListener> {
    List<ImageMenuItem> getMenuItems();

    void previewBitmap(Bitmap bitmap, int index);

    void loadImage(String path, boolean isInit);

    void setBitmap(Bitmap bitmap, boolean saveToCache);

    void changeScale(float scale);

    void redo();

    void undo();

    void startCompare();

    void stopCompare();

    void notifyBitmapChanged(Bitmap bm);

    boolean canRedo();

    boolean canUndo();

    Bitmap getCurrentBitmap();

    void release();
}
