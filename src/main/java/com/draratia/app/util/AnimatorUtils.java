/*
 * Either method accepts null. Each removes the listeners before cancelling, so cancel and end
 * callbacks from the stop no longer reach a screen that is going away.
 */
package com.draratia.app.util;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Stops the animations of a screen that goes away.
 */
public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    public static void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public static void releaseLottie(LottieAnimationView view) {
        if (view != null) {
            view.removeAllAnimatorListeners();
            view.cancelAnimation();
        }
    }
}
