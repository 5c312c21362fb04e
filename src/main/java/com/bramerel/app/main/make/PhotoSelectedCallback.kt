/*
 * Passes a picked photo's path to the activity's clip launcher; a null photo starts nothing.
 */
package com.bramerel.app.main.make

import com.huantansheng.easyphotos.models.album.entity.Photo

class PhotoSelectedCallback(
    private val activity: MakePictureActivity
) : (Photo?) -> Unit {
    override fun invoke(photo: Photo?) {
        if (photo != null) {
            activity.clipPhotoLauncher.launch(photo.path)
        }
    }
}
