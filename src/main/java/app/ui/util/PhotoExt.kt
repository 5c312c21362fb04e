@file:JvmName("PhotoExt")

package app.ui.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Text worth showing: not null and not only blanks.
 */
fun CharSequence?.isValidInput(): Boolean = !isNullOrBlank()

/**
 * For a list inside a ViewPager2 page: while a finger is on the list the pager does not take the
 * gesture, so the list gets its own drags.
 */
fun RecyclerView.setCanTouchEvent() {
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            rv.parent?.requestDisallowInterceptTouchEvent(true)
            return false
        }
    })
}
