/*
 * Bottom panel that relays save and share taps to two public callbacks and forwards template picks
 * and loading state from the embedded TemplateListView to the WatermarkActionListener given
 * through setActionListener. All wiring happens once in init, so the listener can be set later,
 * and events that arrive before it is set are dropped by the safe calls.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bramerel.app.R
import app.cutout.EditActionListener
import app.cutout.WatermarkEditor
import app.cutout.WatermarkEditor.WatermarkActionListener

class QuickTemplateSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WatermarkEditor {

    // 供外部监听保存按钮点击事件的回调方法
    var onSaveListener: ((View) -> Unit)? = null

    // 供外部监听分享按钮点击事件的回调方法
    var onShareListener: (() -> Unit)? = null

    init {
        // Inflating attaches the layout to this view, so bindListeners, which looks up its
        // children, must run after this line.
        inflate(getContext(), R.layout.view_quick_template_select_view, this)
        bindListeners()
    }

    // 保存事件中继
    private fun android.view.View.onSaveClick() {
        // Here this is the tapped view, the extension receiver, not this panel.
        onSaveListener?.invoke(this)
    }

    // 分享事件中继
    private fun android.view.View.onShareClick() {
        onShareListener?.invoke()
    }

    private var actionListener: WatermarkActionListener? = null

    private fun bindListeners() {
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            it.onSaveClick()
        }

        findViewById<TextView>(R.id.tvShare).setOnClickListener {
            it.onShareClick()
        }

        // A draft pick first reports item 0 as selected; after that every pick is exported as
        // watermark 0 with its path, a null third argument and the hotPic flag.
        findViewById<TemplateListView>(R.id.templateListView).callBack = { path, draft, hotPic ->
            if (draft) {
                actionListener?.onItemSelected(0)
            }
            actionListener?.onWatermarkExported(0, path, null, hotPic)
        }

        findViewById<TemplateListView>(R.id.templateListView).loadingListener = object :
            EditActionListener {
            override fun onActionStart() {
                actionListener?.onActionStart()
            }

            override fun onActionEnd() {
                actionListener?.onActionEnd()
            }

        }

        findViewById<TemplateListView>(R.id.templateListView).requestScroll()
    }

    override fun setActionListener(listener: WatermarkActionListener) {
        actionListener = listener
    }

    fun setButtonLayoutVisible(visible: Boolean) {
        // INVISIBLE keeps the bottom bar's space in the layout, so hiding it does not shift the
        // other views.
        findViewById<RelativeLayout>(R.id.ll_bottom).visibility = if (!visible) View.INVISIBLE else View.VISIBLE
    }
}
