/*
 * Callback that takes an optional PortraitInfo, passes its clip path (or null) to the bokeh
 * control, then calls showConsoleView(12).
 */
package com.bramerel.app.main.image

import com.bramerel.app.bean.PortraitInfo

class ToCheckAutoBokehCallback(private val activity: EditImageActivity) :
    Function1<PortraitInfo?, Unit> {

    override fun invoke(info: PortraitInfo?) {
        activity.bokehControlView.setClipPath(info?.pathClip)
        activity.showConsoleView(12)
    }
}
