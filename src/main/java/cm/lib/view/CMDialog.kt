package cm.lib.view

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog

/**
 * Base of the app's dialogs, shown over the activity that it is built with.
 */
open class CMDialog @JvmOverloads constructor(
    val activity: AppCompatActivity?,
    themeResId: Int = 0
) : AppCompatDialog(activity!!, themeResId) {

    /**
     * Shows the dialog unless its activity is closing.
     *
     * @param clickOutsideDismiss a touch outside closes it
     * @param canDismiss the back key closes it
     */
    open fun show(clickOutsideDismiss: Boolean, canDismiss: Boolean) {
        val host = activity ?: return
        if (host.isFinishing || host.isDestroyed) return
        setCanceledOnTouchOutside(clickOutsideDismiss)
        setCancelable(canDismiss)
        show()
    }
}
