/*
 * Swaps an existing layer's bitmap for a new portrait's image, stores the new portrait info on the
 * item, and redraws layerView; a null result changes nothing.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.make.view.MPLayerView
import app.layer.history.LayerItem

class ReplacePortraitCallback(
    private val item: LayerItem,
    private val activity: MakePictureActivity
) : (PortraitInfo?) -> Unit {
    override fun invoke(portraitInfo: PortraitInfo?) {
        if (portraitInfo != null) {
            val portrait = portraitInfo.getPortrait()
            item.replaceBitmap(portrait, activity.findViewById<MPLayerView>(R.id.layerView))
            item.portraitInfo = portraitInfo

            // Redraw only after both the bitmap and the info have been updated.
            activity.findViewById<MPLayerView>(R.id.layerView).invalidate()
        }
    }
}
