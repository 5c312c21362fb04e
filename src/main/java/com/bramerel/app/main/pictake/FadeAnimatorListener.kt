package com.bramerel.app.main.pictake

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import app.util5.ViewUtils

/**
 * Applies the target visibility as the fade begins, which also runs when the animator is ended
 * before it started.
 */
class FadeAnimatorListener(
    private val view: View?,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view?.let { ViewUtils.setVisible(it, visible) }
    }
}
