/*
 * Dismisses the give-up dialog first, then asks the activity to leave the editor.
 */
package com.bramerel.app.main.make

class ExitEditorCallback(
    private val dialog: GiveupDialog,
    private val activity: MakePictureActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        activity.exitEditor()
    }
}
