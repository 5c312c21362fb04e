package com.alvaza.cmmagnify.utils

import android.content.Intent

/**
 * Used where an intent hook is required; it leaves the intent unchanged.
 */
object UtilsActivityStartPageForResult1 : (Intent) -> Unit {
    // No extra intent setup.
    override fun invoke(intent: Intent) {
    }
}
