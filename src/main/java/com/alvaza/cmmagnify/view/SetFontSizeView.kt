/*
 * Shows a three-step font size picker whose tap zones set a small, mid or big font level, announce
 * it on the event bus and then redraw the highlight. The binding is inflated before init runs, so
 * refreshFontLevel can paint the stored level at construction and initListeners can wire the
 * buttons. Touch handling relies on the boundaries computed in onMeasure. The close and background
 * callbacks go to an optional FontSizeListener that the host supplies through setListener.
 */
package com.alvaza.cmmagnify.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.PopFontSizeBinding
import app.manager.AppFactory
import app.manager.font.FontSizeObserver
import app.util3.FontSizeManager
import cm.lib.utils.Bus
import cm.lib.utils.ExtKt.getResColor
import cm.lib.utils.setOnceClickListener
import com.alvaza.cmmagnify.R
import com.model.base.utils.FontLevel

/**
 * Its only constructor takes an AttributeSet, so it is built by inflating it from XML.
 */
class SetFontSizeView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    /**
     * Declared above init so it is already inflated and attached to this layout when init reads
     * it; moving it below init would leave it uninitialized there.
     */
    private val viewBinding: PopFontSizeBinding =
        PopFontSizeBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        // Paints the stored level first, so the picker opens showing the current choice.
        refreshFontLevel()

        initListeners()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        // Both callbacks do nothing until setListener has been called. The background uses
        // setOnceClickListener, while the close button uses a plain click listener.
        viewBinding.tvBtn.setOnClickListener {
            listener?.onCloseRequested()
        }
        viewBinding.container.setOnceClickListener {
            listener?.onBackgroundClick()
        }

        // Returns true for every event, so the touch is consumed and each down, move and up event
        // re-applies the zone under the finger. x is measured from linText's left edge and
        // compared with boundaries taken from this view's width. Until the first onMeasure both
        // boundaries are 0, so any non-negative x picks big.
        viewBinding.linText.setOnTouchListener { v, event ->
            val x = event.x
            if (x < smallBoundary) {
                // Stores the level through the observer, broadcasts its levelName under
                // event_change_font_size, then redraws. The same three steps repeat for each zone.
                AppFactory.getInstance().createInstance(FontSizeObserver::class.java).setFontLevel(FontLevel.FONT_LEVEL_SMALL)
                Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_SMALL.levelName)
                refreshFontLevel()
            } else if (x >= smallBoundary && x < midBoundary) {
                AppFactory.getInstance().createInstance(FontSizeObserver::class.java).setFontLevel(FontLevel.FONT_LEVEL_MID)
                Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_MID.levelName)
                refreshFontLevel()
            } else if (x >= midBoundary) {
                AppFactory.getInstance().createInstance(FontSizeObserver::class.java).setFontLevel(FontLevel.FONT_LEVEL_BIG)
                Bus.postEvent("event_change_font_size", FontLevel.FONT_LEVEL_BIG.levelName)
                refreshFontLevel()
            }
            true
        }
    }

    /**
     * Reads the level back from FontSizeManager instead of using the value just chosen. It gives
     * the matching label red text and a red bottom icon, makes the other two gray, and moves the
     * progress bar to 0, 50 or 100. Any other level leaves the highlight as it was.
     */
    private fun refreshFontLevel() {
        // Both drawables are loaded on every refresh, and the same gray instance is set on two
        // labels.
        val redDrawable: Drawable = resources.getDrawable(R.drawable.icon_pop_red, null)
        val grayDrawable: Drawable = resources.getDrawable(R.drawable.icon_pop_gray, null)
        when (FontSizeManager.getFontLevel()) {
            FontLevel.FONT_LEVEL_SMALL -> {
                viewBinding.progressBar.progress = 0
                viewBinding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_red))
                viewBinding.tvPopMid.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopBig.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, redDrawable)
                viewBinding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
                viewBinding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
            }
            FontLevel.FONT_LEVEL_MID -> {
                viewBinding.progressBar.progress = 50
                viewBinding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopMid.setTextColor(getResColor(R.color.color_pop_red))
                viewBinding.tvPopBig.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
                viewBinding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, redDrawable)
                viewBinding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
            }
           FontLevel.FONT_LEVEL_BIG -> {
                viewBinding.progressBar.progress = 100
                viewBinding.tvPopSmall.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopMid.setTextColor(getResColor(R.color.color_pop_gray))
                viewBinding.tvPopBig.setTextColor(getResColor(R.color.color_pop_red))
                viewBinding.tvPopSmall.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
                viewBinding.tvPopMid.setCompoundDrawablesWithIntrinsicBounds(null, null, null, grayDrawable)
                viewBinding.tvPopBig.setCompoundDrawablesWithIntrinsicBounds(null, null, null, redDrawable)
            }
            else -> {
            }
        }
        // Runs for every level, including the else case, so the labels' text size always follows
        // the current font scale.
        FontSizeManager.applyFontScale(viewBinding.tvPopBig, R.dimen.text_size_pop_text)
        FontSizeManager.applyFontScale(viewBinding.tvPopMid, R.dimen.text_size_pop_text)
        FontSizeManager.applyFontScale(viewBinding.tvPopSmall, R.dimen.text_size_pop_text)
    }

    private var measuredWidth = 0
    private var smallBoundary = 0
    private var midBoundary = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width is split into three equal touch zones: small, mid and big.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Uses the width offered by the spec rather than the final measured width. Integer
        // division: a width of 1000 gives boundaries 333 and 666, so the big zone (666 to 999)
        // gets the extra pixel.
        smallBoundary = measuredWidth / 3
        midBoundary = smallBoundary * 2
    }


    interface FontSizeListener {
        fun onCloseRequested()
        fun onBackgroundClick()
    }

    /**
     * Null until setListener is called. It holds a single listener, and a later call replaces it.
     */
    private var listener: FontSizeListener? = null
    fun setListener(listener: FontSizeListener){
        this.listener = listener
    }


}
