package com.bramerel.app.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that lays its bitmap out by a base matrix (the display type) and applies the user's
 * zoom and pan on top through a second matrix. imageViewMatrix maps bitmap coordinates to view
 * coordinates.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /** The bitmap at its own size, from the top-left corner. */
        NONE,
        /** Scaled to fit the view and centred. */
        FIT_TO_SCREEN,
        /** Scaled down to fit when larger than the view, centred. */
        FIT_IF_BIGGER
    }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected DisplayType displayType = DisplayType.FIT_TO_SCREEN;
    protected Bitmap bitmap;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Resets the user's zoom and lays the new bitmap out by the display type.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (!(drawable instanceof BitmapDrawable)) {
            bitmap = null;
        }
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        suppMatrix.reset();
        updateBaseMatrix();
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    protected void updateBaseMatrix() {
        baseMatrix.reset();
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float scale = Math.min(viewWidth / w, viewHeight / h);
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            baseMatrix.postScale(scale, scale);
            if (displayType != DisplayType.NONE) {
                baseMatrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
            }
        }
        applyMatrix();
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Base layout followed by the user's zoom and pan.
     */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /**
     * The bitmap's bounds in view coordinates, or null without a bitmap.
     */
    public RectF getBitmapRect() {
        if (bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public Bitmap getBitmapCurrent() {
        return bitmap;
    }

    /**
     * The user's zoom factor on top of the base layout.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the given factor around the view centre; the duration is not animated.
     */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        if (scale == 1f) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }
}
