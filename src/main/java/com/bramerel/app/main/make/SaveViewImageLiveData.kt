/*
 * Saves a bitmap with ImageSaver.saveToCameraDir inside a liveData builder and emits its String?
 * result once the LiveData becomes active.
 */
package com.bramerel.app.main.make

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.core.album.ImageSaver

fun saveViewImageLiveData(bitmap: Bitmap): LiveData<String?> = liveData { emit(ImageSaver.INSTANCE.saveToCameraDir(bitmap)) }
