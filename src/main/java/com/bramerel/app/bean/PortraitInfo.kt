package com.bramerel.app.bean

import android.graphics.Bitmap
import app.util5.BitmapUtils
import java.io.Serializable

data class PortraitInfo(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val pathClip: String,
    val pathOrigin: String
) : Serializable {
    /**
     * Returns the clipped image cut to left, top, right, bottom; the decoded full bitmap is
     * recycled after cropping.
     */
    fun getPortrait(): Bitmap? {
        val portrait = BitmapUtils.decodeBitmap(pathClip)
        // Crop the clipped image to the portrait bounds, then release the full bitmap
        return BitmapUtils.cropBitmap(portrait, left, top, right, bottom).also {
            // Runs after cropBitmap returns, so the crop is taken before its source is released.
            BitmapUtils.recycleBitmap(portrait)
        }
    }
}
