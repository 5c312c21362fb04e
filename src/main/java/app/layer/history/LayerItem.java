/*
 * Models one movable layer on an editing canvas: a content bitmap placed by a Matrix, plus a
 * selection border and four corner handle icons whose rectangles move with it. attachBitmap must
 * run first. It fits the bitmap into the view by layer type, centers it, resets rotation and
 * scale, and lays out the border and handle rects. After that, translate, scaleBy and
 * rotateTowards update the matrix and every rect together so they stay aligned. The handle icons
 * are static and decoded once for all instances. A backup slot lets a content replacement be
 * undone, and draw paints the content and, when selected, the rotated border and handles.
 */
package app.layer.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cm.lib.utils.UtilsSize;

import com.bramerel.app.R;
import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.ui.clip.TextInfo;
import app.util5.BitmapUtils;
import app.util5.GeometryUtils;
import app.util5.ViewUtils;
import cm.lib.utils.ViewExtKt;

public class LayerItem extends ObjectKey {

    /**
     * Exposes the shared static icons to other classes; WatermarkLayerItem reads the edit icon
     * through it.
     */
    public static final Companion companion = new Companion();

    /**
     * Smallest allowed ratio of the current width to baseWidth; scaleBy refuses any step that
     * would go below it.
     */
    public final float minScaleRatio = 0.15F;
    /**
     * Pixels added on each side of rect to form borderRect, so the handles sit just outside the
     * content.
     */
    public final int handlePadding = 25;

    /**
     * Extra type code, compared in equals and mixed into hashCode alongside the ObjEnum type.
     */
    public int type2;
    /**
     * Width of rect right after attachBitmap, used as the reference for the minimum-scale check.
     */
    public float baseWidth;
    /**
     * Half the close icon's width; each handle rect is a square of twice this size centered on a
     * border corner.
     */
    public int handleHalfSize;
    /**
     * Source area for drawing the handle icons, sized from the close icon and used for all of
     * them.
     */
    public Rect srcRect;
    public Rect clipRect;
    public Bitmap contentBitmap;
    public Bitmap backupBitmap;
    public Bitmap sourceBitmap;
    public PortraitInfo portraitInfo;
    public boolean mirrored;
    public TextInfo mask;
    public boolean hideHandles;
    public MPLayerView layerView;
    /**
     * Accumulated rotation in degrees about the rect center; rect itself stays axis-aligned, and
     * the rotation is applied at draw time and to the touch rects.
     */
    public float rotation;
    /**
     * Unrotated on-screen bounds of the content; its center is the pivot for scaling and rotation.
     */
    public RectF rect = new RectF();
    public RectF closeRect = new RectF();
    public RectF scaleRect = new RectF();
    public RectF secondaryRect = new RectF();
    public RectF primaryRect = new RectF();
    public RectF borderRect = new RectF();
    /**
     * Top-left position set by the last attachBitmap; replaceBitmap measures how far the layer has
     * moved from it.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Maps content bitmap pixels to view coordinates; translate, scale and rotate are all
     * post-applied to it.
     */
    public Matrix matrix = new Matrix();
    public boolean selected2;
    public Paint redPaint = new Paint();
    public final Paint borderPaint;
    public Paint greenPaint = new Paint();
    /**
     * Hit areas for touch, kept apart from the drawn handle rects because updateTouchRects passes
     * them through the current rotation.
     */
    public RectF closeTouchRect = new RectF();
    public RectF scaleTouchRect = new RectF();
    public final RectF primaryTouchRect = new RectF();
    public final RectF secondaryTouchRect = new RectF();
    /**
     * Icons drawn at the corners, chosen per layer type in the constructor; draw skips any that
     * are null.
     */
    public Bitmap closeBitmap;
    public Bitmap scaleBitmap;
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;

    /**
     * Sets up the paints, makes sure the static icons are decoded (this must happen before
     * closeIcon is read below), and picks the corner icons. Images and stickers get flip and copy,
     * person layers get flip and recut, and text layers get edit and copy; other types get only
     * close and scale.
     */
    public LayerItem(Context context, ObjEnum objEnum, String str) {
        super(objEnum, str);
        // The border outline is a 5 px anti-aliased stroke.
        this.borderPaint = new Paint();
        this.borderPaint.setColor(-65536);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStrokeWidth(5.0f);
        this.redPaint = new Paint();
        this.redPaint.setColor(-65536);
        this.redPaint.setAlpha(120);
        this.greenPaint = new Paint();
        this.greenPaint.setColor(-16711936);
        this.greenPaint.setAlpha(120);
        loadIcons(context);
        Bitmap bitmap = closeIcon;
        int width = bitmap.getWidth();
        Bitmap bitmap2 = closeIcon;
        this.srcRect = new Rect(0, 0, width, bitmap2.getHeight());
        this.closeBitmap = closeIcon;
        this.scaleBitmap = scaleIcon;
        if (objEnum != ObjEnum.OBJ_IMAGE) {
            if (objEnum != ObjEnum.OBJ_PERSON) {
                if (objEnum == ObjEnum.OBJ_STICKER) {
                    this.secondaryBitmap = copyIcon;
                    this.primaryBitmap = flipIcon;
                } else if (objEnum == ObjEnum.OBJ_TEXT) {
                    this.primaryBitmap = editIcon;
                    this.secondaryBitmap = copyIcon;
                }
            } else {
                this.primaryBitmap = flipIcon;
                this.secondaryBitmap = recutIcon;
            }
        } else {
            this.secondaryBitmap = copyIcon;
            this.primaryBitmap = flipIcon;
        }
        if (closeIcon != null) {
            this.handleHalfSize = (int) (((float) closeIcon.getWidth()) * 0.5f);
        }
    }

    // Default-argument bridge: bit 2 of the mask means the rotation argument was omitted.
    public static boolean scaleBy$default(LayerItem layerItem, float f2, float f3, int i2, Object obj) {
        // Any non-null trailing argument throws; otherwise an omitted rotation becomes 0, so the
        // call becomes scaleBy(f2, 0).
        if (obj == null) {
            if ((i2 & 2) != 0) {
                f3 = 0.0f;
            }
            return layerItem.scaleBy(f2, f3);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateScale");
    }

    public final int getType2() {
        return this.type2;
    }

    public final MPLayerView getLayerView() {
        return this.layerView;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final PortraitInfo getPortraitInfo() {
        return this.portraitInfo;
    }

    public final RectF getPrimaryBitmapRect() {
        return this.primaryRect;
    }

    public final RectF getCloseRect() {
        return this.closeRect;
    }

    public final RectF getScaleRect() {
        return this.scaleRect;
    }

    public final RectF getSecondaryRect() {
        return this.secondaryRect;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final TextInfo getMask() {
        return this.mask;
    }

    /**
     * Fits the bitmap into the view and rebuilds all geometry from scratch, discarding earlier
     * rotation, scaling and moves. Example with a 1080x1920 view and an 800x600 image layer: width
     * is min(800, 540) = 540, height is 600*540/800 = 405, top-left is (270, 758), rect is (270,
     * 758, 810, 1163) and the matrix scale is 0.675.
     */
    public void attachBitmap(Bitmap bitmap, MPLayerView mPLayerView) {
        Bitmap bitmap2 = bitmap;
        MPLayerView mPLayerView2 = mPLayerView;
        this.contentBitmap = bitmap2;
        this.sourceBitmap = bitmap2;
        this.layerView = mPLayerView2;
        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int width = mPLayerView.getWidth();
        int height = mPLayerView.getHeight();
        Context context = mPLayerView.getContext();
        int computeWidth = computeWidth(context, bitmap2, width, height);
        int computeHeight = computeHeight(computeWidth, bitmap2);
        // Centers the fitted size; >> 1 halves and rounds down.
        int i2 = (width >> 1) - (computeWidth >> 1);
        int i3 = (height >> 1) - (computeHeight >> 1);
        this.offsetX = i2;
        this.offsetY = i3;
        this.rect = new RectF((float) i2, (float) i3, (float) (i2 + computeWidth), (float) (i3 + computeHeight));
        this.matrix.reset();
        this.rotation = 0.0f;
        // Translating first and then scaling about the new top-left puts the bitmap origin on
        // rect.left/top and makes the bitmap fill rect exactly.
        this.matrix.postTranslate(this.rect.left, this.rect.top);
        this.matrix.postScale(((float) computeWidth) / ((float) bitmap.getWidth()), ((float) computeHeight) / ((float) bitmap.getHeight()), this.rect.left, this.rect.top);
        this.baseWidth = this.rect.width();
        this.borderRect.set(this.rect);
        // With padding 25, the border in the example above becomes (245, 733, 835, 1188).
        expandBorder();
        RectF rectF3 = this.borderRect;
        // The close handle is centered on the border's top-left corner and the scale handle on its
        // bottom-right; with handleHalfSize 30 the close rect is (215, 703, 275, 763).
        this.closeRect = new RectF(rectF3.left - ((float) this.handleHalfSize), rectF3.top - ((float) this.handleHalfSize), rectF3.left + ((float) this.handleHalfSize), rectF3.top + ((float) this.handleHalfSize));
        RectF rectF4 = this.borderRect;
        this.scaleRect = new RectF(rectF4.right - ((float) this.handleHalfSize), rectF4.bottom - ((float) this.handleHalfSize), rectF4.right + ((float) this.handleHalfSize), rectF4.bottom + ((float) this.handleHalfSize));
        float f2 = this.borderRect.right;
        // The secondary handle starts as a zero-size rect at the top-right corner and the primary
        // one at the bottom-left; ViewExtKt.expand grows each by handleHalfSize.
        this.secondaryRect = new RectF(f2, this.borderRect.top, f2, this.borderRect.top);
        ViewExtKt.expand(this.secondaryRect, ((float) this.handleHalfSize) * 1.0f);
        float f3 = this.borderRect.left;
        this.primaryRect = new RectF(f3, this.borderRect.bottom, f3, this.borderRect.bottom);
        ViewExtKt.expand(this.primaryRect, ((float) this.handleHalfSize) * 1.0f);
        // Touch rects copy the drawn rects: the close hit area takes the bottom-right square and
        // the scale hit area the top-left one, the same placement scaleBy uses.
        this.closeTouchRect.set(this.scaleRect);
        this.scaleTouchRect.set(this.closeRect);
        this.secondaryTouchRect.set(this.secondaryRect);
        this.primaryTouchRect.set(this.primaryRect);
    }

    /**
     * Decodes each static icon only while it is still null, so all layers share one copy of each
     * and later calls cost nothing.
     */
    public final void loadIcons(Context context) {
        if (closeIcon == null) {
            closeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_close);
        }
        if (scaleIcon == null) {
            scaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_scale);
        }
        if (recutIcon == null) {
            recutIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_recut);
        }
        if (editIcon == null) {
            editIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_edit);
        }
        if (flipIcon == null) {
            flipIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_flip);
        }
        if (copyIcon == null) {
            copyIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.cutout_sticker_icon_copy);
        }
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public boolean isSelected2() {
        return this.selected2;
    }

    public final boolean hasContentBitmap() {
        return this.contentBitmap != null;
    }

    /**
     * Moves by the difference between the target and rect's top-left, so every rect and the matrix
     * shift together.
     */
    public final void moveTo(float x, float y) {
        translate(x - this.rect.left, y - this.rect.top);
    }

    /**
     * Re-fits the current content to the view while keeping its top-left corner. attachBitmap
     * recenters the content and resets rotation and scale, then translate moves it back by the
     * saved left/top minus the new ones. Does nothing without a layer view or content.
     */
    public final void reattach() {
        MPLayerView mPLayerView = this.layerView;
        if (mPLayerView != null) {
            float f2 = getRect().left;
            float f3 = getRect().top;
            Bitmap contentBitmap2 = getContentBitmap();
            if (contentBitmap2 != null) {
                attachBitmap(contentBitmap2, mPLayerView);
                translate(f2 - getRect().left, f3 - getRect().top);
            }
        }
    }

    /**
     * Passes each touch rect, with the rect center and the current rotation, to
     * GeometryUtils.rotateRectF so the hit areas follow the rotated handles; scaleBy calls this
     * after resetting them to unrotated corners.
     */
    public final void updateTouchRects() {
        GeometryUtils.rotateRectF(this.closeTouchRect, this.rect.centerX(), this.rect.centerY(), this.rotation);
        GeometryUtils.rotateRectF(this.scaleTouchRect, this.rect.centerX(), this.rect.centerY(), this.rotation);
        GeometryUtils.rotateRectF(this.primaryTouchRect, this.rect.centerX(), this.rect.centerY(), this.rotation);
        GeometryUtils.rotateRectF(this.secondaryTouchRect, this.rect.centerX(), this.rect.centerY(), this.rotation);
    }

    public void clearBackup() {
        this.backupBitmap = null;
    }

    public final void setContentBitmap(Bitmap bitmap) {
        this.contentBitmap = bitmap;
    }

    /**
     * Swaps in new content but keeps only the first pre-replacement bitmap as backup, so several
     * replacements still restore to the original. Null input is ignored, and the geometry is not
     * recomputed.
     */
    public final void replaceContentBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (this.backupBitmap == null) {
                this.backupBitmap = getContentBitmap();
            }
            this.contentBitmap = bitmap;
        }
    }

    public final void setScaleTouchRect(RectF rectF) {
        this.scaleTouchRect = rectF;
    }

    public final void setCloseTouchRect(RectF rectF) {
        this.closeTouchRect = rectF;
    }

    public void setSelected2(boolean z) {
        this.selected2 = z;
    }

    public final void setRect(RectF rectF) {
        this.rect = rectF;
    }

    public final void setOffsetX(int i2) {
        this.offsetX = i2;
    }

    public final void setOffsetY(int i2) {
        this.offsetY = i2;
    }

    public final void setHideHandles(boolean z) {
        this.hideHandles = z;
    }

    public final void setHandleHalfSize(int i2) {
        this.handleHalfSize = i2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two LayerItems match when both type2 and the ObjEnum type match; any other object falls
        // back to ObjectKey's comparison.
        return (obj instanceof LayerItem) ? (this.type2 == ((LayerItem) obj).type2 && ((LayerItem) obj).getType() == getType()) : super.equals(obj);
    }

    public final void setBorderRect(RectF rectF) {
        this.borderRect = rectF;
    }

    /**
     * True only for image, person, sticker and text layers.
     */
    public final boolean supportsTransform() {
        ObjEnum objEnum = getType();
        return objEnum == ObjEnum.OBJ_IMAGE || objEnum == ObjEnum.OBJ_PERSON || objEnum == ObjEnum.OBJ_STICKER || objEnum == ObjEnum.OBJ_TEXT;
    }

    public final void setSrcRect(Rect rect2) {
        this.srcRect = rect2;
    }

    public final void setBaseWidth(float f2) {
        this.baseWidth = f2;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 31) + this.type2;
    }

    /**
     * Keeps the bitmap's aspect ratio using truncating integer math; a zero-width bitmap throws
     * ArithmeticException.
     */
    public int computeHeight(int i2, Bitmap bitmap) {
        return (bitmap.getHeight() * i2) / bitmap.getWidth();
    }

    /**
     * Chooses the on-screen width by type, never wider than the source. Person layers use the clip
     * file's width from portraitInfo, falling back to the bitmap width when that is unknown or
     * zero, and are capped at half the screen width, replacing the view width argument. Stickers
     * are capped at a quarter of the view width and other types at half, so a 1080-wide view gives
     * 270 and 540.
     */
    public int computeWidth(Context context, Bitmap bitmap, int i2, int i3) {
        ObjEnum objEnum = getType();
        if (objEnum == ObjEnum.OBJ_PERSON) {
            PortraitInfo portraitInfo2 = this.portraitInfo;
            BitmapUtils.BitmapSize s = portraitInfo2 != null ? BitmapUtils.getBitmapSize(portraitInfo2.getPathClip()) : null;
            int i4 = s == null ? 0 : s.getWidth();
            if (i4 == 0) {
                i4 = bitmap.getWidth();
            }
            i2 = Math.min(i4, UtilsSize.getScreenWidth(context) >> 1);
        } else if (objEnum == ObjEnum.OBJ_STICKER) {
            i2 = Math.min(bitmap.getWidth(), i2 >> 2);
        } else {
            i2 = Math.min(bitmap.getWidth(), i2 >> 1);
        }
        return i2;
    }

    public final void setType(int i2) {
        this.type2 = i2;
    }

    /**
     * Puts the backed-up content back and clears the slot, so a second call does nothing until
     * another replacement happens.
     */
    public void restoreBackupBitmap() {
        Bitmap bitmap = this.backupBitmap;
        if (bitmap != null) {
            this.contentBitmap = bitmap;
            this.backupBitmap = null;
        }
    }

    public final void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
    }

    /**
     * Keeps how far the layer was moved from its centered start. For example, rect.left 400 with
     * offsetX 270 gives 130; attachBitmap recenters the new bitmap and translate shifts it by 130
     * again. Rotation and scale are reset.
     */
    public void replaceBitmap(Bitmap bitmap, MPLayerView mPLayerView) {
        if (bitmap != null) {
            float f2 = this.rect.left - ((float) this.offsetX);
            float f3 = this.rect.top - ((float) this.offsetY);
            attachBitmap(bitmap, mPLayerView);
            translate(f2, f3);
        }
    }

    public final void setPortraitInfo(PortraitInfo portraitInfo2) {
        this.portraitInfo = portraitInfo2;
    }

    /**
     * Copies the transform and all rects by value into this layer's own objects, so later changes
     * to either layer leave the other alone; bitmaps, type and selection are not copied.
     */
    public final void copyFrom(LayerItem layerItem) {
        this.matrix.set(layerItem.matrix);
        this.rotation = layerItem.rotation;
        this.baseWidth = layerItem.baseWidth;
        this.rect.set(layerItem.rect);
        this.borderRect.set(layerItem.borderRect);
        this.closeRect.set(layerItem.closeRect);
        this.scaleRect.set(layerItem.scaleRect);
        this.secondaryRect.set(layerItem.secondaryRect);
        this.primaryRect.set(layerItem.primaryRect);
        this.closeTouchRect.set(layerItem.closeTouchRect);
        this.scaleTouchRect.set(layerItem.scaleTouchRect);
        this.secondaryTouchRect.set(layerItem.secondaryTouchRect);
        this.primaryTouchRect.set(layerItem.primaryTouchRect);
    }

    public final void setPrimaryRect(RectF rectF) {
        this.primaryRect = rectF;
    }

    /**
     * Hands the content, source and backup bitmaps to BitmapUtils.recycleBitmap; after
     * attachBitmap, content and source may be the same bitmap.
     */
    public void release() {
        BitmapUtils.recycleBitmap(this.contentBitmap);
        BitmapUtils.recycleBitmap(this.sourceBitmap);
        BitmapUtils.recycleBitmap(this.backupBitmap);
    }

    public final void setCloseRect(RectF rectF) {
        this.closeRect = rectF;
    }

    /**
     * Draws nothing without content. The content is drawn through the matrix, which already holds
     * the rotation; the border and handles are drawn from unrotated rects on a canvas rotated
     * about the border center.
     */
    public void draw(Canvas canvas) {
        Bitmap bitmap = this.contentBitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getMatrix(), null);
            if (isSelected2()) {
                // save and restore keep the rotation from carrying over to layers drawn later on
                // the same canvas.
                canvas.save();
                canvas.rotate(this.rotation, this.borderRect.centerX(), this.borderRect.centerY());
                canvas.drawRoundRect(this.borderRect, 10.0f, 10.0f, this.borderPaint);
                // hideHandles suppresses the close, scale and primary icons; the secondary icon is
                // drawn outside this check.
                if (!this.hideHandles) {
                    Bitmap bitmap2 = this.closeBitmap;
                    if (bitmap2 != null) {
                        canvas.drawBitmap(bitmap2, getSrcRect(), getCloseRect(), null);
                    }
                    Bitmap bitmap3 = this.scaleBitmap;
                    if (bitmap3 != null) {
                        canvas.drawBitmap(bitmap3, getSrcRect(), getScaleRect(), null);
                    }
                    Bitmap bitmap4 = this.primaryBitmap;
                    if (bitmap4 != null) {
                        canvas.drawBitmap(bitmap4, getSrcRect(), getPrimaryBitmapRect(), null);
                    }
                }
                Bitmap bitmap5 = this.secondaryBitmap;
                if (bitmap5 != null) {
                    canvas.drawBitmap(bitmap5, getSrcRect(), getSecondaryRect(), null);
                }
                canvas.restore();
            }
        }
    }

    public final void setScaleRect(RectF rectF) {
        this.scaleRect = rectF;
    }

    public final Bitmap getCloseBitmap() {
        return this.closeBitmap;
    }

    public final void setSecondaryRect(RectF rectF) {
        this.secondaryRect = rectF;
    }

    public final Bitmap getContentBitmap() {
        return this.contentBitmap;
    }

    public final void setClipRect(Rect rect2) {
        this.clipRect = rect2;
    }

    public final void setMask(TextInfo textInfo) {
        this.mask = textInfo;
    }

    public final RectF getPrimaryTouchRect() {
        return this.primaryTouchRect;
    }

    public final RectF getScaleTouchRect() {
        return this.scaleTouchRect;
    }

    /**
     * Grows borderRect outward by handlePadding on each side, so a 540x405 rect becomes 590x455.
     * Callers reset borderRect to rect first, because repeated calls keep growing it.
     */
    public final void expandBorder() {
        RectF rectF = this.borderRect;
        rectF.left -= (float) this.handlePadding;
        rectF.right += (float) this.handlePadding;
        rectF.top -= (float) this.handlePadding;
        rectF.bottom += (float) this.handlePadding;
    }

    public final RectF getCloseTouchRect() {
        return this.closeTouchRect;
    }

    /**
     * Shifts the matrix and every rect by the same delta so content, border, handles and hit areas
     * stay aligned; the rotation is unaffected because it pivots on the moving rect center.
     */
    public void translate(float f2, float f3) {
        this.matrix.postTranslate(f2, f3);
        this.rect.offset(f2, f3);
        this.borderRect.offset(f2, f3);
        this.closeRect.offset(f2, f3);
        this.scaleRect.offset(f2, f3);
        this.secondaryRect.offset(f2, f3);
        this.primaryRect.offset(f2, f3);
        this.closeTouchRect.offset(f2, f3);
        this.scaleTouchRect.offset(f2, f3);
        this.secondaryTouchRect.offset(f2, f3);
        this.primaryTouchRect.offset(f2, f3);
    }

    public final RectF getSecondaryTouchRect() {
        return this.secondaryTouchRect;
    }

    /**
     * Turns and resizes the layer as a handle is dragged. f4 and f5 are added to the close hit
     * area's center, and the change in angle and length of that point's offset from the rect
     * center becomes a rotation and a scale factor.
     */
    public void rotateTowards(float f2, float f3, float f4, float f5) {
        float centerX = this.rect.centerX();
        float centerY = this.rect.centerY();
        float centerX2 = this.closeTouchRect.centerX();
        float centerY2 = this.closeTouchRect.centerY();
        float f6 = centerX2 - centerX;
        float f7 = centerY2 - centerY;
        float f8 = (f4 + centerX2) - centerX;
        float f9 = (f5 + centerY2) - centerY;
        float sqrt = (float) Math.sqrt((double) ((f6 * f6) + (f7 * f7)));
        float sqrt2 = (float) Math.sqrt((double) ((f8 * f8) + (f9 * f9)));
        // The scale factor is the ratio of the new distance from the center to the old one.
        float f10 = sqrt2 / sqrt;
        // cosine of the angle between the handle's old and new offset from the center
        double cos = (double) (((f6 * f8) + (f7 * f9)) / (sqrt * sqrt2));
        // acos of a value outside [-1, 1] yields NaN, so a rounding overshoot skips the whole
        // step.
        if (!(cos > 1.0d) && !(cos < -1.0d)) {
            // The sign of the 2D cross product picks the direction. Example: old offset (100, 0)
            // and drag (0, 100) give a new offset of (100, 100), cos 0.707, 45 degrees and cross
            // 10000 > 0, so the layer turns +45 and scales by 1.414.
            int i2 = ((f6 * f9) - (f8 * f7)) > 0.0f ? 1 : -1;
            float degrees = ((float) i2) * ((float) Math.toDegrees(Math.acos(cos)));
            this.rotation += degrees;
            this.matrix.postRotate(degrees, this.rect.centerX(), this.rect.centerY());
            // If the scale is refused, scaleBy(1, 0) is tried so the handles are still re-laid out
            // after the rotation; it also fails when the width is zero or already below the
            // minimum ratio.
            if (!scaleBy$default(this, f10, 0.0f, 2, null)) {
                scaleBy(1.0f, 0.0f);
            }
        }
    }

    public final RectF getRect() {
        return this.rect;
    }

    /**
     * Scales uniformly about the rect center by f2, then rebuilds the border and handle positions
     * and optionally adds f3 degrees of rotation. It refuses when rect has zero width or the
     * result would fall under 15 % of baseWidth. With baseWidth 540 and width 540, f2 = 0.1 gives
     * 0.1, so it returns false and nothing changes.
     */
    public final boolean scaleBy(float f2, float f3) {
        if (this.rect.width() == 0.0f) {
            return false;
        }
        if (((this.rect.width() * f2) / this.baseWidth) < this.minScaleRatio) {
            return false;
        }
        this.matrix.postScale(f2, f2, this.rect.centerX(), this.rect.centerY());
        GeometryUtils.scaleRect(this.rect, f2);
        this.borderRect.set(this.rect);
        expandBorder();
        // offsetTo moves each handle square without resizing it, placing its top-left
        // handleHalfSize up and left of the border corner so the square stays centered on that
        // corner.
        RectF rectF = this.scaleRect;
        float f4 = this.borderRect.right;
        int i2 = this.handleHalfSize;
        rectF.offsetTo(f4 - ((float) i2), this.borderRect.bottom - ((float) i2));
        RectF rectF2 = this.closeRect;
        float f5 = this.borderRect.left;
        int i3 = this.handleHalfSize;
        rectF2.offsetTo(f5 - ((float) i3), this.borderRect.top - ((float) i3));
        RectF rectF3 = this.primaryRect;
        float f6 = this.borderRect.left;
        int i4 = this.handleHalfSize;
        rectF3.offsetTo(f6 - ((float) i4), this.borderRect.bottom - ((float) i4));
        RectF rectF4 = this.secondaryRect;
        float f7 = this.borderRect.right;
        int i5 = this.handleHalfSize;
        rectF4.offsetTo(f7 - ((float) i5), this.borderRect.top - ((float) i5));
        // Touch rects are reset to unrotated corners, close at the bottom-right and scale at the
        // top-left, before updateTouchRects rotates them.
        RectF rectF5 = this.closeTouchRect;
        float f8 = this.borderRect.right;
        int i6 = this.handleHalfSize;
        rectF5.offsetTo(f8 - ((float) i6), this.borderRect.bottom - ((float) i6));
        RectF rectF6 = this.scaleTouchRect;
        float f9 = this.borderRect.left;
        int i7 = this.handleHalfSize;
        rectF6.offsetTo(f9 - ((float) i7), this.borderRect.top - ((float) i7));
        RectF rectF7 = this.primaryTouchRect;
        float f10 = this.borderRect.left;
        int i8 = this.handleHalfSize;
        rectF7.offsetTo(f10 - ((float) i8), this.borderRect.bottom - ((float) i8));
        RectF rectF8 = this.secondaryTouchRect;
        float f11 = this.borderRect.right;
        int i9 = this.handleHalfSize;
        rectF8.offsetTo(f11 - ((float) i9), this.borderRect.top - ((float) i9));
        // The rotation is applied after the handle relayout, about the already-scaled center.
        if (f3 != 0.0f) {
            this.rotation += f3;
            this.matrix.postRotate(f3, this.rect.centerX(), this.rect.centerY());
        }
        updateTouchRects();
        return true;
    }

    public final boolean getHideHandles() {
        return this.hideHandles;
    }

    public final int getHandleHalfSize() {
        return this.handleHalfSize;
    }

    public final RectF getBorderRect() {
        return this.borderRect;
    }

    public final Paint getBorderPaint() {
        return this.borderPaint;
    }

    public final Rect getSrcRect() {
        return this.srcRect;
    }

    /**
     * Hook for view size changes; empty here, while WatermarkLayerItem uses it to re-lay itself
     * out.
     */
    public void onSizeChanged(int i2, int i3, int i4, int i5) {
    }

    /**
     * Hook for new portrait data; does nothing in this class.
     */
    public void onPortraitInfoChanged(PortraitInfo portraitInfo2) {
    }

    /**
     * Called when the layer history detaches this layer; the layer may come back through undo, so
     * its bitmaps stay. Does nothing by default.
     */
    public void onRemoved() {
    }

    /**
     * Position of the layer in the object list; the "all" entry uses Integer.MAX_VALUE.
     */
    public int layerIndex;

    public final int getLayerIndex() {
        return layerIndex;
    }

    public final void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    /**
     * Accessors for the shared static icons.
     */
    public static final class Companion {
        public Companion() {
        }

        public final Bitmap getCloseIcon() {
            return LayerItem.closeIcon;
        }

        public final Bitmap getEditIcon() {
            return LayerItem.editIcon;
        }
    }

    /**
     * Icons shared by all layers, loaded lazily by loadIcons and not reset anywhere in this class.
     */
    public static Bitmap closeIcon = null;
    public static Bitmap scaleIcon = null;
    public static Bitmap recutIcon = null;
    public static Bitmap editIcon = null;
    public static Bitmap flipIcon = null;
    public static Bitmap copyIcon = null;
}
