/*
 * Runs saveBitmapResult with the stored activity, bitmap, watermark path and ad flag on the IO
 * dispatcher, suspending the caller until it returns.
 */
package com.bramerel.app.main.image

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBitmapCoroutine(
    private val bitmapFromView: Bitmap,
    private val defaultWatermarkLocalPath: String,
    private val activity: EditImageActivity,
    private val showAd: Boolean
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            saveBitmapResult(activity, bitmapFromView, defaultWatermarkLocalPath, showAd)
        }
    }

}
