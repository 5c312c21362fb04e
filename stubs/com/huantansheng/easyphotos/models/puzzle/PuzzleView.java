// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, JitPack only): view that draws one
// drawable per area of a PuzzleLayout (centre-cropped, with piece padding and corner radius), lets
// a tap select a piece, and rotates, flips or replaces the selected piece. Dragging, zooming,
// swapping pieces and moving the dividers of the real view are left out.
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private final List<PuzzlePiece> puzzlePieces = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;

    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private float piecePadding;
    private float pieceRadian;
    private float downX;
    private float downY;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike the EasyPhotos view, which reads its line and selection colours, line width, piece
     * padding and radius from the XML attributes, this stub ignores attrs and defStyleAttr and
     * always uses a white 2dp line and a fixed-colour 3dp selection outline.
     */
    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#FF4081"));
        selectedPaint.setStrokeWidth(3 * density);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        clearPieces();
        this.puzzleLayout = puzzleLayout;
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    /**
     * Adds one piece per drawable, in area order, until every area of the layout holds one.
     */
    public void addPiecesDrawable(List<? extends Drawable> drawables) {
        for (Drawable drawable : drawables) {
            if (puzzleLayout != null && puzzlePieces.size() >= puzzleLayout.getAreaCount()) break;
            puzzlePieces.add(new PuzzlePiece(drawable));
        }
        invalidate();
    }

    /**
     * Puts the drawable into the selected piece, unrotated and unflipped; nothing happens without
     * a selection.
     */
    public void replace(final Drawable drawable) {
        post(() -> {
            if (handlingPiece == null) return;
            handlingPiece.setDrawable(drawable);
            invalidate();
        });
    }

    public void flipHorizontally() {
        if (handlingPiece == null) return;
        handlingPiece.flipHorizontal = !handlingPiece.flipHorizontal;
        invalidate();
    }

    public void flipVertically() {
        if (handlingPiece == null) return;
        handlingPiece.flipVertical = !handlingPiece.flipVertical;
        invalidate();
    }

    /**
     * Turns the selected piece by the given degrees.
     */
    public void rotate(float degree) {
        if (handlingPiece == null) return;
        handlingPiece.rotation += degree;
        invalidate();
    }

    /**
     * Turns piece index by the given degrees.
     */
    public void rotate(int index, int degree) {
        if (index < 0 || index >= puzzlePieces.size()) return;
        puzzlePieces.get(index).rotation += degree;
        invalidate();
    }

    /**
     * Drops the selection without telling the listener.
     */
    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    public void clearPieces() {
        handlingPiece = null;
        puzzlePieces.clear();
        invalidate();
    }

    public void reset() {
        clearPieces();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        this.onPieceSelectedListener = listener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setPiecePadding(float padding) {
        this.piecePadding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPieceRadian(float radian) {
        this.pieceRadian = radian;
        invalidate();
    }

    public float getPieceRadian() {
        return pieceRadian;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) return;
        updateBounds();
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            Path path = areaPath(i);
            if (i < puzzlePieces.size()) {
                drawPiece(canvas, puzzlePieces.get(i), path);
            }
            if (needDrawLine) canvas.drawPath(path, linePaint);
        }
        if (needDrawOuterLine) canvas.drawRect(bounds, linePaint);
        int selected = puzzlePieces.indexOf(handlingPiece);
        if (selected >= 0 && selected < puzzleLayout.getAreaCount()) {
            canvas.drawPath(areaPath(selected), selectedPaint);
        }
    }

    private void drawPiece(Canvas canvas, PuzzlePiece piece, Path path) {
        Drawable drawable = piece.getDrawable();
        if (drawable == null) return;
        RectF box = new RectF();
        path.computeBounds(box, true);
        if (box.width() <= 0 || box.height() <= 0) return;
        int save = canvas.save();
        canvas.clipPath(path);
        canvas.translate(box.centerX(), box.centerY());
        canvas.rotate(piece.rotation);
        canvas.scale(piece.flipHorizontal ? -1f : 1f, piece.flipVertical ? -1f : 1f);
        boolean quarterTurn = Math.round(piece.rotation / 90f) % 2 != 0;
        float targetW = quarterTurn ? box.height() : box.width();
        float targetH = quarterTurn ? box.width() : box.height();
        float w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : targetW;
        float h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : targetH;
        // Centre crop: scale until the drawable covers the area.
        float scale = Math.max(targetW / w, targetH / h);
        int halfW = Math.round(w * scale / 2f);
        int halfH = Math.round(h * scale / 2f);
        drawable.setBounds(-halfW, -halfH, halfW, halfH);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * The area's outline in view coordinates, shrunk by the piece padding; rectangular areas get
     * the corner radius.
     */
    private Path areaPath(int index) {
        PointF[] points = puzzleLayout.getArea(index);
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[] xs = new float[points.length];
        float[] ys = new float[points.length];
        for (int i = 0; i < points.length; i++) {
            xs[i] = bounds.left + points[i].x * bounds.width();
            ys[i] = bounds.top + points[i].y * bounds.height();
            minX = Math.min(minX, xs[i]);
            maxX = Math.max(maxX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        float cx = (minX + maxX) / 2f;
        float cy = (minY + maxY) / 2f;
        float w = maxX - minX;
        float h = maxY - minY;
        float sx = w > 2 * piecePadding ? (w - 2 * piecePadding) / w : 0f;
        float sy = h > 2 * piecePadding ? (h - 2 * piecePadding) / h : 0f;
        Path path = new Path();
        if (points.length == 4 && isAxisAligned(points)) {
            RectF rect = new RectF(cx - w * sx / 2f, cy - h * sy / 2f, cx + w * sx / 2f, cy + h * sy / 2f);
            path.addRoundRect(rect, pieceRadian, pieceRadian, Path.Direction.CW);
            return path;
        }
        for (int i = 0; i < points.length; i++) {
            float x = cx + (xs[i] - cx) * sx;
            float y = cy + (ys[i] - cy) * sy;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }

    private static boolean isAxisAligned(PointF[] p) {
        return p[0].y == p[1].y && p[1].x == p[2].x && p[2].y == p[3].y && p[3].x == p[0].x;
    }

    /**
     * A tap selects the piece under it (a second tap on it drops the selection) and reports the
     * piece and its index, or null and -1.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    PuzzlePiece found = findPiece(event.getX(), event.getY());
                    handlingPiece = found == handlingPiece ? null : found;
                    if (onPieceSelectedListener != null) {
                        onPieceSelectedListener.onPieceSelected(handlingPiece, puzzlePieces.indexOf(handlingPiece));
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private void updateBounds() {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
    }

    private PuzzlePiece findPiece(float x, float y) {
        if (puzzleLayout == null) return null;
        updateBounds();
        for (int i = 0; i < puzzleLayout.getAreaCount() && i < puzzlePieces.size(); i++) {
            RectF box = new RectF();
            Path path = areaPath(i);
            path.computeBounds(box, true);
            if (box.contains(x, y) && insidePolygon(i, x, y)) return puzzlePieces.get(i);
        }
        return null;
    }

    private boolean insidePolygon(int index, float x, float y) {
        PointF[] points = puzzleLayout.getArea(index);
        boolean inside = false;
        for (int i = 0, j = points.length - 1; i < points.length; j = i++) {
            float xi = bounds.left + points[i].x * bounds.width();
            float yi = bounds.top + points[i].y * bounds.height();
            float xj = bounds.left + points[j].x * bounds.width();
            float yj = bounds.top + points[j].y * bounds.height();
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }
}
