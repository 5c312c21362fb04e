/*
 * Saves a bitmap as a temporary image and emits the resulting path into a LiveData builder scope.
 */
package com.bramerel.app.main.make

import android.graphics.Bitmap
import androidx.lifecycle.LiveDataScope
import app.core.album.ImageSaver

suspend fun LiveDataScope<String>.emitSavedImagePath(
    activity: MakePictureActivity,
    bitmap: Bitmap
) {
    val path = ImageSaver.INSTANCE.saveTempBitmap(activity, bitmap, false)
    emit(path)
}
