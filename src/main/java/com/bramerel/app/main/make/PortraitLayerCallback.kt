/*
 * For a non-null portrait result, asks the activity to add a person layer built from the portrait
 * image, and hands over PortraitLayerItemCallback to finish the new item.
 */
package com.bramerel.app.main.make

import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.transform.ObjEnum

class PortraitLayerCallback(
    private val activity: MakePictureActivity
) : (PortraitInfo?) -> Unit {
    override fun invoke(portraitInfo: PortraitInfo?) {
        if (portraitInfo != null) {
            activity.addLayerItem(ObjEnum.OBJ_PERSON, portraitInfo.getPortrait(), PortraitLayerItemCallback(portraitInfo, activity))
        }
    }
}
