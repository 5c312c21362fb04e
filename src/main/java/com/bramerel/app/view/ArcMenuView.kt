/*
 * Shows a main button that opens and closes a MotionLayout arc menu of three items (edit, cut,
 * puzzle) and forwards item clicks to an optional listener. Every click ends in toggleMenu, which
 * flips mOpen and runs the matching transition. While the menu is open, the whole view becomes
 * clickable as an overlay that routes back through the main button.
 */
package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import app.base.support.ui.ArcMenuListener
import com.bramerel.app.R

class ArcMenuView : FrameLayout {

    private val motionLayout: MotionLayout
    var listener: ArcMenuListener? = null
    var mOpen: Boolean = false

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        // Inflated with attachToRoot false so the returned root is the MotionLayout itself and can
        // be cast; with true, inflate would return this FrameLayout.
        val view = LayoutInflater.from(ctx).inflate(R.layout.cs_arc_layout, this, false)
        motionLayout = view as MotionLayout
        addView(motionLayout)
        // These lookups only find the children after addView above has attached the inflated
        // layout.
        val button = findViewById<ImageView>(R.id.ivButton)
        motionLayout.setTransitionListener(EmptyTransitionListener())
        button.setOnClickListener { onMainButtonClick(it) }
        findViewById<TextView>(R.id.tvEdit).setOnClickListener { onEditClick(it) }
        findViewById<TextView>(R.id.tvCut).setOnClickListener { onCutClick(it) }
        findViewById<TextView>(R.id.tvPuzzle).setOnClickListener { onPuzzleClick(it) }
    }

    private class EmptyTransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionChange(p: MotionLayout?, s: Int, e: Int, pr: Float) {}

        override fun onTransitionStarted(p: MotionLayout?, s: Int, e: Int) {}

        override fun onTransitionTrigger(p: MotionLayout?, s: Int, b: Boolean, pr: Float) {}

        override fun onTransitionCompleted(p: MotionLayout?, s: Int) {}
    }

    /**
     * The click flag is true, so closing the menu from here also notifies the listener.
     */
    fun onMainButtonClick(v: View) {
        toggleMenu(true)
    }

    fun onEditClick(v: View) {
        // The listener is notified before the menu closes; toggleMenu gets false, so onMenuOpened
        // is not sent for item clicks.
        listener?.onEdit(v)
        toggleMenu(false)
    }

    fun onCutClick(v: View) {
        listener?.onCut(v)
        toggleMenu(false)
    }

    fun onPuzzleClick(v: View) {
        listener?.onPuzzle(v)
        toggleMenu(false)
    }

    fun onOverlayClick(v: View) {
        findViewById<ImageView>(R.id.ivButton).performClick()
    }


    // While the menu is open, a click on this view closes it through the main button.
    fun toggleMenu(click: Boolean) {
        // Closed state runs the transition to its end state, open state runs it back to its start.
        if (!mOpen) {
            motionLayout.transitionToEnd()
        } else {
            motionLayout.transitionToStart()
            if (click) listener?.onMenuOpened(this)
        }
        mOpen = !mOpen
        // setOnClickListener makes the view clickable even when given null, so it stays clickable
        // after closing unless cleared.
        setOnClickListener(if (mOpen) ({ l -> onOverlayClick(l) }) else null)
        // Clearing clickable lets touches pass through this view again once the menu is closed.
        if (!mOpen) isClickable = false
    }
}
