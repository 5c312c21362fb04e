/*
 * Makes the given view visible as soon as its animation starts. The end of the animation leaves
 * its visibility unchanged.
 */
package com.bramerel.app.main.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** 动画开始时将 view 设为 VISIBLE。 */
internal class ViewShowListener(private val view: View) : AnimatorListenerAdapter() {
  override fun onAnimationStart(animation: Animator) {
    view.visibility = View.VISIBLE
  }
}
