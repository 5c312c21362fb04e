/*
 * Draws a bitmap fitted into the view and a circular magnifier that the user drags over it. The
 * constructor sizes the view, picks a bitmap, computes the fit matrix and loads the lens icon.
 * onDraw draws under imageMatrix, so focusX and focusY are in bitmap pixels, while touches arrive
 * in view pixels. updateLoupePosition and setFocusFromTranslation convert between the two using
 * mappedPoints and mapScale. Both of those are refreshed by updateMapping, which has to run after
 * any change to imageMatrix.
 */
package app.garletro.loupe;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.BaseDrawView;

import app.garletro.util.BitmapUtil;
import app.garletro.util.ScreenUtil;

/**
 * 放大镜部分
 */
public class LoupeView extends BaseDrawView {
    public final float borderWidth; // 边框宽度
    public Paint paint;// 画笔

    public int bitmapHeight; // 位图高度
    public int bitmapWidth; // 位图宽度

    public int viewWidth; // 视图宽度
    public int viewHeight; // 视图高度

    public Bitmap bitmap; // 位图
    public Canvas bitmapCanvas; // 位图画布

    /**
     * The lens content is drawn zoomScale times larger than the fitted image around it, for
     * example 2.5 times.
     */
    public float zoomScale = 2.5F; // 缩放比例

    /**
     * The view-pixel position of the focus; dragging adds touch deltas here and then converts back
     * to focusX and focusY.
     */
    public float translateX; // X轴偏移量
    public float translateY; // Y轴偏移量
    public boolean showLoupe = true; // 显示放大镜

    public final Path loupePath = new Path(); // 放大镜路径

    /**
     * A radius in view pixels; onDraw divides it by mapScale so the lens keeps this size after
     * imageMatrix scales it.
     */
    public int loupeRadius; // 放大镜半径

    public Bitmap magnifyIcon; // 放大镜图标
    public Rect iconRect; // 图标矩形

    public RectF rectF; // 矩形

    public float lastX; // 上次X轴的位置
    public float lastY; // 上次Y轴的位置

    public float deltaX; // X轴的偏移量
    public float deltaY; // Y轴的偏移量

    public Matrix imageMatrix = new Matrix(); // 图片矩阵
    public final Matrix loupeMatrix = new Matrix(); // 放大镜矩阵

    /**
     * View pixels per bitmap pixel, read from imageMatrix by updateMapping; it equals fitScale
     * after a fit.
     */
    public float mapScale = 1F; // 比例尺
    public float fitScale = 1F; // 拟合比例尺

    /**
     * -1 means there is no focus yet and hides the lens in onDraw; otherwise it is a position in
     * bitmap pixels.
     */
    public float focusX = -1F; // X轴的焦点
    public float focusY = -1F; // Y轴的焦点

    /**
     * Where bitmap point (0,0) lands in the view, that is, the centering offset of the fitted
     * image.
     */
    public float[] mappedPoints = new float[]{0F, 0F}; // 映射到矩阵上的点

    public interface Callback {
    }

    public LoupeView(Context context, Callback callback, int placeholderWidth, int placeholderHeight, Bitmap displayBitmap) {
        super(context);
        borderWidth = BitmapUtil.dpToPx(getContext(), 2F);
        loupeRadius = BitmapUtil.dpToPx(context, 80F);

        // Without a positive placeholder size, the view becomes a square as wide as the screen.
        if (placeholderWidth > 0 && placeholderHeight > 0) {
            viewWidth = placeholderWidth;
            viewHeight = placeholderHeight;
        } else {
            viewWidth = ScreenUtil.INSTANCE.getScreenWidth(getContext());
            viewHeight = viewWidth;
        }

        if (BitmapUtil.isBitmapUsable(displayBitmap)) {
            bitmap = displayBitmap;
        } else {
            bitmap = BitmapUtil.createWhiteBitmap(viewWidth, viewHeight);
        }

        // This has to follow the size and bitmap setup above, because fitImageToView reads
        // viewWidth, viewHeight and the bitmap size.
        initLoupe(context);
        initLoupeHelper();
        loupeMatrix.setScale(zoomScale, zoomScale);

        // If the drawable cannot be turned into a bitmap, a fallback resource is decoded, so
        // magnifyIcon is set before iconRect reads its size.
        try {
            Resources resources = getResources();
            Drawable magnify_01 = resources.getDrawable(R.drawable.magnify_01);// 拿到放大镜的图片，用BitmapUtil工具类来进行转化
            magnifyIcon = BitmapUtil.drawableToBitmap(magnify_01);
        } catch (Exception e) {
            // 解码资源图片数据为Bitmap
            this.magnifyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.screen_pick_bg9);
            e.printStackTrace();
        }
        // 图标的源矩形
        iconRect = new Rect(0, 0, magnifyIcon.getWidth(), magnifyIcon.getHeight());
        rectF = new RectF();
        rectF.set(0F, 0F,
                loupeRadius * 2, loupeRadius * 2);
    }

    /**
     * 更新位图大小
     */
    private void getBWH() {
        // With no bitmap, the screen size stands in; fitImageToView divides by these values.
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            bitmapWidth = ScreenUtil.INSTANCE.getScreenWidth(getContext());
            bitmapHeight = ScreenUtil.INSTANCE.getScreenHeight(getContext());
        }
    }

    /**
     * 释放位图的内存空间
     */
    public void recycleBitmaps() {
        BitmapUtil.recycle(bitmap);
        BitmapUtil.recycle(magnifyIcon);
    }

    /**
     * 初始化放大镜
     *
     * @param context 上下文
     */
    public final void initLoupe(Context context) {
        getBWH();
        fitImageToView();
        initPaint();
        bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(bitmap);
        // The focus starts at a third of the screen width and height, and these are used directly
        // as bitmap pixels.
        focusX = ScreenUtil.INSTANCE.getScreenWidth(getContext()) / 3;
        focusY = ScreenUtil.INSTANCE.getScreenHeight(getContext()) / 3;
        updateLoupePosition(focusX, focusY);
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        paint = createPaint();
    }

    /**
     * 处理拖动手势
     *
     * @param event 滑动的事件
     * @param currentX 当前x的位置
     * @param currentY 当前y的位置
     * @return 非按下/移动事件时返回true
     */
    public final boolean handleTouch(MotionEvent event, float currentX, float currentY) {
        // ACTION_DOWN has no break and falls into ACTION_MOVE. Since drawEnabled is now false,
        // dragLoupe runs with the point just recorded and a zero delta. Other actions return true;
        // down and move return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (drawEnabled) {
                    drawEnabled = false;
                }
                startDrag(currentX, currentY);
            }
            case MotionEvent.ACTION_MOVE: {
                if (!drawEnabled) {
                    dragLoupe(currentX, currentY);
                }
                break;
            }
            default: {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建画笔
     *
     * @return 返回画笔
     */
    public final Paint createPaint() {
        Paint newPaint = new Paint();
        newPaint.setAntiAlias(true);
        newPaint.setDither(true);
        newPaint.setFilterBitmap(true);
        return newPaint;
    }

    /**
     * 初始化放大镜辅助
     */
    public final void initLoupeHelper() {
        new LoupeHelper(this, imageMatrix);
    }

    public final void fitImageToView() {
        // Example: a 2000x1000 bitmap (ratio 2) in a 1080x1080 view (ratio 1) takes the first
        // branch. That gives drawnW 1080, drawnH 540 and fitScale 0.54, centered at (0, 270).
        float imgRatio = bitmapWidth * 1.0F / bitmapHeight;
        float canvasRatio = viewWidth * 1.0F / viewHeight;
        imageMatrix.reset();

        float drawnW;
        float drawnH;
        if (imgRatio > canvasRatio) {
            drawnW = viewWidth;
            drawnH = drawnW * bitmapHeight / bitmapWidth;
            fitScale = drawnW / bitmapWidth;
        } else {
            drawnH = viewHeight;
            drawnW = drawnH * bitmapWidth / bitmapHeight;
            fitScale = drawnH / bitmapHeight;
        }

        // Scaling comes before translating, so the centering offset is applied in view pixels and
        // is not scaled.
        imageMatrix.postScale(fitScale, fitScale);
        float canvasLeftTopX = (viewWidth - drawnW) / 2;
        float canvasLeftTopY = (viewHeight - drawnH) / 2;
        imageMatrix.postTranslate(canvasLeftTopX, canvasLeftTopY);

        float[] matrixValues = new float[2];
        imageMatrix.mapPoints(matrixValues);
        // This refreshes mappedPoints and mapScale from the new matrix; in the example they become
        // (0, 270) and 0.54.
        updateMapping();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public final void updateLoupePosition(float focusX, float focusY) {
        // 始终按当前焦点字段计算
        if (mapScale != 0f) {
            // This is the inverse of setFocusFromTranslation. With the example mapping, focus
            // (1000, 500) gives translate (540, 540).
            translateX = this.focusX * mapScale + mappedPoints[0];
            translateY = this.focusY * mapScale + mappedPoints[1];
        } else {
            translateX = this.focusX + mappedPoints[0];
            translateY = this.focusY + mappedPoints[1];
        }
    }

    public final void updateMapping() {
        // A fresh {0,0} is used each time, because mapPoints overwrites the array in place.
        mappedPoints = new float[]{0F, 0F};
        imageMatrix.mapPoints(mappedPoints);
        mapScale = imageMatrix.mapRadius(1F);
    }

    public void dragLoupe(float currentX, float currentY) {
        // Deltas are in view pixels. For example, a 54 px move to the right at mapScale 0.54 moves
        // focusX by 100 bitmap pixels.
        deltaX = currentX - lastX;
        deltaY = currentY - lastY;
        translateX += deltaX;
        translateY += deltaY;
        setFocusFromTranslation(translateX, translateY);
        lastX = currentX;
        lastY = currentY;
        invalidate();
    }

    public void startDrag(float currentX, float currentY) {
        // The mapping is refreshed before the drag, so later conversions use the current matrix.
        updateMapping();
        lastX = currentX;
        lastY = currentY;
        invalidate();
    }

    public final void setFocusFromTranslation(float tx, float ty) {
        if (mapScale != 0f) {
            // This uses the same zero guard as updateLoupePosition, so the two conversions stay
            // exact inverses.
            focusX = (tx - mappedPoints[0]) / mapScale;
            focusY = (ty - mappedPoints[1]) / mapScale;
        } else {
            focusX = tx - mappedPoints[0];
            focusY = ty - mappedPoints[1];
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0xAAAAAA);
        // From here on, everything is drawn in bitmap coordinates.
        canvas.setMatrix(imageMatrix);

        if (BitmapUtil.isBitmapUsable(bitmap)) {
            canvas.drawBitmap(bitmap, 0F, 0F, paint);
        }

        if (showLoupe && focusX != -1 && focusY != -1) {
            canvas.save();
            // Example: a loupeRadius of 220 at mapScale 0.55 gives 400 bitmap pixels, which the
            // matrix shows as 220 view pixels.
            float effectiveRadius = loupeRadius / mapScale;
            // The icon half-size is 4/3 of the lens radius, so the icon overhangs the lens by a
            // third of the radius on each side.
            float iconRadius = effectiveRadius / 3 + effectiveRadius;

            loupePath.reset();
            loupePath.addCircle(effectiveRadius, effectiveRadius,
                    effectiveRadius, Path.Direction.CW);

            // This moves the origin to the top-left corner of the lens square, so the circle at
            // (r, r) is centered on the focus.
            canvas.translate(focusX - effectiveRadius,
                    focusY - effectiveRadius);
            canvas.clipPath(loupePath);

            // After both translations, bitmap point focus scaled by zoomScale lands at focus*zoom
            // + (focus - r) + (r - focus*zoom) = focus. So the magnified point stays under the
            // lens center.
            canvas.translate(effectiveRadius - focusX * zoomScale,
                    effectiveRadius - focusY * zoomScale);
            loupeMatrix.setScale(zoomScale, zoomScale);
            canvas.drawBitmap(bitmap, loupeMatrix, null);
            // Restoring drops the clip and translations before the icon is drawn.
            canvas.restore();

            canvas.save();
            paint.setStrokeWidth(borderWidth / mapScale);
            rectF.set(focusX - iconRadius,
                    focusY - iconRadius, focusX + iconRadius,
                    focusY + iconRadius);
            canvas.drawBitmap(magnifyIcon, iconRect, rectF, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch events are ignored, and returning true keeps the view receiving the rest of
        // the gesture.
        if (event.getPointerCount() == 1) {
            float touchX = event.getX();
            float touchY = event.getY();
            handleTouch(event, touchX, touchY);
        }
        return true;
    }

    public void setImgToCanvas(Bitmap outputBitmap) {
        // The previous bitmap is recycled here, so callers must not keep using it.
        BitmapUtil.recycle(bitmap);
        bitmap = outputBitmap;
        getBWH();
        fitImageToView();
        // The focus stays in bitmap pixels, and the view-pixel translation is recomputed against
        // the new fit.
        updateLoupePosition(focusX, focusY);
        invalidate();
    }

    public void setMagnifyImage(int imgId) {
        // iconRect is reset so that the whole new icon is used as the source rectangle.
        magnifyIcon = BitmapUtil.drawableToBitmap(getResources().getDrawable(imgId));
        iconRect = new Rect(0, 0, magnifyIcon.getWidth(), magnifyIcon.getHeight());
        invalidate();
    }

    public void setShowLoupe(boolean showLoupe) {
        this.showLoupe = showLoupe;
        invalidate();
    }
}
