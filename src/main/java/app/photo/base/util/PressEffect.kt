package app.photo.base.util

import android.view.MotionEvent
import android.view.View

/**
 * Dims the view to 60 % while a finger is down on it; the touch is not consumed, so clicks still
 * arrive.
 */
fun View.setPressEffect() {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        false
    }
}
