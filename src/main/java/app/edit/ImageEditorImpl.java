/*
 * Images are decoded on a thread pool at a sample size fitted to the screen. Each decoded or
 * edited bitmap goes through setBitmap, which may save it as a history step and then informs
 * EditListener observers. undo and redo only move index and set needReload, so the next
 * getCurrentBitmap decodes that step's cached file. currentBitmap is the one bitmap this class
 * shows, and it is recycled when replaced, so listeners must not keep using an old one. loadImage
 * and loadSmallerImage share sampleSize, and loadSmallerImage doubles it on each attempt.
 */
package app.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import app.core.album.ImageSaver;
import app.core2.PhotoFactory;
import app.util5.BitmapUtils;
import app.util5.ImageFileUtils;

import cm.lib.CMLibFactory;
import cm.lib.core.im.CMObserverIntelligence;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;
import cm.lib.utils.UtilsJson;
import cm.lib.utils.UtilsLog;
import cm.lib.utils.UtilsSize;

import com.bramerel.app.R;
import com.bramerel.app.bean.ImageMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * historyPaths holds cached JPEG files, one per saved edit step, and index is the step shown.
 * Edits saved after an undo drop the redo steps that were undone, then are appended at the end.
 */
public class ImageEditorImpl extends CMObserverIntelligence<EditListener> implements ImageEditor {
    public List<String> historyPaths;
    /**
     * Starts at 0; with an empty history both canUndo and canRedo are false, since 0 > 0 and 0 <
     * -1 both fail.
     */
    public int index;
    public Bitmap currentBitmap = null;
    /**
     * Set by undo and redo so that getCurrentBitmap decodes from historyPaths instead of returning
     * currentBitmap; cleared after a successful decode.
     */
    public boolean needReload = false;
    /**
     * Shared by both load paths: loadImage sets it from the screen size, and each loadSmallerImage
     * attempt doubles it, e.g. 2 becomes 4, then 8 after a further out-of-memory error.
     */
    public int sampleSize = 1;
    public final ICMThreadPool threadPool;
    public List<ImageMenuItem> menuItems;

    public ImageEditorImpl() {
        // Decoding runs in onRun of tasks given to this pool, and results are applied in
        // onComplete.
        threadPool = CMLibFactory.getInstance().createInstance(ICMThreadPool.class);
        historyPaths = new ArrayList<>();
        initMenuItems();
    }

    @Override
    public List<ImageMenuItem> getMenuItems() {
        return menuItems;
    }

    @Override
    public void previewBitmap(Bitmap bitmap, int alpha) {
        for (EditListener it : getListenerList()) {
            it.onBitmapPreview(bitmap, alpha);
        }
    }

    @Override
    public void redo() {
        // Example: with three steps and index 1, redo moves to 2, and listeners receive the bitmap
        // decoded from the third cached file.
        if (canRedo()) {
            index++;
            needReload = true;
            notifyBitmapChanged(getCurrentBitmap());
        }
    }

    @Override
    public void undo() {
        // Step 0 is the first saved image, so undo stops there and never moves index below 0.
        if (canUndo()) {
            index--;
            needReload = true;
            notifyBitmapChanged(getCurrentBitmap());
        }
    }

    @Override
    public Bitmap getCurrentBitmap() {
        if (!needReload && currentBitmap != null && !currentBitmap.isRecycled()) {
            return currentBitmap;
        }
        // Reload the bitmap of the current history step from its cached file
        BitmapUtils.recycleBitmap(currentBitmap);
        // Returns null when index falls outside historyPaths or the entry is null; needReload is
        // not cleared then, so a later call tries the decode again.
        if (historyPaths != null && index >= 0 && index < historyPaths.size() && historyPaths.get(index) != null) {
            currentBitmap = BitmapUtils.decodeBitmap(historyPaths.get(index));
            needReload = false;
            return currentBitmap;
        }
        return null;
    }

    /**
     * Each item pairs a numeric id with an icon and a label; the order of the adds here is the
     * order getMenuItems returns.
     */
    public final void initMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(new ImageMenuItem(12, R.drawable.edit_icon_portrait, R.string.bokeh));
        menuItems.add(new ImageMenuItem(8, R.drawable.edit_icon_adjust, R.string.adjust));
        menuItems.add(new ImageMenuItem(4, R.drawable.edit_icon_crop, R.string.crop));
        menuItems.add(new ImageMenuItem(7, R.drawable.collage_icon_rotate, R.string.rotate));
        menuItems.add(new ImageMenuItem(9, R.drawable.edit_icon_mosaic, R.string.mosaic));
        menuItems.add(new ImageMenuItem(2, R.drawable.edit_icon_brush, R.string.paint));
        menuItems.add(new ImageMenuItem(3, R.drawable.edit_icon_sticker, R.string.sticker));
        menuItems.add(new ImageMenuItem(10, R.drawable.icon_sticker_edit, R.string.frame));
        menuItems.add(new ImageMenuItem(6, R.drawable.edit_icon_text, R.string.text));
    }

    public void loadSmallerImage(final String path) {
        loadSmallerImage(path, true);
    }

    private void loadSmallerImage(final String path, final boolean isNewAdd) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The shown bitmap is recycled before decoding to free memory for the retry; listeners
        // still holding it must not draw it afterwards.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        threadPool.run(new ICMThreadPoolListener() {
            public Bitmap result = null;

            @Override
            public void onRun() {
                try {
                    sampleSize *= 2;
                    result = BitmapUtils.decodeSampledBitmap(path, sampleSize);
                } catch (OutOfMemoryError e) {
                    // retry with an even larger sample size
                    loadSmallerImage(path, isNewAdd);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // result stays null when onRun hit an out-of-memory error; that retry runs as its
                // own task and reports through its own onComplete.
                if (result != null) {
                    // Saved to history only when isNewAdd is set, as in loadImage.
                    setBitmap(result, isNewAdd);
                    JSONObject json = new JSONObject();
                    UtilsJson.JsonSerialization(json, "inSampleSize", sampleSize);
                    UtilsJson.JsonSerialization(json, "width", result.getWidth());
                    UtilsJson.JsonSerialization(json, "height", result.getHeight());
                    // Allocation size in megabytes, e.g. 8,388,608 bytes logs as 8.0.
                    UtilsJson.JsonSerialization(json, "size", result.getAllocationByteCount() / 1024f / 1024f);
                    UtilsLog.log("image", "load_smaller", json);
                }
            }
        });
    }

    @Override
    public void startCompare() {
        for (EditListener it : getListenerList()) {
            it.onCompareStart();
        }
    }

    @Override
    public void stopCompare() {
        for (EditListener it : getListenerList()) {
            it.onCompareEnd();
        }
    }

    @Override
    public void changeScale(float scale) {
        for (EditListener it : getListenerList()) {
            it.onScaleChanged(scale);
        }
    }

    @Override
    public boolean canRedo() {
        // Redo is possible while index is before the last step, e.g. size 3 with index 1 gives
        // true, and index 2 gives false.
        return index < historyPaths.size() - 1;
    }

    @Override
    public boolean canUndo() {
        return index > 0;
    }

    @Override
    public void loadImage(final String path, final boolean isNewAdd) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        threadPool.run(new ICMThreadPoolListener() {
            public Bitmap result;

            @Override
            public void onRun() {
                final int width = UtilsSize.getScreenWidth(PhotoFactory.getApplication());
                final int height = UtilsSize.getScreenHeight(PhotoFactory.getApplication());
                // The sample size is chosen for the image at path against the screen width and
                // height, and is stored in the shared field so an out-of-memory retry starts from
                // it.
                sampleSize = BitmapUtils.calculateSampleSize(path, width, height);
                try {
                    result = BitmapUtils.decodeSampledBitmap(path, sampleSize);
                } catch (OutOfMemoryError e) {
                    loadSmallerImage(path, isNewAdd);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (result != null) {
                    setBitmap(result, isNewAdd);
                    JSONObject json = new JSONObject();
                    UtilsJson.JsonSerialization(json, "inSampleSize", sampleSize);
                    UtilsJson.JsonSerialization(json, "width", result.getWidth());
                    UtilsJson.JsonSerialization(json, "height", result.getHeight());
                    UtilsJson.JsonSerialization(json, "size", result.getAllocationByteCount() / 1024f / 1024f);
                    UtilsLog.log("image", "load", json);
                }
            }
        });
    }

    @Override
    public void release() {
        // With historyPaths emptied, getCurrentBitmap returns null until setBitmap saves a new
        // step.
        historyPaths.clear();
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;
    }

    @Override
    public void setBitmap(Bitmap bitmap, boolean saveToHistory) {
        // The previous bitmap is recycled unless it is the very object being set, so passing the
        // shown bitmap again keeps it valid.
        if (currentBitmap != null && currentBitmap != bitmap && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        // A null or recycled input returns without telling listeners, and currentBitmap may
        // already have been recycled and cleared above.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (saveToHistory) {
            String cache = ImageFileUtils.saveJpegToCache(UUID.randomUUID().toString(), bitmap);
            // If the cache write fails, the bitmap is still shown but no history step is added.
            if (!TextUtils.isEmpty(cache)) {
                // Example: five steps at index 2 are cut to three, the new file is appended as the
                // fourth, and index becomes 3.
                while (historyPaths.size() > index + 1) {
                    historyPaths.remove(historyPaths.size() - 1);
                }
                historyPaths.add(cache);
                index = historyPaths.size() - 1;
            }
        }
        // Listeners are notified before currentBitmap is assigned, so during onBitmapUpdated
        // currentBitmap may still be null.
        notifyBitmapChanged(bitmap);
        currentBitmap = bitmap;
    }

    @Override
    public void notifyBitmapChanged(Bitmap bitmap) {
        // Null or recycled bitmaps are skipped, so listeners only receive a drawable bitmap; undo
        // and redo pass getCurrentBitmap, which can return null.
        if (bitmap != null && !bitmap.isRecycled()) {
            for (EditListener it : getListenerList()) {
                it.onBitmapUpdated(bitmap);
            }
        }
    }
}
