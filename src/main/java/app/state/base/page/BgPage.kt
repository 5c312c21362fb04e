package app.state.base.page

import android.content.Context
import android.view.View

/**
 * The background lists once data arrived: the content, with nothing over it.
 */
class BgPage : Page() {
    override fun createView(context: Context): View? = null
}
