/*
 * Kotlin extension helpers that act directly on Android views and related objects: they switch
 * visibility, throttle clicks, clip outlines to rounded or circular shapes, adjust layout params,
 * attach start, top or end drawables to a TextView, and build a pager adapter over a fixed
 * fragment list. The functions keep no state between them; only the click-throttle closure and the
 * global-layout listener hold anything across calls. The outline clippers set `clipToOutline`
 * before installing a provider, and the provider computes the shape from the view's size each time
 * the outline is requested.
 */
package cm.logic.utils

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import androidx.fragment.app.FragmentPagerAdapter

/**
 * Maps true to VISIBLE and false to GONE, which frees the view's layout space; compare
 * setInvisible, whose flag has the opposite meaning.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun RecyclerView.disableItemAnim() {
    // Only change animations are turned off, and only when the animator is a SimpleItemAnimator; a
    // null or other animator is left as it is.
    if (itemAnimator is SimpleItemAnimator) {
        (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }
}

/** Ignores clicks that come within one second of the last handled click. */
fun View.setDoubleCheckOnClickListener(listener: (View) -> Unit) {
    // Each call gets its own timestamp captured by the closure, so every view throttles on its
    // own; starting at 0 lets the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        if (System.currentTimeMillis() - lastClickTime < 1000L) return@setOnClickListener
        listener(it)
        // The time is taken after the listener returns, so the one-second window starts when
        // handling ends, not when the click arrived.
        lastClickTime = System.currentTimeMillis()
    }
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * True hides the view but keeps its space (INVISIBLE); false shows it.
 */
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.showSoftKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.clipCorner(cornerDp: Int) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null && outline != null) {
                // The radius comes from cornerDp.toPx() and is recomputed from the current width
                // and height whenever the outline is requested.
                outline.setRoundRect(0, 0, view.width, view.height, cornerDp.toPx().toFloat())
            }
        }
    }
}

fun View.clipCircle() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null && outline != null) {
                // The circle fits the shorter side and is centred. For example, 200x100 gives
                // r=50, cx=100 and cy=50, so the oval is (50,0,150,100). With an odd side such as
                // 101, r=50 and the diameter drops to 100.
                val length = view.measuredWidth.coerceAtMost(view.measuredHeight)
                val r = length shr 1
                val cx = view.measuredWidth shr 1
                val cy = view.measuredHeight shr 1
                outline.setOval(cx - r, cy - r, cx - r + (r shl 1), cy - r + (r shl 1))
            }
        }
    }
}

fun View.clipHalfHeightCorner() {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view != null && outline != null) {
                // A radius of half the height gives pill-shaped ends. For example, height 48 gives
                // radius 24.
                outline.setRoundRect(0, 0, view.width, view.height, (view.height shr 1).toFloat())
            }
        }
    }
}

fun View.setMatchParentLayoutParams() {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

/**
 * Mutates the rect in place by w on every side. For example, w=2 turns (0,0,10,10) into
 * (-2,-2,12,12), and a negative w shrinks it.
 */
fun RectF.expand(w: Float) {
    left -= w
    top -= w
    bottom += w
    right += w
}

/**
 * view离开父容器
 */
fun View.leaveParent() {
    (if (parent != null) this else null)?.run {
        (parent as ViewGroup).removeView(this)
    }
}

inline fun View.setOnceClickListener(crossinline block: (View) -> Unit) {
    setOnClickListener {
        // Clickability is restored as soon as block returns, so the guard covers only the block's
        // synchronous run.
        isClickable = false
        block(it)
        isClickable = true
    }
}

fun View.setMarginTop(topMargin: Int) {
    val layoutParams = layoutParams
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        layoutParams.topMargin = topMargin
        // Reassigning the params makes the view apply the new margin. Views whose params carry no
        // margins are left untouched.
        this.layoutParams = layoutParams
    }
}

fun View.setVisibleInState(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        invisible()
    }
}

fun View.setVisibleGoneState(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}

fun View.fullSpan(fullSpan: Boolean) {
    val layoutParams = layoutParams
    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        // Has effect only on children of a StaggeredGridLayoutManager; other param types are
        // ignored.
        layoutParams.isFullSpan = fullSpan
    }
}

fun ViewGroup.lastChild(): View? {
    // Returns null for an empty group instead of calling getChildAt with an out-of-range index.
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

inline fun View.onGlobalLayoutFinished(crossinline block: (View) -> Unit) {
    // A dead observer cannot take listeners, so nothing is registered and block never runs.
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                block(this@onGlobalLayoutFinished)
                // The observer is fetched again from the view here. The listener removes itself
                // after the first layout pass, so block runs at most once.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }
}

fun TextView.setDrawableStart(drawableRes: Int, drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the bounds
    // as they are. The other three sides are cleared, which is also true in the two functions
    // below.
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(drawable, null, null, null)
    this.compoundDrawablePadding = drawablePadding
}

fun TextView.setDrawableEnd(drawableRes: Int, drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, null, drawable, null)
    this.compoundDrawablePadding = drawablePadding
}

fun TextView.setDrawableTop(drawableRes: Int, drawablePadding: Int = 0) {
    val drawable = resources.getDrawable(drawableRes)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    this.setCompoundDrawables(null, drawable, null, null)
    this.compoundDrawablePadding = drawablePadding
}

fun createFragmentAdapter(list: List<Fragment>, behavior: Int, fragmentManager: FragmentManager): FragmentPagerAdapter {
    // The adapter reads the given list on every call, so count and items follow that list. A
    // position outside it throws from the list access.
    return object : FragmentPagerAdapter(fragmentManager, behavior) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }
    }
}
