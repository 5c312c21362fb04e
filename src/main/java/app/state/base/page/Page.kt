package app.state.base.page

import android.content.Context
import android.view.View

/**
 * One page state; createView returns the view laid over the content, or null to show the content.
 */
abstract class Page {
    abstract fun createView(context: Context): View?
}
