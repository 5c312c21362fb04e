/*
 * Collects finger strokes as Path and Paint pairs and renders them into an off-screen layer bitmap
 * that onDraw copies to the screen. Each touch-down starts a Stroke whose Paint captures the
 * current colour, width, eraser flag and mosaic texture. After every change, redraw clears the
 * layer and replays the whole stroke list in order. Because the list is the source of truth, undo,
 * a resize and an eraser stroke all come out right simply by replaying it.
 */
package com.bramerel.app.main.image.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing layer over the editor image. Strokes go into paintBit, a bitmap of the view's size: in
 * colour, with a tiled mosaic texture in mosaic mode, or clearing earlier strokes as an eraser.
 * undo removes the last stroke; reset clears everything.
 */
public class CustomPaintView extends View {

    /**
     * The Paint is built when the stroke starts, so later changes to colour, width or mode leave
     * earlier strokes unchanged.
     */
    private static final class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /**
     * Recreated at the view's size on every size change; null until the first layout.
     */
    private Bitmap paintBit;
    private Canvas paintCanvas;
    private final List<Stroke> strokes = new ArrayList<>();
    /**
     * Non-null only while a finger is down.
     */
    private Path currentPath;
    private Paint currentPaint;
    private int color = Color.RED;
    private float width = 20f;
    private boolean eraser;
    private boolean mosaicMode;
    private int mosaicRes;
    private Bitmap mosaicBitmap;
    private float lastX;
    private float lastY;

    public CustomPaintView(Context context) {
        this(context, null);
    }

    public CustomPaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The strokes drawn so far, or null before the view has a size.
     */
    public Bitmap getPaintBit() {
        return paintBit;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Width of the next strokes; with redraw the view is also invalidated.
     */
    public void setWidth(float width, boolean redraw) {
        this.width = width;
        if (redraw) {
            invalidate();
        }
    }

    public float getStrokeWidth() {
        return width;
    }

    public void setEraser(boolean eraser) {
        this.eraser = eraser;
    }

    public boolean isEraser() {
        return eraser;
    }

    /**
     * Mosaic mode paints with the texture set by setMosaic instead of the colour.
     */
    public void setMosaicMode(boolean mosaicMode) {
        this.mosaicMode = mosaicMode;
        // Switching mosaic mode on or off also turns the eraser off.
        eraser = false;
    }

    public void setMosaic(int resId) {
        // The same texture is not decoded twice. An id of 0 clears the texture, and strokes in
        // mosaic mode then fall back to the colour.
        if (resId == mosaicRes && mosaicBitmap != null) {
            return;
        }
        mosaicRes = resId;
        mosaicBitmap = resId == 0 ? null : BitmapFactory.decodeResource(getResources(), resId);
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The last stroke is dropped and the rest are replayed from scratch.
            strokes.remove(strokes.size() - 1);
            redraw();
        }
    }

    /**
     * Clears every stroke and the layer bitmap.
     */
    public void reset() {
        strokes.clear();
        currentPath = null;
        if (paintBit != null) {
            // Without a layer yet there is nothing to clear; the emptied list still applies once
            // one exists.
            paintBit.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A new layer of the new size is filled by replaying the strokes at their view
            // coordinates; the old pixels are not scaled.
            paintBit = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            paintCanvas = new Canvas(paintBit);
            redraw();
        }
    }

    private Paint createStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        if (eraser) {
            // CLEAR makes the stroke transparent inside the layer bitmap only, so it removes
            // earlier strokes and never the image shown beneath the view.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else if (mosaicMode && mosaicBitmap != null) {
            // Repeat tiling fills the stroke with the texture, with tiles aligned to the layer's
            // origin.
            paint.setShader(new BitmapShader(mosaicBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            paint.setColor(color);
        }
        return paint;
    }

    private void redraw() {
        if (paintBit == null) {
            return;
        }
        // The layer is rebuilt from scratch, not added to, because eraser strokes must clear only
        // what came before them; each call's cost grows with the number of strokes.
        paintBit.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            paintCanvas.drawPath(stroke.path, stroke.paint);
        }
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches before the first layout are not consumed.
        if (paintCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                currentPaint = createStrokePaint();
                // The stroke joins the list at touch-down so each redraw during the move already
                // shows it.
                strokes.add(new Stroke(currentPath, currentPaint));
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    // Each segment curves through the previous touch point and ends midway to the
                    // new one. From (10,10) to (20,30) it ends at (15,20), which smooths the line.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                    redraw();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentPath != null) {
                    // The last half-segment up to the lift point is closed with a straight line.
                    currentPath.lineTo(x, y);
                    currentPath = null;
                    redraw();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paintBit != null) {
            canvas.drawBitmap(paintBit, 0, 0, null);
        }
    }
}
