/*
 * Draws one bitmap into a destination rectangle, rotated about the view's center, and shrinks the
 * whole drawing when the rotated bounds are wider than the view. setImage supplies the bitmap and
 * target rectangle, setRotateAngle and reset change the angle, and each draw pass recomputes the
 * rotated bounds and the scale.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.common.app.util.PaintUtils;

public class RotateImageView extends View {
    public int rotateAngle;
    public float scale;
    public RectF destRect;
    public Rect srcRect;
    public Rect clipRect;
    public Matrix matrix=new Matrix();
    public Bitmap bitmap;
    public Paint paint;
    public RectF imageRect;
    public RectF rotatedRect=new RectF();
    public RotateImageView(Context context) {
        super(context);
        initPaints(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * A null bitmap is ignored. destRecF is stored by reference, so later edits to it change where
     * the image is drawn.
     */
    public void setImage(Bitmap bitmap,RectF destRecF) {
        if (bitmap == null) return;
        this.bitmap=bitmap;
        srcRect.set(0, 0, bitmap.getWidth(), this.bitmap.getHeight());
        this.destRect = destRecF;
        imageRect.set(0,0,bitmap.getWidth( ),bitmap.getHeight());
        invalidate();
    }

    /**
     * Keeps the axis-aligned bounds of destRect after rotating it about the view center; at 90° a
     * 400x200 rect becomes 200 wide and 400 tall.
     */
    public final void updateRotatedRect() {
        rotatedRect.set(destRect);
        matrix.reset();
        int centerX = getWidth( ) >> 1;
        int centerY = getHeight( ) >> 1;
        matrix.postRotate(rotateAngle, centerX, centerY);
        matrix.mapRect(rotatedRect);
    }
    public final void initPaints(Context context) {
        srcRect = new Rect();
        destRect=new RectF();
        clipRect=new Rect();
        paint=PaintUtils.createPaint();
        imageRect=new RectF();

    }
    public void reset(){
        rotateAngle=0;
        scale=1.0f;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (bitmap == null||bitmap.isRecycled()) return;
        clipRect.set(0,0,getWidth(),getHeight());
        updateRotatedRect();
        // Scale is recomputed on every draw: a view width of 1000 and a rotated width of 1250 give
        // 0.8, and anything that fits stays at 1.
        scale=1.0f;
        if(rotatedRect.width()>getWidth( )){
            //需要将图片缩放
            scale=getWidth()/rotatedRect.width();
        }
        canvas.save();
        canvas.scale(scale, scale, canvas.getWidth( ) >> 1, canvas.getHeight() >> 1);
        // The outline is drawn before the canvas rotation because rotatedRect already holds
        // rotated coordinates.
        canvas.drawRect(rotatedRect, paint);
        canvas.rotate(rotateAngle, canvas.getWidth( ) >> 1, canvas.getHeight( ) >> 1);
        if(!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, srcRect, destRect, null);
        }
        canvas.restore();
    }

    public void setRotateAngle(int angle){
        rotateAngle=angle;
        invalidate();
    }
    /**
     * Rotates imageRect in place about its own center and returns that same object, which setImage
     * resets to the bitmap bounds.
     */
    public RectF getImageNewRect(){
        Matrix matrix=new Matrix();
        matrix.postRotate(rotateAngle,imageRect.centerX(),imageRect.centerY());
        matrix.mapRect(imageRect);
        return imageRect;
    }

    public synchronized int getRotateAngle() {
        return rotateAngle;
    }

    public synchronized float getScale() {
        return scale;
    }
    /**
     * Swaps only the bitmap; srcRect keeps the bounds from the last setImage.
     */
    public void setBit(Bitmap bit){
        this.bitmap=bit;
        invalidate();
    }
}
