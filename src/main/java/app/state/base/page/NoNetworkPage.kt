/*
 * Router page that lays a centred no-network message over the content.
 */
package app.state.base.page

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bramerel.app.R

/**
 * The no-network message over the content.
 */
class NoNetworkPage : Page() {
    override fun createView(context: Context): View = TextView(context).apply {
        gravity = Gravity.CENTER
        // Opaque white hides the content beneath the text.
        setBackgroundColor(0xffffffff.toInt())
        setText(R.string.text_no_network)
    }
}
