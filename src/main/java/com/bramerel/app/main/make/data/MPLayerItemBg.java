/*
 * A background layer that scales its bitmap to the layer view's width and takes the whole view as
 * its rectangle. It lays itself out again when a bitmap is attached and when the view is resized.
 * It ignores translation and draws a border and close icon only while selected.
 */
package com.bramerel.app.main.make.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bramerel.app.R;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.layer.history.LayerItem;
import app.util5.AppUtils;
import cm.lib.utils.ViewExtKt;

public final class MPLayerItemBg extends LayerItem {

    public MPLayerItemBg( Context context ) {
        super( context, ObjEnum.OBJ_BACKGROUND, AppUtils.getStringById( R.string.background ) );
    }

    @Override
    public void attachBitmap( Bitmap addBit, MPLayerView parentView ) {
        setContentBitmap( addBit );
        // The stroke width must be set before layoutBackground, which insets the border rect by
        // exactly this width.
        getBorderPaint().setStrokeWidth( 8 );
        layoutBackground( parentView.getWidth(), parentView.getHeight() );
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
        layoutBackground( w, h );
    }

    @Override
    public void draw( Canvas canvas ) {
        if ( getContentBitmap() != null ) {
            canvas.drawBitmap( getContentBitmap(), getMatrix(), getBorderPaint() );
        }
        if ( isSelected2() ) {
            canvas.drawRect( getRect(), getBorderPaint() );
            Bitmap closeBitmap = getCloseBitmap();
            if ( closeBitmap != null ) canvas.drawBitmap( closeBitmap, getSrcRect(), getCloseRect(), null );
        }
    }

    @Override
    public void translate( float dx, float dy ) {

    }

    /**
     * 布局背景
     *
     * @param targetW
     * @param targetH
     */
    public final void layoutBackground( final float targetW, final float targetH ) {
        Bitmap contentBitmap = getContentBitmap();
        if ( contentBitmap == null ) return;

        getMatrix().reset();
        // The scale comes from width alone, so the drawn height may exceed or fall short of the
        // view; e.g., a 1000×2000 bitmap on a 500×800 view scales by 0.5 to 500×1000.
        float scale = targetW * 1F / contentBitmap.getWidth();
        getMatrix().postScale( scale, scale, 0, 0 );

        // set图片框
        setRect( new RectF( 0, 0, targetW, targetH ) );
        getBorderRect().set( getRect() ); // 边框先设置成图片框

        getBorderRect().inset( getBorderPaint().getStrokeWidth(), getBorderPaint().getStrokeWidth() );

        setCloseRect( new RectF( getBorderRect().left, getBorderRect().top, getBorderRect().left, getBorderRect().top ) );
        ViewExtKt.expand( getCloseRect(), getHandleHalfSize() );
        // Shifts the close area right and down by 1.5 handle half sizes, so it sits inside the
        // border; e.g., a half size of 20 shifts it by 30 px.
        float offset = getHandleHalfSize() * 1.5f;
        getCloseRect().offset( offset, offset );

        // The scale touch area is the same as the close area.
        getScaleTouchRect().set( getCloseRect() );
    }
}
