/*
 * Draws a multi-line text sticker and edits its placement by touch. The centre (layoutX, layoutY),
 * scale and rotateAngle are shared by drawing and touch handling. measureTextRect refills textRect
 * before each use, in onDraw and on ACTION_DOWN. mapPoint turns that box's corners into view
 * coordinates for the handles and their hit tests. ACTION_DOWN picks a mode, ACTION_MOVE changes
 * the shared state under that mode and calls invalidate to redraw, and ACTION_UP ends the gesture.
 * The help box is drawn only while showHelpBox is set, and touching the text turns it back on.
 */
package com.bramerel.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One line-wrapped text sticker over the editor image, centred at (layoutX, layoutY) with a scale
 * and a rotation. While the help box shows, the text can be dragged, its top-left handle deletes
 * it and its bottom-right handle scales and rotates it; a tap on the text asks to edit it.
 */
public class TextStickerView extends View {

    /**
     * The view only reports these events. onDelete leaves the text and the view in place, so
     * removing the sticker is up to the listener.
     */
    public interface OnStickerClickListener {
        void onDelete();

        void onEdit(String text);
    }

    /**
     * Both sizes are in dp and are multiplied by the display density in the constructor. At
     * density 2 the text is 56 px and a handle's radius is 24 px.
     */
    private static final float TEXT_SIZE_DP = 28f;
    private static final float HANDLE_RADIUS_DP = 12f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch box in the sticker's own unscaled, unrotated frame, centred on (0, 0).
     * measureTextRect refills it before every use.
     */
    private final RectF textRect = new RectF();
    private final Rect lineBounds = new Rect();
    private String text = "";
    private int textColor = Color.WHITE;
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * Sticker centre in view pixels. Drags add whole-pixel deltas to it.
     */
    private int layoutX;
    private int layoutY;
    private float scale = 1f;
    private float rotateAngle;
    private boolean showHelpBox = true;
    /**
     * Set by the first drag. After that, size changes no longer move the sticker back to the view
     * centre.
     */
    private boolean positioned;
    private float handleRadius;
    private OnStickerClickListener listener;

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_ROTATE = 2;
    /**
     * Chosen on ACTION_DOWN and read by every later ACTION_MOVE of the same gesture.
     */
    private int mode = MODE_NONE;
    /**
     * True once the pointer has strayed more than 2 px from the down point on either axis. It
     * separates a drag from a tap.
     */
    private boolean moved;
    /**
     * The previous event point, used for per-move deltas. downX and downY keep the gesture's
     * starting point.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TEXT_SIZE_DP * density);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(density);
        // Dashes 4 dp long with 4 dp gaps, scaled by density like the stroke width.
        boxPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        handlePaint.setColor(Color.WHITE);
        handleRadius = HANDLE_RADIUS_DP * density;
    }

    public void setOnStickerClick(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null is stored as an empty string, so split and isEmpty elsewhere never see null.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public Typeface getTextStickerStytle() {
        return typeface;
    }

    public void setTextStytle(Typeface typeface) {
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        textPaint.setTypeface(this.typeface);
        invalidate();
    }

    public int getLayoutX() {
        return layoutX;
    }

    public int getLayoutY() {
        return layoutY;
    }

    public float getScale() {
        return scale;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        invalidate();
    }

    public boolean isShowHelpBox() {
        return showHelpBox;
    }

    public void clearText() {
        setText("");
    }

    /**
     * Back to the view centre, unscaled and unrotated, with the help box shown.
     */
    public void resetView() {
        positioned = false;
        // Before layout the width and height are 0. Because positioned is cleared, the next
        // onSizeChanged still centres the sticker.
        layoutX = getWidth() / 2;
        layoutY = getHeight() / 2;
        scale = 1f;
        rotateAngle = 0;
        showHelpBox = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a sticker the user has not dragged follows the view's new centre.
        if (!positioned) {
            layoutX = w / 2;
            layoutY = h / 2;
        }
    }

    /**
     * Draws the text centred at (x, y), scaled and rotated by the given values, on any canvas.
     */
    public void drawText(Canvas canvas, int x, int y, float scale, float rotate) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // split drops trailing empty strings, so trailing line breaks add no lines. Text made only
        // of line breaks draws nothing.
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float total = lineHeight * lines.length;
        canvas.save();
        canvas.translate(x, y);
        canvas.scale(scale, scale);
        canvas.rotate(rotate);
        // First baseline sits one ascent below the block's top. With ascent -30 and descent 8,
        // lineHeight is 38 and two lines total 76. Then top = -38 + 30 = -8, so the baselines fall
        // at -8 and 30 and the block spans -38 to 38.
        float top = -total / 2f - fm.ascent;
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, top + i * lineHeight, textPaint);
        }
        canvas.restore();
    }

    /**
     * The unscaled, unrotated text box around (0, 0).
     */
    private void measureTextRect() {
        String[] lines = text.split("\n");
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float width = 0;
        for (String line : lines) {
            textPaint.getTextBounds(line, 0, line.length(), lineBounds);
            // measureText gives each line's advance width, and the widest line sets the box width.
            // Each line is centred on x = 0 because the paint uses CENTER alignment.
            width = Math.max(width, textPaint.measureText(line));
        }
        float height = lineHeight * lines.length;
        // The box is padded by one handle radius on each side so the corner handles sit outside
        // the text.
        float pad = handleRadius;
        textRect.set(-width / 2 - pad, -height / 2 - pad, width / 2 + pad, height / 2 + pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text is drawn first so the dashed box and handles land on top of it.
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
        if (showHelpBox) {
            measureTextRect();
            canvas.save();
            canvas.translate(layoutX, layoutY);
            canvas.rotate(rotateAngle);
            // The scale is uniform, so rotating before scaling gives the same transform as
            // drawText's order. The padding and dash stroke scale with the sticker.
            canvas.scale(scale, scale);
            canvas.drawRect(textRect, boxPaint);
            canvas.restore();
            // The handles are drawn on the untransformed canvas at mapped corners, so their radius
            // stays fixed whatever the scale.
            float[] tl = mapPoint(textRect.left, textRect.top);
            float[] br = mapPoint(textRect.right, textRect.bottom);
            canvas.drawCircle(tl[0], tl[1], handleRadius, handlePaint);
            canvas.drawCircle(br[0], br[1], handleRadius, handlePaint);
        }
    }

    /**
     * A point of the text box mapped to view coordinates.
     */
    private float[] mapPoint(float px, float py) {
        // Scales, then rotates, then translates, like the canvas transforms. With scale 2 and
        // rotateAngle 90, the point (10, 0) becomes (20, 0) and then (0, 20) before the centre is
        // added.
        double rad = Math.toRadians(rotateAngle);
        float sx = px * scale;
        float sy = py * scale;
        float x = (float) (sx * Math.cos(rad) - sy * Math.sin(rad)) + layoutX;
        float y = (float) (sx * Math.sin(rad) + sy * Math.cos(rad)) + layoutY;
        return new float[]{x, y};
    }

    private boolean near(float[] point, float x, float y) {
        // The touch target is twice the drawn handle radius, for example 48 px around a 24 px
        // handle.
        return Math.hypot(point[0] - x, point[1] - y) <= handleRadius * 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no text the view claims no touches, so they reach whatever lies beneath.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The box is measured again because text, typeface or colour may have changed
                // since the last draw.
                measureTextRect();
                float[] tl = mapPoint(textRect.left, textRect.top);
                float[] br = mapPoint(textRect.right, textRect.bottom);
                moved = false;
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                // The delete handle is tested first, so it wins where both handle targets overlap
                // on a small sticker. Returning true with MODE_NONE swallows the rest of the
                // gesture.
                if (showHelpBox && near(tl, x, y)) {
                    mode = MODE_NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (showHelpBox && near(br, x, y)) {
                    mode = MODE_ROTATE;
                    return true;
                }
                // The hit test uses a circle of half the box diagonal around the centre, not the
                // rotated box. A 200 by 100 box at scale 1.5 accepts touches within about 167.7
                // px.
                float dist = (float) Math.hypot(x - layoutX, y - layoutY);
                float radius = (float) Math.hypot(textRect.width() / 2, textRect.height() / 2) * scale;
                if (dist <= radius) {
                    mode = MODE_MOVE;
                    showHelpBox = true;
                    invalidate();
                    return true;
                }
                mode = MODE_NONE;
                // Returning false on a down event means this view gets no further events of that
                // gesture.
                return false;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    // Once moved is true it stays true for the gesture.
                    moved = moved || Math.abs(x - downX) > 2 || Math.abs(y - downY) > 2;
                    layoutX += (int) (x - lastX);
                    layoutY += (int) (y - lastY);
                    positioned = true;
                    // lastX and lastY advance only by the whole pixels applied, so the dropped
                    // fractions carry into the next move instead of being lost.
                    x = lastX + (int) (x - lastX);
                    y = lastY + (int) (y - lastY);
                    invalidate();
                } else if (mode == MODE_ROTATE) {
                    float prevDist = (float) Math.hypot(lastX - layoutX, lastY - layoutY);
                    float dist = (float) Math.hypot(x - layoutX, y - layoutY);
                    if (prevDist > 0) {
                        // The scale follows the ratio of the finger's distances from the centre,
                        // with 0.2 as the floor. Going from 100 px to 150 px at scale 1 gives 1.5.
                        // A previous distance of 0 leaves the scale unchanged.
                        scale = Math.max(0.2f, scale * dist / prevDist);
                    }
                    double prevAngle = Math.toDegrees(Math.atan2(lastY - layoutY, lastX - layoutX));
                    double angle = Math.toDegrees(Math.atan2(y - layoutY, x - layoutX));
                    // The angle grows by the change in the finger's bearing around the centre. A
                    // step across the ±180° boundary of atan2 changes it by nearly 360°, which
                    // draws the same.
                    rotateAngle += (float) (angle - prevAngle);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                // A tap on the text without dragging asks to edit it.
                if (mode == MODE_MOVE && !moved && listener != null) {
                    listener.onEdit(text);
                }
                mode = MODE_NONE;
                return true;
            default:
                // Other actions, including ACTION_CANCEL, go to View's default handling and leave
                // mode as it is.
                return super.onTouchEvent(event);
        }
    }
}
