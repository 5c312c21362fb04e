/*
 * Provides a top bar that sits below the status bar and holds cancel, back, forward, save and a
 * custom button, each routed to one OnButtonClickListener. Click handlers are attached only in the
 * setter of onButtonClickListener, so the buttons do nothing until it is assigned. The other
 * public methods switch visibility or enabled state for groups of these buttons. Enabled state is
 * shown by alpha, 1.0 or 0.5.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.analytics.TemplateLog
import app.util5.ScreenUtils2
import com.bramerel.app.R
import cm.lib.utils.setVisible

class MPTopControlBar : FrameLayout {


    private val imageCancel: ImageView by lazy { findViewById(R.id.imageCancel) }
    private val imageBack: ImageView by lazy { findViewById(R.id.imagePrevious) }
    private val imageForward: ImageView by lazy { findViewById(R.id.imageNext) }
    private val textSave: TextView by lazy { findViewById(R.id.textSave) }
    /**
     * textDIY and textDefine both look up R.id.textDefine and so point to the same view. Clicks
     * attached through textDIY and visibility set through textDefine therefore act on one button.
     */
    private val textDIY: TextView by lazy { findViewById(R.id.textDefine) }
    private val textDefine: TextView by lazy { findViewById(R.id.textDefine) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_make_picture_top_control_bar, this)
        // The top padding equals the status bar height, which pushes the inflated content below
        // it. Start, end and bottom padding are zero.
        ViewCompat.setPaddingRelative(this,0, ScreenUtils2.getStatusBarHeight(context),0,0)
    }

    // region button click
    private fun onCancelClicked(view: View) {
        onButtonClickListener?.onCancel(view)
    }

    private fun onDIYClicked(view: View) {
        //埋点 点击自定义按钮
        TemplateLog.INSTANCE.logCustomize()
        onButtonClickListener?.onDIY(view)
    }

    private fun onSaveClicked(view: View) {
        onButtonClickListener?.onSave(view)
    }

    private fun onForwardClicked(view: View) {
        onButtonClickListener?.onForward(view)
    }

    private fun onBackClicked(view: View) {
        onButtonClickListener?.onBack(view)
    }
    // endregion

    // region public method
    var onButtonClickListener: OnButtonClickListener? = null
        set(value) {
            field = value
            imageCancel.setOnClickListener { onCancelClicked(it) }
            textDIY.setOnClickListener { onDIYClicked(it) }
            textSave.setOnClickListener { onSaveClicked(it) }
            imageForward.setOnClickListener { onForwardClicked(it) }
            imageBack.setOnClickListener { onBackClicked(it) }
        }

    /**
     * Leaves only the cancel button visible and does not restore anything afterwards.
     */
    fun hideViews() {
        textDefine.setVisible(false)
        imageBack.setVisible(false)
        imageForward.setVisible(false)
        textSave.setVisible(false)
    }

    fun setBackEnable(enable: Boolean) {
        imageBack.isEnabled = enable
        imageBack.alpha = if (enable) 1.0f else 0.5f
    }

    /**
     * Covers cancel, back, forward and save, but not the custom button.
     */
    fun setChildVisible(visible: Boolean) {
        imageBack.setVisible(visible)
        imageForward.setVisible(visible)
        imageCancel.setVisible(visible)
        textSave.setVisible(visible)
    }

    /**
     * For example, true shows the custom button and hides save, and false does the opposite, so
     * exactly one of them is visible.
     */
    fun setDIYState(state: Boolean) {
        textDefine.setVisible(state)
        textSave.setVisible(!state)
    }

    fun setForwardEnable(enable: Boolean) {
        imageForward.isEnabled = enable
        imageForward.alpha = if (enable) 1.0f else 0.5f
    }
    // endregion

    interface OnButtonClickListener {
        fun onCancel(view: View)
        fun onBack(view: View)
        fun onDIY(view: View)
        fun onSave(view: View)
        fun onForward(view: View)
    }
}
