package com.bramerel.app.main.make

import com.bramerel.app.bean.PortraitInfo

/** Default callback that ignores the result. */
object ClipPhotoResultCallback : (PortraitInfo?) -> Unit {
    /**
     * Does nothing, so a null or picked result is dropped alike.
     */
    override fun invoke(portraitInfo: PortraitInfo?) {
    }
}
