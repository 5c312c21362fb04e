/*
 * A person-cutout layer that maps the portrait bounds from its PortraitInfo into view coordinates.
 * layoutPerson scales the bitmap uniformly to fit the target size and derives the item rect, the
 * offsets and the base width. It then builds the border and the close, scale, primary and
 * secondary handle rects with their touch areas. Attaching, resizing and replacing a bitmap all
 * run through it.
 */
package com.bramerel.app.main.make.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bramerel.app.R;
import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.layer.history.LayerItem;
import app.util5.AppUtils;
import cm.lib.utils.ViewExtKt;

public final class MPLayerItemPerson extends LayerItem {

    public MPLayerItemPerson( Context context ) {
        super( context, ObjEnum.OBJ_PERSON, AppUtils.getStringById( R.string.text_person ) );
    }


    /**
     * @param addBit     穿进抠图的bitmap
     */
    @Override
    public void attachBitmap( Bitmap addBit, MPLayerView parentView ) {
        layoutPerson( addBit, parentView.getMeasuredWidth(), parentView.getMeasuredHeight() );
    }

    @Override
    public void onSizeChanged( int w, int h, int oldw, int oldh ) {
        super.onSizeChanged( w, h, oldw, oldh );
        // The super call runs first; layoutPerson then rebuilds every rect from the current
        // content bitmap.
        layoutPerson( getContentBitmap(), w, h );
    }

    /**
     * 替换ITem中的抠图
     *
     * @param bitmap
     */
    @Override
    public void replaceBitmap( Bitmap bitmap, MPLayerView view ) {
        // A null bitmap leaves the current layout unchanged.
        if ( bitmap == null ) return;
        attachBitmap( bitmap, view );
        translate( 0, 0 );
    }

    /**
     * 布局人物
     *
     * @param bitmap 待处理bitmap
     */
    public final void layoutPerson( Bitmap bitmap, int targetW, int targetH ) {
        PortraitInfo portraitInfo = getPortraitInfo();
        // Returns before storing anything when the portrait info or the bitmap is missing, so the
        // content bitmap is not even replaced.
        if ( portraitInfo == null ) return;
        if ( bitmap == null ) return;

        int portraitLeft = getPortraitInfo() == null ? 0: getPortraitInfo().getLeft();
        int portraitTop = getPortraitInfo() == null ? 0: getPortraitInfo().getTop();
        int portraitRight = getPortraitInfo() == null ? 0: getPortraitInfo().getRight();
        int portraitBottom = getPortraitInfo() == null ? 0: getPortraitInfo().getBottom();

        setContentBitmap( bitmap );

        setSourceBitmap( bitmap );
        setClipRect( new Rect( portraitLeft, portraitTop, portraitRight, portraitBottom ) ); // 存着原始的coord

        // Example: a 1000×1500 bitmap in a 600×800 target gives min(0.6, 0.533) = 0.533, so the
        // whole bitmap fits; a portrait left of 300 then gives offsetX (int)(300×0.533) = 160.
        float scaleResult = Math.min( targetW * 1F / bitmap.getWidth(), targetH * 1F / bitmap.getHeight() ); // 等比例缩放

        setOffsetX( (int) (portraitLeft * scaleResult) );
        setOffsetY( (int) (portraitTop * scaleResult) );
        // 2. set图片框
        setRect( new RectF( portraitLeft * scaleResult,
                portraitTop * scaleResult,
                portraitRight * scaleResult,
                portraitBottom * scaleResult ) ); // 图片框大小,位置

        getMatrix().reset();
        getMatrix().postScale( scaleResult, scaleResult );

        setBaseWidth( getRect().width() );

        setSelected2( true );
        // 3. get边框
        getBorderRect().set( getRect() );
        expandBorder();
        // After expandBorder, the border is pulled back in by the handle half size on every side.
        getBorderRect().inset( getHandleHalfSize(), getHandleHalfSize() );

        // 4.1 删除区域
        Bitmap defaultBitmap = LayerItem.companion.getCloseIcon();
        int defBitWidth = defaultBitmap.getWidth();
        Bitmap defaultBitmap2 = LayerItem.companion.getCloseIcon();
        int defBitHeight = defaultBitmap2.getHeight();
        setSrcRect( new Rect( 0, 0, defBitWidth, defBitHeight ) );

        // The close handle is a square of twice the half size centred on the border's top-left
        // corner, and the scale handle is centred on the bottom-right; e.g., a half size of 20
        // with left 100 and top 50 gives a close rect of 80,30,120,70.
        setCloseRect( new RectF( getBorderRect().left - getHandleHalfSize(), getBorderRect().top - getHandleHalfSize(), getBorderRect().left + getHandleHalfSize(), getBorderRect().top + getHandleHalfSize() ) );

        setScaleRect( new RectF( getBorderRect().right - getHandleHalfSize(), getBorderRect().bottom - getHandleHalfSize(), getBorderRect().right + getHandleHalfSize(), getBorderRect().bottom + getHandleHalfSize() ) );

        // The secondary rect starts as a point at the border's top-right corner and is grown by
        // the half size; the primary rect starts as a point at the bottom-left corner.
        setSecondaryRect( new RectF( getBorderRect().right, getBorderRect().top, getBorderRect().right, getBorderRect().top ) );
        ViewExtKt.expand( getSecondaryRect(), getHandleHalfSize() * 1f );
        setPrimaryRect( new RectF( getBorderRect().left, getBorderRect().bottom, getBorderRect().left, getBorderRect().bottom ) );
        ViewExtKt.expand( getPrimaryBitmapRect(), getHandleHalfSize() * 1f );

        setCloseTouchRect( new RectF( getScaleRect() ) );
        setScaleTouchRect( new RectF( getCloseRect() ) );
        getSecondaryTouchRect().set( getSecondaryRect() );
        getPrimaryTouchRect().set( getPrimaryBitmapRect() );
    }
}
