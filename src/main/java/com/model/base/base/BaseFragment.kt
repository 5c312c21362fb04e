/*
 * Fragment base that inflates the binding in onCreateView and returns its root. After the view
 * exists, it runs initViews and subscribes to font size events through viewLifecycleOwner. It then
 * calls onFontSizeChanged once, so the size applies right away.
 */
package com.model.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cm.lib.utils.Bus
import com.model.base.view.StateView

abstract class BaseFragment<B : ViewBinding> : Fragment() {

    abstract fun createBinding(inflater: LayoutInflater): B
    abstract fun initViews()

    /**
     * Set only in onCreateView, so it is unusable before the view is created.
     */
    lateinit var viewBinding: B
    /**
     * Uses requireContext, so the first access must happen while the fragment is attached.
     */
    val stateView by lazy { StateView(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createBinding(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        Bus.registerEventType(viewLifecycleOwner, "event_change_font_size") { onFontSizeChanged() }
        onFontSizeChanged()
    }

    open fun onFontSizeChanged() {
    }
}
