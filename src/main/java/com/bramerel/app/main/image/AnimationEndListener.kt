/*
 * Provides an animator listener that ignores every event, including the end of the animation.
 */
package com.bramerel.app.main.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** 动画结束监听（空实现）。 */
internal class AnimationEndListener : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {}
}
