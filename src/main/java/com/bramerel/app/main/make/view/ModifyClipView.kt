/*
 * Shows a bitmap fitted into the view with a coloured mask over it, and lets the user paint
 * strokes that add to or erase from that mask. setBitmaps waits for layout, builds the
 * fit-and-rotate matrix and turns the clip bitmap's alpha into a base mask. Each stroke is kept as
 * a ClipPath, and renderPaths replays the base mask plus every stored path into the compose mask.
 * onDraw shows the photo, that mask and the stroke in progress, or with showResult only the photo
 * pixels the mask covers. Undo and redo move paths between two stacks and rebuild the mask each
 * time.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.util5.BitmapUtils
import kotlin.math.min

class ModifyClipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 1 only while a stroke is being dragged, 0 otherwise; onDraw previews the last path only in
     * state 1.
     */
    private var touchState = 0
    /**
     * Mode given to each new ClipPath: 0 adds to the mask, 1 erases from it.
     */
    private var paintMode = 0
    var bmpOrigin: Bitmap? = null
    var mCover: Bitmap? = null
    var bmpClip: Bitmap? = null

    /**
     * True after a down or move event, reset to false at the start of every other event.
     */
    var refresh = false
    var hasPath = false
    var showGuideLine = false
        set(value) {
            field = value
            invalidate()
        }

    var stepListener: ((canUndo: Boolean, canRedo: Boolean) -> Unit)? = null

    var showResult = false
        set(value) {
            field = value
            invalidate()
        }

    var cursorOffset = 0f
        set(value) {
            // Stored in pixels as a fraction of half the view height, so 0.2 in a 1000 px tall
            // view puts the cursor 100 px below the finger; rectF is empty until
            // setBitmapsAndLayout runs, so a value set earlier stores 0.
            field = value * rectF.height() / 2
            updateCenterPoint()
            invalidate()
        }

    /**
     * Base mask built from the clip bitmap; strokes never change it, so renderPaths can always
     * start again from it.
     */
    private var mBitmapResult: Bitmap? = null
    /**
     * Base mask plus all current paths, replaced on every renderPaths call.
     */
    var mBitmapComposeMask: Bitmap? = null

    /**
     * View bounds from setBitmapsAndLayout; every mask bitmap is created at this size and drawn at
     * 0,0.
     */
    val rectF = RectF()
    val rectSrc = Rect()

    private var maskPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 50f
        color = -0x38fbc
    }

    private val fillPaint = Paint().apply {
        color = -0x3a0da6a7
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 50f
        strokeWidth = 50f
    }

    private val clearPaint = Paint().apply {
        color = 0
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 50f
        strokeWidth = 50f
    }

    /**
     * Undo stack; order matters because a later erase stroke cuts only what the base mask and
     * earlier strokes left.
     */
    private val paths = mutableListOf<ClipPath>()
    /**
     * Redo stack, emptied whenever a new stroke finishes.
     */
    private val undonePaths = mutableListOf<ClipPath>()
    /**
     * Cursor position, shifted down from the finger by cursorOffset, and the point fed into the
     * current path.
     */
    private val touchPoint = PointF()

    private val cursorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 5f
    }

    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80ffffff.toInt()
        strokeWidth = 2f
        pathEffect = DashPathEffect(floatArrayOf(10f, 5f), 5f)
    }

    private val dstInMode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private val dstOutMode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    var paintStrokeWidth = 50f
        set(value) {
            // An input of 0 gives 50 px and 10 gives 100 px; all three stroke paints share it, and
            // the cursor circle uses half of it as radius so it matches the stroke footprint.
            field = value * 5 + 50f
            maskPaint.strokeWidth = field
            fillPaint.strokeWidth = field
            clearPaint.strokeWidth = field
            updateCenterPoint()
            invalidate()
        }

    private val bmpMatrix = Matrix()

    /**
     * Keeps the paintMode active when its stroke began, so replaying it later uses the right
     * blend.
     */
    inner class ClipPath(mode: Int) : Path() {
        val mode = mode
    }

    fun setBitmaps(origin: Bitmap?, clip: Bitmap?, angle: Int) {
        // Posted so it runs after layout, when measuredWidth and measuredHeight are known.
        post { setBitmapsAndLayout(origin, clip, angle) }
    }

    private fun setBitmapsAndLayout(origin: Bitmap?, clip: Bitmap?, angle: Int) {
        bmpOrigin = origin
        bmpClip = clip

        origin?.let {
            val isRotated = angle == 90 || angle == 270
            val width = if (isRotated) it.height else it.width
            val height = if (isRotated) it.width else it.height

            // Fit scale on the rotated size: a 400x300 bitmap turned 90 degrees is 300x400, and in
            // a 600x800 view min(2, 2) gives 2.
            val scale = min(
                measuredWidth * 1f / width,
                measuredHeight * 1f / height
            )

            bmpMatrix.reset()
            if (isRotated) {
                // Rotate around the unrotated centre, then shift back into view
                bmpMatrix.postRotate(angle.toFloat(), height / 2f, width / 2f)
                // For that 400x300 bitmap, rotating about (200,150) leaves its box at x 50..350
                // and y -50..350; this shift of (-50, +50) moves it to start at 0,0.
                bmpMatrix.postTranslate(
                    -(height - width) / 2f,
                    (height - width) / 2f
                )
            }

            // Scaled about the top-left, so the image stays anchored at 0,0 rather than centred.
            bmpMatrix.postScale(scale, scale, 0f, 0f)
        }

        rectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())

        clip?.let {
            createRenderBitmap()?.let { bitmap ->
                val canvas = Canvas(bitmap)
                // Fills solid with the stroke colour; DST_IN with the clip stretched over the
                // whole view then keeps that colour only where the clip is opaque.
                canvas.drawColor(-0x38fbc)
                maskPaint.xfermode = dstInMode
                rectSrc.set(0, 0, it.width, it.height)
                canvas.drawBitmap(it, rectSrc, rectF, maskPaint)
                // Reset because maskPaint is shared with stroke replay and drawResult.
                maskPaint.xfermode = null
                mBitmapResult = bitmap
            }
        }

        updateCenterPoint()
        invalidate()
    }

    // Rebuilds the compose mask from the base mask and all recorded paths
    private fun renderPaths() {
        mBitmapComposeMask?.let { BitmapUtils.recycleBitmap(it) }
        maskPaint.xfermode = null

        val bitmapResult = createRenderBitmap()
        val canvas = bitmapResult?.let { Canvas(it) }

        // Without a base mask the strokes are drawn onto a transparent bitmap.
        if (mBitmapResult.isValid()) {
            canvas?.drawBitmap(mBitmapResult!!, 0f, 0f, maskPaint)
        }

        // Replayed in order: mode 0 paints the colour over, mode 1 uses DST_OUT to clear the mask
        // under the stroke.
        for (path in paths) {
            when (path.mode) {
                0 -> maskPaint.xfermode = null
                1 -> maskPaint.xfermode = dstOutMode
            }
            canvas?.drawPath(path, maskPaint)
        }
        // Null when the view has no size yet, and onDraw then falls back to mBitmapResult.
        mBitmapComposeMask = bitmapResult
    }

    private fun createRenderBitmap(): Bitmap? {
        return if (rectF.width() > 0 && rectF.height() > 0) {
            Bitmap.createBitmap(
                rectF.width().toInt(),
                rectF.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
        } else null
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        if (showResult) {
            drawResult(canvas)
            return
        }

        bmpOrigin.runIfValid { canvas.drawBitmap(it, bmpMatrix, null) }

        fillPaint.xfermode = null
        // A separate layer lets the live erase stroke's DST_OUT cut only the mask, not the photo
        // drawn beneath it.
        val saveCount = canvas.saveLayer(rectF, null)

        if (mBitmapComposeMask.isValid()) {
            mBitmapComposeMask.runIfValid { canvas.drawBitmap(it, 0f, 0f, fillPaint) }
        } else {
            mBitmapResult.runIfValid { canvas.drawBitmap(it, 0f, 0f, fillPaint) }
        }

        // The compose mask updates only on finger up, so the stroke being dragged is drawn here;
        // the xfermode was reset above, so a draw stroke blends normally.
        if (touchState == 1 && paths.isNotEmpty()) {
            val path = paths.last()
            when (path.mode) {
                1 -> fillPaint.xfermode = dstOutMode
            }
            canvas.drawPath(path, fillPaint)
        }
        canvas.restoreToCount(saveCount)

        if (showGuideLine) {
            canvas.drawLine(0f, rectF.centerY(), rectF.width(), rectF.centerY(), guidePaint)
            canvas.drawLine(rectF.centerX(), 0f, rectF.centerX(), rectF.height(), guidePaint)
        }

        // Cursor is a faint filled disc with a white outline, sized to the stroke.
        cursorPaint.color = 0x30ffffff
        cursorPaint.style = Paint.Style.FILL
        canvas.drawCircle(touchPoint.x, touchPoint.y, paintStrokeWidth / 2, cursorPaint)

        cursorPaint.color = Color.WHITE
        cursorPaint.style = Paint.Style.STROKE
        canvas.drawCircle(touchPoint.x, touchPoint.y, paintStrokeWidth / 2, cursorPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In result mode touches are not turned into strokes.
        if (showResult) {
            return super.onTouchEvent(event)
        }

        var handled = false
        refresh = false
        when (event.action and event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                refresh = true
                handled = true
                // Each down starts a new path, so a tap with no move still adds a path holding
                // only a moveTo, which draws nothing yet counts as an undo step.
                paths.add(ClipPath(paintMode))
                updateTouchPoint(event.x, event.y)
                paths.last().moveTo(touchPoint.x, touchPoint.y)
            }
            MotionEvent.ACTION_MOVE -> {
                refresh = true
                handled = true
                touchState = 1
                updateTouchPoint(event.x, event.y)
                if (paths.isNotEmpty()) {
                    paths.last().lineTo(touchPoint.x, touchPoint.y)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Bakes the stroke into the compose mask; a new stroke drops any redo history.
                renderPaths()
                undonePaths.clear()
                notifyStepChanged()
                touchState = 0
            }
        }
        invalidate()
        return super.onTouchEvent(event) or handled
    }

    private fun updateTouchPoint(x: Float, y: Float) {
        touchPoint.set(x, y + cursorOffset)
    }

    private fun notifyStepChanged() {
        stepListener?.invoke(paths.isNotEmpty(), undonePaths.isNotEmpty())
    }

    private fun drawResult(canvas: Canvas) {
        if (mBitmapComposeMask == null && mBitmapResult == null) return

        maskPaint.xfermode = null
        // The layer isolates the photo so DST_IN below keeps its pixels only where the mask has
        // alpha, leaving the rest transparent.
        val saveCount = canvas.saveLayer(
            0f, 0f, rectF.width(), rectF.height(), maskPaint
        )

        bmpOrigin.runIfValid { canvas.drawBitmap(it, bmpMatrix, maskPaint) }

        maskPaint.xfermode = dstInMode
        if (mBitmapComposeMask.isValid()) {
            mBitmapComposeMask.runIfValid { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
        } else {
            mBitmapResult.runIfValid { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
        }

        canvas.restoreToCount(saveCount)
        maskPaint.xfermode = null
    }

    fun getCurCanvas(): Bitmap? {
        return try {
            // View-sized result; createBitmap throws for a zero width or height, which lands in
            // the catch and returns null.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawResult(canvas)
            canvas.save()
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setDrawMode() {
        paintMode = 0
    }

    fun setEraseMode() {
        paintMode = 1
    }

    fun undo(): Boolean {
        // Returns false with nothing to undo, leaving both stacks and the listener untouched.
        if (paths.isEmpty()) return false
        val last = paths.removeAt(paths.lastIndex)
        undonePaths.add(last)
        renderPaths()
        invalidate()
        notifyStepChanged()
        return true
    }

    fun redo(): Boolean {
        if (undonePaths.isEmpty()) return false
        val next = undonePaths.removeAt(undonePaths.lastIndex)
        paths.add(next)
        renderPaths()
        invalidate()
        notifyStepChanged()
        return true
    }

    private fun updateCenterPoint() {
        // Parks the cursor at the view centre, shifted by cursorOffset, so it is visible before
        // the first touch.
        touchPoint.set(rectF.centerX(), rectF.centerY() + cursorOffset)
    }

    /**
     * Canvas throws when drawing a recycled bitmap, and recycleBitmaps leaves the fields set, so
     * draws go through these checks.
     */
    private fun Bitmap?.isValid(): Boolean = this != null && !isRecycled

    fun Bitmap?.runIfValid(block: (Bitmap) -> Unit) {
        if (this != null && !this.isRecycled) block(this)
    }

    /**
     * Fields keep their references after this, so later draws are skipped by the recycled checks
     * rather than by null.
     */
    fun recycleBitmaps() {
        BitmapUtils.recycleBitmap(bmpClip)
        BitmapUtils.recycleBitmap(bmpOrigin)
        BitmapUtils.recycleBitmap(mCover)
        BitmapUtils.recycleBitmap(mBitmapComposeMask)
        BitmapUtils.recycleBitmap(mBitmapResult)
    }
}
