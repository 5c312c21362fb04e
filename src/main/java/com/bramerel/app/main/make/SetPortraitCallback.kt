/*
 * Works like PortraitLayerItemCallback and stores the portrait info on the layer item first, but
 * then passes the item to setDiyLayerItem instead of flashing it.
 */
package com.bramerel.app.main.make

import app.layer.history.LayerItem
import com.bramerel.app.bean.PortraitInfo

/**
 * 设置人物图层回调
 */
class SetPortraitCallback(
        private val portraitInfo: PortraitInfo,
        private val activity: MakePictureActivity
) : (LayerItem) -> Unit {

    override fun invoke(mpLayerItem: LayerItem) {
        mpLayerItem.portraitInfo = portraitInfo
        activity.setDiyLayerItem(mpLayerItem)
    }
}
