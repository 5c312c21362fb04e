/*
 * Draws a seek bar whose filled track grows outward from the middle of the range toward the thumb,
 * either left or right, over a grey track that spans the full width. onSizeChanged lays out the
 * grey track. onDraw works out the filled span from progress and max, then draws it and the thumb
 * inside a clipped layer. super.onDraw is never called, so these shapes are all that is drawn.
 */
package com.bramerel.app.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import app.util5.ThemeIcons
import cm.lib.utils.UtilsSize

@SuppressLint("AppCompatCustomView")
class SymmetrySeekBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomStyleSeekBar(context, attributeSet, defStyleAttr) {

    private val trackRect = RectF()

    private val backgroundRect = RectF()

    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * Half the track height, so both tracks are 2dp tall and centred vertically.
     */
    private val dpTrackHalfHeight by lazy { 1f * UtilsSize.dpToPx(context, 1f) }

    /**
     * Shifts the canvas by the left padding minus thumbOffset, and by the top padding, then draws
     * the thumb at its own bounds and restores the canvas.
     */
    fun drawThumb(canvas: Canvas) {
        val thumb = thumb
        if (thumb != null) {
            val thumbSave = canvas.save()
            canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
            thumb.draw(canvas)
            canvas.restoreToCount(thumbSave)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        thumb ?: return
        // Pixels per progress unit. With 300px of content and max 100, space is 3.
        val space = (measuredWidth - paddingLeft - paddingRight) / max.toFloat()
        val middleValue = max / 2
        val centerY = measuredHeight / 2
        var startX: Float
        var endX: Float
        if (progress > middleValue) {
            // Both ends are pushed out by half a thumb width and then inset by the same amount.
            // For middle 50 and progress 80, the track spans 150px to 240px past the left padding,
            // while the clip keeps the wider span so the whole thumb stays visible.
            startX = middleValue * space - thumb.intrinsicWidth / 2f + paddingLeft
            endX = progress * space + thumb.intrinsicWidth / 2f + paddingLeft
            trackRect.set(startX, centerY - dpTrackHalfHeight, endX, centerY + dpTrackHalfHeight)
            trackRect.inset(thumb.intrinsicWidth / 2f, 0f)
        } else {
            // Progress at or below the middle mirrors the span, so it runs from the thumb to the
            // middle.
            startX = progress * space - thumb.intrinsicWidth / 2 + paddingLeft
            endX = middleValue * space + thumb.intrinsicWidth / 2f + paddingLeft
            trackRect.set(startX, centerY - dpTrackHalfHeight, endX, centerY + dpTrackHalfHeight)
            trackRect.inset(thumb.intrinsicWidth / 2f, 0f)
        }

        canvas ?: return
        paint.color = 0xffedeef0.toInt()
        canvas.drawRect(backgroundRect, paint)
        paint.color = ThemeIcons.getBgColor()
        // The clip is confined to this saved layer and is undone by restoreToCount.
        val saveCount = canvas.saveLayer(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), null)
        canvas.clipRect(startX, 0f, endX, measuredHeight.toFloat())
        canvas.drawRect(trackRect, paint)
        drawThumb(canvas)
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val centerY = h / 2f
        val top = centerY - dpTrackHalfHeight
        val bottom = centerY + dpTrackHalfHeight
        backgroundRect.set(paddingLeft + 0f, top, w.toFloat() - paddingRight, bottom)
    }

}
