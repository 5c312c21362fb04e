/*
 * Specializes a layer for a watermark pinned to the view's bottom-right corner instead of placed
 * freely. attachBitmap and onSizeChanged both route to layoutWatermark, which resets the matrix
 * and sizes the bitmap to at most a quarter of the view width. translate is a no-op, so moves
 * leave the watermark in place. When selected, draw shows a plain border and, for watermarks whose
 * category is not 1, the edit icon at the top-left corner.
 */
package app.layer.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bramerel.app.bean.WatermarkEntity;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.util5.ViewUtils;
import cm.lib.utils.ViewExtKt;

public final class WatermarkLayerItem extends LayerItem {

    /**
     * Source of the content bitmap and the category; set through setWatermark.
     */
    public WatermarkEntity watermark;

    public WatermarkLayerItem(Context context, ObjEnum objEnum, String str) {
        super(context, objEnum, str);
    }

    @Override
    public void attachBitmap(Bitmap bitmap, MPLayerView mPLayerView) {
        // Unlike the base version, this leaves sourceBitmap and layerView unchanged and builds no
        // handle layout besides the edit icon's.
        setContentBitmap(bitmap);
        layoutWatermark(bitmap, mPLayerView.getWidth(), mPLayerView.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap contentBitmap = getContentBitmap();
        if (contentBitmap == null) {
            return;
        }
        canvas.drawBitmap(contentBitmap, getMatrix(), null);
        if (isSelected2()) {
            // No rotation or rounded corners here; the border is the scaled bitmap bounds without
            // padding.
            canvas.drawRect(getBorderRect(), getBorderPaint());
            if (isWatermarkVisible()) {
                Bitmap editIcon = LayerItem.companion.getEditIcon();
                if (editIcon != null) {
                    canvas.drawBitmap(editIcon, getSrcRect(), getCloseRect(), null);
                }
            }
        }
    }

    public final WatermarkEntity getWatermark() {
        return this.watermark;
    }

    public final boolean isWatermarkVisible() {
        WatermarkEntity watermarkEntity = this.watermark;
        // Visible means a watermark is set and its category is anything but 1.
        return watermarkEntity != null && watermarkEntity.getCategory() != 1;
    }

    public final void layoutWatermark(Bitmap bitmap, int i2, int i3) {
        if (bitmap != null) {
            getMatrix().reset();
            // Width is at most a quarter of the view width, with height scaled to keep the ratio,
            // anchored at the bottom-right. The border rect uses the scaled bitmap size.
            int scaleIconWidth = Math.min(bitmap.getWidth(), i2 >> 2);
            // Example with a 1080x1920 view and a 400x100 bitmap: width min(400, 270) = 270, scale
            // 0.675, height 67.5, top-left (810, 1852.5) and border (810, 1852.5, 1080, 1920).
            float width = (((float) scaleIconWidth) * 1.0f) / ((float) bitmap.getWidth());
            float height = ((float) bitmap.getHeight()) * width;
            float f2 = (float) (i2 - scaleIconWidth);
            float f3 = ((float) i3) - height;
            getMatrix().postTranslate(f2, f3);
            getMatrix().postScale(width, width, f2, f3);
            setBorderRect(new RectF(f2, f3, ((float) scaleIconWidth) + f2, height + f3));
            Bitmap editIcon = LayerItem.companion.getEditIcon();
            if (editIcon != null) {
                setSrcRect(new Rect(0, 0, editIcon.getWidth(), editIcon.getHeight()));
            }
            if (isWatermarkVisible()) {
                // The hit area is a square of twice handleHalfSize centered on the watermark's
                // top-left corner, and closeRect copies it so the edit icon is drawn where it is
                // touched.
                setScaleTouchRect(new RectF(f2, f3, f2, f3));
                ViewExtKt.expand(getScaleTouchRect(), getHandleHalfSize());
                getCloseRect().set(getScaleTouchRect());
            }
        }
    }

    @Override
    public void onSizeChanged(int i2, int i3, int i4, int i5) {
        super.onSizeChanged(i2, i3, i4, i5);
        layoutWatermark(getContentBitmap(), i2, i3);
    }

    public final void setWatermark(WatermarkEntity watermarkEntity) {
        this.watermark = watermarkEntity;
        // Layout is not redone here; it follows on the next attachBitmap or onSizeChanged.
        setContentBitmap(watermarkEntity == null ? null : watermarkEntity.getBitmap());
    }

    @Override
    public void translate(float f2, float f3) {
    }
}
