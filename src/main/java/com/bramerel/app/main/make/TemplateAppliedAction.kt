/*
 * Applies a chosen template to the editor. The background is decoded from bgPath and handed to the
 * activity, and layerView gets the template path, that same bitmap and the material's foreground.
 * A refresh of the layer list is then posted to layerView, so it runs on the UI thread after the
 * current work.
 */
package com.bramerel.app.main.make

import com.bramerel.app.R
import com.bramerel.app.bean.MaterialEntity
import com.bramerel.app.main.make.view.MPLayerView
import app.util5.BitmapUtils

class TemplateAppliedAction(
    private val bgPath: String,
    private val activity: MakePictureActivity,
    private val template: MaterialEntity,
    private val material: MaterialEntity
) : () -> Unit {
    override fun invoke() {
        val bitmap = BitmapUtils.decodeBitmap(bgPath)
        activity.onBackgroundBitmapReady(bitmap)

        activity.findViewById<MPLayerView>(R.id.layerView).materialPath = template.path
        activity.findViewById<MPLayerView>(R.id.layerView).backgroundBitmap = bitmap
        // A null data or a null foreground is passed straight to setForeground.
        activity.findViewById<MPLayerView>(R.id.layerView).setForeground(material.data?.foreground)

        activity.findViewById<MPLayerView>(R.id.layerView).post(OnLayerViewPosted(activity))
    }

    companion object {
        /**
         * Shared entry point for the posted runnable, which only defers to updateLayerListLater.
         */
        fun onLayerViewPosted(activity: MakePictureActivity) {
            activity.updateLayerListLater()
        }
    }

    private class OnLayerViewPosted(private val activity: MakePictureActivity) : Runnable {
        override fun run() {
            onLayerViewPosted(activity)
        }
    }
}
