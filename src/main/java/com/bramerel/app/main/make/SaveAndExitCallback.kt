/*
 * Dismisses the give-up dialog, then starts a save by simulating a click on the top bar's textSave
 * view; if either view is missing, nothing further happens.
 */
package com.bramerel.app.main.make

import android.widget.TextView
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPTopControlBar

class SaveAndExitCallback(
    private val dialog: GiveupDialog,
    private val activity: MakePictureActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        val topControlBar = activity.findViewById<MPTopControlBar>(R.id.topControlBar)
        topControlBar?.findViewById<TextView>(R.id.textSave)?.performClick()
    }
}
