package app.cutout;

import android.graphics.Bitmap;
import android.view.View;

import com.bramerel.app.bean.WatermarkEntity;
import com.bramerel.app.main.make.view.WatermarkCreatorView;

/**
 * Watermark editing surface (any tool panel of the make-picture, group-photo and filter screens);
 * changes and actions are reported to a WatermarkActionListener. Only setActionListener must be
 * implemented; the other members have empty default bodies.
 */
public interface WatermarkEditor {
    default void onReset() {
    }

    default void showWatermark(WatermarkEntity entity) {
    }

    default void setVisible(boolean visible) {
    }

    default void updateWatermark(WatermarkEntity entity) {
    }

    default void onEditWatermark(WatermarkEntity entity) {
    }

    default void removeWatermark(WatermarkEntity entity) {
    }

    /**
     * No bitmap by default; callers must handle null.
     */
    default Bitmap getWatermarkBitmap() {
        return null;
    }

    void setActionListener(WatermarkActionListener listener);

    /**
     * Events of a tool panel. The id is the tool id: 0 template, 1 background, 5 filter,
     * 7 watermark, 8 fine adjust, 11 blur, 15 sticker, 16 album.
     */
    public interface WatermarkActionListener extends EditActionListener {
        /**
         * The panel's cancel (give-up) button.
         */
        default void onItemClick(View view, int id) {
        }

        /**
         * The panel's apply (confirm) button.
         */
        default void onItemSelected(int id) {
        }

        /**
         * The panel produced a result to preview: a file path, a bitmap, or both.
         */
        default void onWatermarkSaved(int id, String path, Bitmap bitmap) {
        }

        /**
         * A result that comes with the item it was made from (template, background); by default
         * it is handled like onWatermarkSaved and the source is ignored.
         */
        default void onWatermarkExported(int id, String path, Bitmap bitmap, Object source) {
            onWatermarkSaved(id, path, bitmap);
        }

        /**
         * The chosen item is locked behind a rewarded ad.
         */
        default void onShowAd(int id) {
        }

        default void removeWatermark(int id) {
        }

        /**
         * No preview by default; callers must handle null.
         */
        default Bitmap getPreviewBitmap() {
            return null;
        }

        default WatermarkCreatorView getCreatorView() {
            return null;
        }

        default void onWatermarkApplied(WatermarkEntity entity) {
        }
    }
}
