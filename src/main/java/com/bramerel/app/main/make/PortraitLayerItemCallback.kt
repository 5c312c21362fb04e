/*
 * Attaches the stored portrait info to a layer item before calling flashItem, so the item already
 * carries that info when the activity flashes it.
 */
package com.bramerel.app.main.make

import app.layer.history.LayerItem
import com.bramerel.app.bean.PortraitInfo

/**
 * 人物图层
 */
class PortraitLayerItemCallback(
    private val portraitInfo: PortraitInfo,
    private val activity: MakePictureActivity
) : (LayerItem) -> Unit {
    override fun invoke(mpLayerItem: LayerItem) {
        mpLayerItem.portraitInfo = portraitInfo
        activity.flashItem(mpLayerItem)
    }
}
