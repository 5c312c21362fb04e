/*
 * Shares the image at the given path, or shows an "error" toast when the path is null.
 */
package com.bramerel.app.main.make

import app.core.album.ImageSaver
import app.util5.AppUtils

internal class SharePictureCallback(
    private val activity: MakePictureActivity
) : (String?) -> Unit {
    override fun invoke(path: String?) {
        path?.also { ImageSaver.INSTANCE.shareImage(activity, it) } ?: AppUtils.showToast("error", 0)
    }
}
