/*
 * Blurs the selected image off the main thread, then shows it in the lock result view and starts
 * its animation.
 */
package com.bramerel.app.main.make

import android.view.View
import app.util5.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showBlurredPreview(activity: MakePictureActivity) {
    val bitmap = withContext(Dispatchers.Default) {
        // With no selected path, blur receives null instead of a decoded bitmap.
        BitmapUtils.blur(activity.getSelectedPath()?.let { BitmapUtils.decodeBitmap(it) }, 20, false)
    }
    activity.getLockResultViewFor().apply {
        setPreviewBitmap(bitmap)
        setVisibility(View.VISIBLE)
        playLottie()
    }
}
