/*
 * Shows a movable, resizable crop frame over an image area given in view coordinates and dims
 * everything outside it. setCropRect or setRatioCropRect sets both the bounding imageRect and the
 * starting cropRect. Touch events then either move the frame with moveBy or drag one corner with
 * resizeCorner, and each path clamps the frame to imageRect. The ratio field is shared by setup
 * and resizing, so a fixed ratio set at start also governs later corner drags.
 */
package com.bramerel.app.main.image.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop frame drawn over the editor image: the area outside the frame is dimmed. Dragging inside
 * moves the frame, dragging a corner resizes it (keeping the ratio when one is set); the frame
 * stays inside the image rect.
 */
public class CropImageView extends View {
    /**
     * Smallest side, in pixels, that a corner drag asks for.
     */
    private static final float MIN_SIZE = 60f;

    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    /**
     * -1 or any value of 0 or less means a free ratio; a positive value is width divided by
     * height.
     */
    private float ratio = -1f;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    /**
     * Half-size of the square hit area around each corner, 24 dp converted to pixels.
     */
    private float touchSlop;
    private int dragCorner = -1;
    private boolean dragMove;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2 * density);
        touchSlop = 24 * density;
    }

    /**
     * Sets the frame to the whole image rect (free ratio).
     */
    public void setCropRect(RectF rect) {
        // The ratio is cleared even when rect is null and nothing else changes.
        ratio = -1f;
        if (rect == null) {
            return;
        }
        imageRect.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    /**
     * A copy of the frame in view coordinates.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /**
     * Sets the largest frame of the given width/height ratio centred in the image rect; a ratio
     * of 0 or less means free and takes the whole rect.
     */
    public void setRatioCropRect(RectF rect, float ratio) {
        if (rect == null) {
            return;
        }
        imageRect.set(rect);
        this.ratio = ratio;
        if (ratio <= 0) {
            cropRect.set(rect);
        } else {
            float w = rect.width();
            // The frame starts at full width and, if too tall, is fitted to the height instead.
            // For a 400x300 rect with ratio 1, h becomes 400, which is more than 300, so it is
            // reduced to 300x300 and centred with left edge at 50.
            float h = w / ratio;
            if (h > rect.height()) {
                h = rect.height();
                w = h * ratio;
            }
            float cx = rect.centerX();
            float cy = rect.centerY();
            cropRect.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
        }
        invalidate();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        dimPath.reset();
        // With even-odd filling, the inner crop rect becomes a hole in the full-view rect, so only
        // the outside is dimmed.
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = findCorner(x, y);
                // A corner hit wins over moving; a touch outside the frame and off every corner
                // starts neither.
                dragMove = dragCorner < 0 && cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false for such a touch means the view gets no further events from that
                // gesture.
                return dragCorner >= 0 || dragMove;
            case MotionEvent.ACTION_MOVE:
                if (dragMove) {
                    moveBy(x - lastX, y - lastY);
                } else if (dragCorner >= 0) {
                    resizeCorner(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                dragMove = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none.
     */
    private int findCorner(float x, float y) {
        // The index order here is the one resizeCorner relies on: 0 and 3 are left corners, and 0
        // and 1 are top corners.
        float[][] corners = {
                {cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The first matching corner wins, which matters when the frame is small enough for hit
            // areas to overlap.
            if (Math.abs(corners[i][0] - x) < touchSlop && Math.abs(corners[i][1] - y) < touchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void moveBy(float dx, float dy) {
        // dx is clamped so no edge leaves imageRect. With crop left at 10 and image left at 0, a
        // drag of -30 becomes max(-10, ...) = -10, so the frame stops flush.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    /**
     * Moves the dragged corner; the opposite corner stays put. With a ratio, the height follows
     * the width.
     */
    private void resizeCorner(float x, float y) {
        // The corner opposite the dragged one is fixed: for left corners 0 and 3 that is the right
        // edge, otherwise the left edge.
        float fixedX = (dragCorner == 0 || dragCorner == 3) ? cropRect.right : cropRect.left;
        float fixedY = (dragCorner == 0 || dragCorner == 1) ? cropRect.bottom : cropRect.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // Size is the distance from the fixed corner, so dragging past it doesn't flip the frame;
        // it grows by that distance on the same side.
        float w = Math.max(MIN_SIZE, Math.abs(x - fixedX));
        float h = Math.max(MIN_SIZE, Math.abs(y - fixedY));
        if (ratio > 0) {
            h = w / ratio;
            // maxH is the room between the fixed edge and the image edge in the direction of
            // growth. With ratio 1, fixedY at 200 and image bottom at 500, a width of 400 gives h
            // 400, which is capped to 300, and w becomes 300.
            float maxH = (dragCorner == 0 || dragCorner == 1) ? fixedY - imageRect.top : imageRect.bottom - fixedY;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        float left = (dragCorner == 0 || dragCorner == 3) ? fixedX - w : fixedX;
        float top = (dragCorner == 0 || dragCorner == 1) ? fixedY - h : fixedY;
        cropRect.set(left, top, left + w, top + h);
        // Any part that still lies outside imageRect, for example from MIN_SIZE or the width, is
        // trimmed here.
        cropRect.intersect(imageRect);
    }
}
