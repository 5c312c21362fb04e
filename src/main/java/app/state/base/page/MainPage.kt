package app.state.base.page

import android.content.Context
import android.view.View

/**
 * The panel as laid out, with nothing over it.
 */
class MainPage : Page() {
    override fun createView(context: Context): View? = null
}
