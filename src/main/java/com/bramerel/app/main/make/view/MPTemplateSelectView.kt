/*
 * Hosts a template list between a confirm button and a cancel button, and forwards everything to a
 * single WatermarkEditor.WatermarkActionListener. Cancel reports onItemClick(this, 0) and confirm
 * reports onItemSelected(0). initView relays template exports and the start and end of loading
 * from TemplateListView. Each forward reads actionListener at the moment the event happens, so
 * setActionListener may be called after construction.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.cutout.EditActionListener
import app.cutout.WatermarkEditor
import com.bramerel.app.R

class MPTemplateSelectView : FrameLayout, WatermarkEditor {

    /**
     * Stays null until setActionListener is called, and every forward uses a null-safe call, so
     * events that arrive before then are dropped.
     */
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null
    private val imageConfirm: ImageView by lazy { findViewById(R.id.imageConfirm) }
    private val imageCancel: ImageView by lazy { findViewById(R.id.imageCancel) }
    private val templateListView: TemplateListView by lazy { findViewById(R.id.templateListView) }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // Inflate first: initView reaches the inflated children through lazy findViewById lookups, and
    // they exist only after this call.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_mp_templete_select, this)
        initView()
    }

    private fun onCancelClicked(view: View) {
        actionListener?.onItemClick(this, 0)
    }

    private fun onConfirmClicked(view: View) {
        actionListener?.onItemSelected(0)
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        this.actionListener = listener
    }

    /**
     * Affects only the confirm button: true enables it at full opacity, false disables it at half
     * alpha. The frame's own visibility does not change.
     */
    override fun setVisible(visible: Boolean) {
        imageConfirm.isEnabled = visible
        imageConfirm.alpha = if (visible) 1.0f else 0.5f
    }

    /**
     * Calling this again only replaces the same click listeners and callbacks, so nothing is added
     * twice.
     */
    fun initView() {
        imageCancel.setOnClickListener { onCancelClicked(it) }
        imageConfirm.setOnClickListener { onConfirmClicked(it) }

        // isPhoto is TemplateListView's badge flag (locked material): when it is true, onShowAd(0)
        // reaches the listener before the export. The export is reported every time, locked or
        // not.
        templateListView.callBack = { s, isPhoto, hotPic ->
            if (isPhoto) {
                actionListener?.onShowAd(0)
            }
            actionListener?.onWatermarkExported(0, s, null, hotPic)
        }

        // Passes TemplateListView's start and end of work to the listener one to one, with no
        // extra state.
        templateListView.loadingListener = object : EditActionListener {
            override fun onActionStart() {
                actionListener?.onActionStart()
            }

            override fun onActionEnd() {
                actionListener?.onActionEnd()
            }

        }
    }
}
