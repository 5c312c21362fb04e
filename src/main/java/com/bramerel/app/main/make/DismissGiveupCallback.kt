/*
 * Closes the give-up dialog and does nothing else, so the editor stays open.
 */
package com.bramerel.app.main.make

class DismissGiveupCallback(
    private val dialog: GiveupDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
