package com.bramerel.app.main.pictake

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import app.util5.ViewUtils

/**
 * Shows the view as the fade begins and hides it once the fade ends, which also runs when the
 * animator is ended before it started.
 */
class FadeAnimatorListener(
    private val view: View?,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (visible) view?.let { ViewUtils.setVisible(it, visible) }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (!visible) view?.let { ViewUtils.setVisible(it, visible) }
    }
}
