package app.cutout;

import android.graphics.Bitmap;
import android.view.View;

import com.bramerel.app.bean.WatermarkEntity;
import com.bramerel.app.main.make.view.WatermarkCreatorView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watermark editing surface; changes and actions are reported to a WatermarkActionListener.
 */
public interface WatermarkEditor {
    void onReset();
    void showWatermark(WatermarkEntity entity);
    void setVisible(boolean visible);
    void updateWatermark(WatermarkEntity entity);
    void setActionListener(WatermarkActionListener listener);

    public interface WatermarkActionListener extends EditActionListener {
        void onItemClick(View view, int id);
        void onWatermarkExported(int id, String path, Bitmap bitmap, Object source);
        void removeWatermark(int id);
        void onWatermarkSaved(int id, String path, Bitmap bitmap);
        void onItemSelected(int id);
        Bitmap getPreviewBitmap();
        WatermarkCreatorView getCreatorView();
        void onWatermarkApplied(WatermarkEntity entity);

        /**
         * Default bodies; each first rejects a null listener.
         */
        public static final class WatermarkActionDefaults {

            public static void onActionStart(WatermarkActionListener actionListener) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                EditActionListener.EditActionDefaults.onActionStart(actionListener);
            }

            /**
             * An export is saved with the same id, path and bitmap; the source is ignored.
             */
            public static void onWatermarkExported(WatermarkActionListener actionListener, int id, String path, Bitmap bitmap, Object source) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                actionListener.onWatermarkSaved(id, path, bitmap);
            }

            public static void onActionEnd(WatermarkActionListener actionListener) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                EditActionListener.EditActionDefaults.onActionEnd(actionListener);
            }

            /**
             * No preview by default; callers must handle null.
             */
            public static Bitmap getPreviewBitmap(WatermarkActionListener actionListener) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                return null;
            }

            public static WatermarkCreatorView getCreatorView(WatermarkActionListener actionListener) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                return null;
            }

            public static void removeWatermark(WatermarkActionListener actionListener, int id) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
            }

            /**
             * Rejects a null entity, though it does nothing else with it.
             */
            public static void onWatermarkApplied(WatermarkActionListener actionListener, WatermarkEntity entity) {
                Intrinsics.checkNotNullParameter(actionListener, "this");
                Intrinsics.checkNotNullParameter(entity, "entity");
            }
        }
    }

    /**
     * No-op editor defaults; the bitmap getter returns null.
     */
    public static final class WatermarkEditorDefaults {

        public static void onReset(WatermarkEditor watermarkEditor) {
            Intrinsics.checkNotNullParameter(watermarkEditor, "this");
        }

        public static Bitmap getWatermarkBitmap(WatermarkEditor watermarkEditor) {
            Intrinsics.checkNotNullParameter(watermarkEditor, "this");
            return null;
        }

        public static void setVisible(WatermarkEditor watermarkEditor, boolean visible) {
            Intrinsics.checkNotNullParameter(watermarkEditor, "this");
        }

        public static void removeWatermark(WatermarkEditor watermarkEditor, WatermarkEntity watermark) {
            Intrinsics.checkNotNullParameter(watermarkEditor, "this");
        }

        public static void updateWatermark(WatermarkEditor watermarkEditor, WatermarkEntity watermark) {
            Intrinsics.checkNotNullParameter(watermarkEditor, "this");
        }
    }
}
