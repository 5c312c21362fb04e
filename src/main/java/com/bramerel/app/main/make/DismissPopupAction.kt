/*
 * Wraps a popup window in a no-argument function that dismisses it when invoked.
 */
package com.bramerel.app.main.make

import android.widget.PopupWindow

private class DismissPopupAction(private val popupWindow: PopupWindow) : () -> Unit {
    override fun invoke() {
        popupWindow.dismiss()
    }
}
