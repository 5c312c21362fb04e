/*
 * Updates an existing layer from a new text result. A null result or a failed decode leaves the
 * item unchanged; otherwise its mask and bitmap are replaced and layerView is redrawn.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPLayerView
import app.layer.history.LayerItem
import app.ui.clip.TextInfo
import app.util5.BitmapUtils

class ReplaceLayerBitmapCallback(
    private val item: LayerItem,
    private val activity: MakePictureActivity
) : (TextInfo?) -> Unit {
    override fun invoke(textInfo: TextInfo?) {
        if (textInfo != null) {
            val bmp = BitmapUtils.decodeBitmap(textInfo.bitmapText)
            if (bmp != null) {
                item.setMask(textInfo)
                item.replaceBitmap(bmp, activity.findViewById<MPLayerView>(R.id.layerView))
                // Redraw so that the replaced bitmap appears on screen.
                activity.findViewById<MPLayerView>(R.id.layerView).invalidate()
            }
        }
    }
}
