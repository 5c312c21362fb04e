/*
 * Turns a text result into a new text layer. A null result, or one with no bitmapText, is ignored;
 * otherwise the layer manager names the layer, and the item is created on layerView, masked with
 * the text info and added only if decoding succeeds.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.make.view.MPLayerView
import app.ui.clip.TextInfo
import app.util5.BitmapUtils

class ApplyTextLayerCallback(
    private val activity: MakePictureActivity
) : (TextInfo?) -> Unit {
    override fun invoke(textInfo: TextInfo?) {
        if (textInfo == null || textInfo.bitmapText == null) {
            return
        }

        val layerName = activity.getLayerManager().getLayerName(ObjEnum.OBJ_TEXT)

        val bmp = BitmapUtils.decodeBitmap(textInfo.bitmapText)
        if (bmp != null) {
            val p = activity.findViewById<MPLayerView>(R.id.layerView)!!.createLayerItem(ObjEnum.OBJ_TEXT, layerName, bmp)
            p.setMask(textInfo)
            activity.getLayerManager().addLayer(p)
        }
    }
}
