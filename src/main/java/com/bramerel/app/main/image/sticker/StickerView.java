/*
 * Holds bitmaps as stickers, each with its own Matrix, and paints them over the view in insertion
 * order. A touch picks the topmost sticker under the finger, which then moves with one finger or
 * scales with a pinch. addBitImage fits and centres a new item, stores it under a rising id and
 * makes it current. Every touch event goes to the ScaleGestureDetector first, then to the drag
 * logic. Both read the shared current field, so a pinch acts on the sticker the last down hit, or
 * on the last added one before any touch.
 */
package com.bramerel.app.main.image.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sticker layer over the editor image. Each added bitmap becomes an item with its own matrix
 * (view coordinates), kept in bank by insertion order; the touched sticker follows drags and
 * pinches.
 */
public class StickerView extends View {

    /**
     * One placed sticker: its bitmap and the matrix that maps it into the view.
     */
    public static final class StickerItem {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        public StickerItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The bitmap bounds are mapped through the matrix and the hit test uses the axis-aligned
         * box of the result, so the test sees exactly what was drawn only while the matrix holds
         * scale and translation alone.
         */
        boolean contains(float x, float y) {
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
            return rect.contains(x, y);
        }
    }

    /**
     * Ids come from a pre-incremented nextId, so the first id is 1; insertion order is both the
     * draw order and the reverse of the hit-test order.
     */
    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private int nextId;
    private StickerItem current;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // postScale around the focus point keeps the spot between the fingers fixed. Returning
        // true makes the detector report each factor relative to the previous event, so the
        // factors multiply step by step.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (current != null) {
                    float f = detector.getScaleFactor();
                    current.matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                return true;
            }
        });
    }

    /**
     * Returns the live map, not a copy, so changes made through it show at the next draw.
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /**
     * Adds the bitmap centred in the view, scaled to at most half the view's width.
     */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        StickerItem item = new StickerItem(bitmap);
        // Before layout the width is 0, so the view is taken as twice the bitmap; the scale then
        // works out to 1 and the sticker sits centred at half its own size from the corner.
        float viewW = getWidth() > 0 ? getWidth() : bitmap.getWidth() * 2f;
        float viewH = getHeight() > 0 ? getHeight() : bitmap.getHeight() * 2f;
        // Only the width limits the scale: a 1000x800 view and an 800x400 bitmap give min(1,
        // 500/800) = 0.625, so the sticker is 500x250 and shifts by (250, 275).
        float scale = Math.min(1f, viewW / 2f / bitmap.getWidth());
        // Scale comes before translation so the offsets are in view pixels, not bitmap pixels.
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((viewW - bitmap.getWidth() * scale) / 2f, (viewH - bitmap.getHeight() * scale) / 2f);
        bank.put(++nextId, item);
        current = item;
        invalidate();
    }

    public void clear() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first means a miss does not drag the sticker picked earlier. Returning
                // false on a miss lets Android stop sending this gesture's events to the view.
                current = null;
                List<StickerItem> items = new ArrayList<>(bank.values());
                // The last added sticker is drawn on top, so it is hit first.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).contains(x, y)) {
                        current = items.get(i);
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                return current != null;
            case MotionEvent.ACTION_MOVE:
                // With two fingers down, or while the detector is scaling, the sticker is not
                // dragged, so a pinch does not also move it.
                if (current != null && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    invalidate();
                }
                // The last position is updated even when nothing moves, so the first drag after a
                // pinch starts from where the finger is, with no jump.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted pointer's index decides the anchor: if index 0 lifts, index 1 is
                // used, otherwise index 0. The next move then diffs against a finger still down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return current != null || super.onTouchEvent(event);
            default:
                return current != null || super.onTouchEvent(event);
        }
    }
}
