/*
 * Extension helpers for Android views: visibility toggles, outline clipping to a circle or rounded
 * corners, click throttling, layout-param edits, compound drawables on TextViews, RecyclerView and
 * ViewGroup shortcuts, and showing the soft keyboard. Most act on the receiver at once. The
 * outline, layout and click helpers instead install objects that run later, during outline
 * queries, layout passes or clicks. The click helpers keep their state in captured local
 * variables, so each call starts fresh and replaces any click listener set earlier.
 */
package cm.lib.utils

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import kotlin.math.min

/**
 * Runs block once, on the first global layout after the call, and then unregisters itself so later
 * layouts skip it; if the observer is already dead at call time, nothing is registered and block
 * never runs.
 */
inline fun View.onGlobalLayoutFinished(crossinline block: (View) -> Unit) {
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                block.invoke(this@onGlobalLayoutFinished)
                // The view's observer is read again here because it may have been replaced since
                // registration.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}

/**
 * Grows the rectangle in place by length on each side, so width and height each grow by 2 *
 * length; e.g. (10,10,20,20) expanded by 5 becomes (5,5,25,25), and a negative length shrinks it.
 */
fun RectF.expand(length: Float) {
    left -= length
    top -= length
    right += length
    bottom += length
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * false means GONE, so the view also gives up its layout space.
 */
fun View.setVisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

/**
 * true hides with INVISIBLE, which keeps the view's space in layout.
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) {
        View.INVISIBLE
    } else {
        View.VISIBLE
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * show and hide are aliases for visible and gone.
 */
fun View.show() {
    visible()
}

fun View.hide() {
    gone()
}

/**
 * Converts dp to pixels using the application's display metrics (same as IntExtKt.toPx).
 */
fun dp2px(dp: Int): Int {
    return IntExtKt.toPx(dp)
}

fun View.setVisibleGoneState(show: Boolean) {
    if (show) {
        visible()
    } else {
        gone()
    }
}

/**
 * Unlike setVisibleGoneState, hiding here keeps the layout space.
 */
fun View.setVisibleInState(show: Boolean) {
    if (show) {
        visible()
    } else {
        invisible()
    }
}

/**
 * 裁剪为居中的圆形
 * <p>
 * 直径取视图宽高中的较小值
 */
fun View.clipCircle() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null) {
                if (outline != null) {
                    // The oval is a square of side min(width, height), centred in the view; e.g.
                    // 200x100 gives radius 50 and bounds (50, 0, 150, 100). It uses measured sizes
                    // from the last measure pass, and integer division trims odd sizes.
                    val radius = min(view.measuredWidth, view.measuredHeight) / 2
                    val left = view.measuredWidth / 2 - radius
                    val diameter = radius * 2
                    outline.setOval(left, view.measuredHeight / 2 - radius, left + diameter, view.measuredHeight / 2 + radius)
                }
            }
        }
    }
}

/**
 * 裁剪为圆角
 */
fun View.clipCorner(cornerDp: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null) {
                if (outline != null) {
                    // The dp value is converted on every outline query, and the rounded rect
                    // covers the view's full current size.
                    val radius = IntExtKt.toPx(cornerDp)
                    outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                }
            }
        }
    }
}

/**
 * Pill shape: the radius is half the height, so a 48px-tall view gets 24px corners and fully
 * rounded short ends.
 */
fun View.clipHalfHeightCorner() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null) {
                if (outline != null) {
                    outline.setRoundRect(0, 0, view.width, view.height, (view.height shr 1).toFloat())
                }
            }
        }
    }
}

fun View.setDoubleCheckOnClickListener(listener: (View) -> Unit) {
    // Captured per call of this function; 0 lets the first click through.
    var lastClickTime: Long = 0
    setOnClickListener {
        val nowClickTime = System.currentTimeMillis()
        // A click less than 1000 ms after the last handled one is dropped; e.g. with the last one
        // handled at t=0, a click at t=500 is ignored and one at t=1000 runs.
        if (nowClickTime - lastClickTime < 1000) {
            return@setOnClickListener
        }
        listener.invoke(it)
        lastClickTime = System.currentTimeMillis()
    }
}

fun View.setOnceClickListener(block: (View) -> Unit) {
    setOnClickListener {
        // Clicking is turned off while block runs and back on after it returns.
        isClickable = false
        block.invoke(it)
        isClickable = true
    }
}

fun View.setMarginTop(@Px marginTop: Int) {
    val lp = layoutParams
    // Only params that support margins are changed, otherwise nothing happens; assigning
    // layoutParams again makes the view request a new layout.
    if (lp is ViewGroup.MarginLayoutParams) {
        lp.topMargin = marginTop
        layoutParams = lp
    }
}

fun View.setMatchParentLayoutParams() {
    // Replaces any existing params, so margins and parent-specific fields are dropped.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

fun TextView.setDrawableTop(@DrawableRes drawableRes: Int, @Px drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    // setCompoundDrawables uses the bounds as given, so they are set to the drawable's minimum
    // size first; the other three slots are cleared.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    setCompoundDrawables(null, drawable, null, null)
    compoundDrawablePadding = drawablePadding
}

fun TextView.setDrawableStart(@DrawableRes drawableRes: Int, @Px drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Placed in the left slot of setCompoundDrawables.
    setCompoundDrawables(drawable, null, null, null)
    compoundDrawablePadding = drawablePadding
}

fun TextView.setDrawableEnd(@DrawableRes drawableRes: Int, @Px drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    // Placed in the right slot of setCompoundDrawables.
    setCompoundDrawables(null, null, drawable, null)
    compoundDrawablePadding = drawablePadding
}

fun RecyclerView.disableItemAnim() {
    // Only change animations are turned off; add, remove and move animations still run, and other
    // animator types are left alone.
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }
}

/**
 * Removes the view from its parent when it has one, and does nothing when it has none.
 */
fun View.leaveParent() {
    (if (parent != null) this else null)?.let { (parent as ViewGroup).removeView(it) }
}

/**
 * Has effect only under StaggeredGridLayoutManager, where a full-span item spans all columns.
 */
fun View.fullSpan(isFullSpan: Boolean) {
    (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.setFullSpan(isFullSpan)
}

fun ViewGroup.lastChild(): View? {
    // Returns null when the group has no children.
    return if (childCount > 0) {
        getChildAt(childCount - 1)
    } else {
        null
    }
}

fun ViewGroup.firstChild(): View? {
    return if (childCount > 0) {
        getChildAt(0)
    } else {
        null
    }
}

fun View.showSoftKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view should hold input focus for this request to take effect.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
