/*
 * Runs the given block first, then resets the screen: restores the top bar's DIY state in DIY
 * mode, dismisses the lock view and refreshes the transform panel.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPTopControlBar

internal class AfterAdAction(
    private val block: () -> Unit,
    private val activity: MakePictureActivity
) : () -> Unit {
    override fun invoke() {
        block()
        if (activity.isDiyMode) {
            activity.findViewById<MPTopControlBar>(R.id.topControlBar).setDIYState(true)
        }
        activity.dismissLockView()
        activity.updateTransformPanel()
    }
}
