package app.state.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.state.base.page.Page

/**
 * Page-state switcher of one view: the view is wrapped in a frame, and route puts the chosen
 * page's view on top of it (none for a page that shows the content itself).
 */
class Router internal constructor(target: View) {
    val container: FrameLayout = FrameLayout(target.context)
    private var pageView: View? = null

    init {
        val parent = target.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(target)
            val params = target.layoutParams
            parent.removeViewAt(index)
            parent.addView(container, index, params)
        }
        container.addView(
            target,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    fun route(page: Class<out Page>) {
        pageView?.let { container.removeView(it) }
        pageView = page.getDeclaredConstructor().newInstance().createView(container.context)
        pageView?.let {
            // Centred at its own size, so the panel's buttons around it stay usable.
            container.addView(
                it,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
        }
    }
}

/**
 * Wraps the view in a Router and runs init with it once, right away.
 */
fun createPresenter(target: View, init: (Router) -> Unit): Router = Router(target).also(init)
