package com.bramerel.app.main.make

import app.ui.clip.TextInfo

/** Default callback that ignores the result. */
object TextResultCallback : (TextInfo?) -> Unit {
    /**
     * Does nothing, so a null or picked text is dropped alike.
     */
    override fun invoke(textInfo: TextInfo?) {
    }
}
