/*
 * View that shows a source bitmap, optionally with a nine-patch frame, scaled to fit and centred.
 * The picture is built off-screen: mResultBitmap is a bitmap the size of the source, drawn into
 * through mBitmapCanvas, and onDraw paints it through matrix. rebuildResultBitmap,
 * drawSourceToCanvas and fitMatrixToView must run in that order, as setBitmap and onSizeChanged
 * call them. setFrame redraws into the existing result bitmap, so it needs a source bitmap and a
 * sized view first, and getResultBitmap returns the built image.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bramerel.app.bean.PhotoFrameItem;

import kotlin.jvm.internal.Intrinsics;

public final class FrameImageView extends View {
    /**
     * Maps result-bitmap pixels to view pixels and is recomputed by fitMatrixToView.
     */
    public Matrix matrix = new Matrix();
    public Bitmap mSourceBitmap;
    public Bitmap mResultBitmap;
    public Canvas mBitmapCanvas;

    public final Matrix getMMatrix() {
        return this.matrix;
    }

    public final void setMMatrix(Matrix matrice) {
        this.matrix = matrice;
    }

    public final Bitmap getMSourceBitmap() {
        return this.mSourceBitmap;
    }

    public final void setMSourceBitmap(Bitmap bitmap) {
        this.mSourceBitmap = bitmap;
    }

    public final Bitmap getMResultBitmap() {
        return this.mResultBitmap;
    }

    public final void setMResultBitmap(Bitmap bitmap) {
        this.mResultBitmap = bitmap;
    }

    public final Canvas getMBitmapCanvas() {
        return this.mBitmapCanvas;
    }

    public final void setMBitmapCanvas(Canvas canvas) {
        this.mBitmapCanvas = canvas;
    }

    public FrameImageView(Context context) {
        super(context);
    }

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public final void initView() {
    }

    public final void rebuildResultBitmap() {
        // Before layout there is no size, so no bitmap is made; onSizeChanged repeats the steps
        // once the view has a size.
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            return;
        }

        Bitmap sourceBitmap = this.mSourceBitmap;
        if (sourceBitmap != null) {
            int w = sourceBitmap.getWidth();
            int h = sourceBitmap.getHeight();
            // The result matches the source size, not the view size, and scaling to the view
            // happens only through matrix when drawing. Each call allocates a new bitmap and a new
            // canvas for it.
            this.mResultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Bitmap mResultBitmap = this.mResultBitmap;
            Intrinsics.checkNotNull(mResultBitmap);
            this.mBitmapCanvas = new Canvas(mResultBitmap);
        }

    }

    public final void drawSourceToCanvas() {
        Bitmap sourceBitmap = this.mSourceBitmap;
        if (sourceBitmap != null) {
            Canvas mBitmapCanvas = this.mBitmapCanvas;
            if (mBitmapCanvas != null) {
                // Copies the source one to one into the result, starting at its top-left corner.
                mBitmapCanvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
            }
        }

    }

    public final void fitMatrixToView() {
        Bitmap sourceBitmap = this.mSourceBitmap;
        if (sourceBitmap != null) {
            this.getMMatrix().reset();
            float w = (float)this.getWidth();
            float h = (float)this.getHeight();
            float fpw = w * 1.0F / (float)sourceBitmap.getWidth();
            float fph = h * 1.0F / (float)sourceBitmap.getHeight();
            // Fits inside the view. A 1000 × 500 view and a 2000 × 2000 source give fpw 0.5 and
            // fph 0.25, so the scale is 0.25 and the image is drawn at 500 × 500.
            float scaleFactor = Math.min(fpw, fph);
            this.getMMatrix().postScale(scaleFactor, scaleFactor);
            // Centres the leftover space. Continuing the example, translateX = (1000 - 500) / 2 =
            // 250 and translateY = (500 - 500) / 2 = 0.
            float translateX = (w - (float)sourceBitmap.getWidth() * scaleFactor) / 2.0F;
            float translateY = (h - (float)sourceBitmap.getHeight() * scaleFactor) / 2.0F;
            this.getMMatrix().postTranslate(translateX, translateY);
            this.postInvalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap resultBitmap = this.mResultBitmap;
        if (resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, this.getMMatrix(), null);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            this.rebuildResultBitmap();
            this.drawSourceToCanvas();
            this.fitMatrixToView();
        }

    }

    public final void setBitmap(Bitmap bitmap) {
        this.mSourceBitmap = bitmap;
        this.rebuildResultBitmap();
        this.drawSourceToCanvas();
        this.fitMatrixToView();
    }

    public final void setFrame(PhotoFrameItem item) {
        Canvas bitmapCanvas = this.mBitmapCanvas;
        if (bitmapCanvas != null) {
            // Fills the result with opaque white (-1 as an ARGB int) before redrawing, because the
            // canvas keeps its earlier content.
            bitmapCanvas.drawColor(-1);
        }

        // Id -1 takes the plain path: the source is copied back unscaled and the matrix is
        // refitted.
        if (item.getId() == -1L) {
            this.drawSourceToCanvas();
            this.fitMatrixToView();
        } else {
            Matrix matrix = new Matrix();
            float scaleFactor = item.getScale();
            float f = scaleFactor;
            // Scales the photo about the bitmap centre by item.getScale(). A 1000 × 800 source at
            // 0.9 is drawn at 900 × 720 and shifted by (1000 × 0.1 / 2, 800 × 0.1 / 2) = (50, 40)
            // to stay centred.
            matrix.setScale(scaleFactor, f);
            Bitmap sourceBitmap = this.mSourceBitmap;
            // checkNotNull throws when no source has been set, so setFrame needs setBitmap first;
            // the canvas check below likewise needs a sized view.
            Intrinsics.checkNotNull(sourceBitmap);
            int sourceWidth = sourceBitmap.getWidth();
            sourceBitmap = this.mSourceBitmap;
            Intrinsics.checkNotNull(sourceBitmap);
            int sourceHeight = sourceBitmap.getHeight();
            matrix.postTranslate((float)sourceWidth * (1 - scaleFactor) / 2.0F, (float)sourceHeight * (1 - scaleFactor) / 2.0F);
            Canvas targetCanvas = this.mBitmapCanvas;
            Intrinsics.checkNotNull(targetCanvas);
            sourceBitmap = this.mSourceBitmap;
            Intrinsics.checkNotNull(sourceBitmap);
            targetCanvas.drawBitmap(sourceBitmap, matrix, null);
            Context context = this.getContext();
            Bitmap frameBitmap = item.getFrameBitmap(context);
            if (frameBitmap != null) {
                byte[] ninePatchChunk = frameBitmap.getNinePatchChunk();
                // The frame is stretched by its nine-patch data over the full source size and
                // drawn on top of the scaled photo.
                NinePatch ninePatch = new NinePatch(frameBitmap, ninePatchChunk, null);
                Canvas frameCanvas = this.getMBitmapCanvas();
                Intrinsics.checkNotNull(frameCanvas);
                // Bitmap space starts at 0,0; the view's own offset does not apply here.
                int left = 0;
                int top = 0;
                Bitmap frameSource = this.getMSourceBitmap();
                Intrinsics.checkNotNull(frameSource);
                int width = frameSource.getWidth();
                frameSource = this.getMSourceBitmap();
                Intrinsics.checkNotNull(frameSource);
                ninePatch.draw(frameCanvas, new Rect(left, top, width, frameSource.getHeight()));
            }

            // The result size has not changed, so this recomputes the same matrix and mainly
            // requests a redraw.
            this.fitMatrixToView();
        }

    }

    public final Bitmap getResultBitmap() {
        Bitmap resultBitmap = this.mResultBitmap;
        // Throws when no result bitmap exists yet, that is, before the view is sized with a source
        // set. The returned bitmap is the one this view keeps drawing into, so later setFrame
        // calls change it.
        Intrinsics.checkNotNull(resultBitmap);
        return resultBitmap;
    }
}
