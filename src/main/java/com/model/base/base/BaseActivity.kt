/*
 * Activity base that inflates the subclass binding and sets its root as content. It then runs
 * init, subscribes to font size change events and applies the font size once at creation.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cm.lib.tool.CMBaseActivity
import cm.lib.utils.Bus
import com.model.base.view.StateView

abstract class BaseActivity<B : ViewBinding> : CMBaseActivity() {

    abstract fun createBinding(inflater: LayoutInflater): B

    /**
     * Assigned in onCreate before init runs, so reading it any earlier throws.
     */
    lateinit var viewBinding: B
    val stateView by lazy { StateView(this@BaseActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createBinding(layoutInflater)
        setContentView(viewBinding.root)
        init()
        Bus.registerEventType(this, "event_change_font_size") { onFontSizeChanged() }
        onFontSizeChanged()
    }

    open fun onFontSizeChanged() {
    }

    open fun init() = Unit
}
