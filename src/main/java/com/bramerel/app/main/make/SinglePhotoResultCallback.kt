package com.bramerel.app.main.make

import com.huantansheng.easyphotos.models.album.entity.Photo

/** Default callback that ignores the result. */
object SinglePhotoResultCallback : (Photo?) -> Unit {
    /**
     * Does nothing, so a null or picked photo is dropped alike.
     */
    override fun invoke(photo: Photo?) {
    }
}
