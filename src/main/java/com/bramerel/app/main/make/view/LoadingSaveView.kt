/*
 * Plays a Lottie animation while a 0–100 counter runs for two seconds and writes each value into a
 * progress label. startLoading picks which callback fires: onThresholdReached when pausable,
 * otherwise onLoadingFinished when the counter ends. stopLoading cancels both animations. The
 * value animator is reused across calls.
 */
package com.bramerel.app.main.make.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bramerel.app.R

class LoadingSaveView : FrameLayout {
    private val valueAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100)
    }
    /**
     * Progress value, on the 0–100 scale, at which pausable mode calls onThresholdReached.
     */
    private val progressThreshold = 68

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_save_loading, this)

        // A clickable view consumes touches, so views beneath the overlay do not receive them.
        isClickable = true
    }

    fun startLoading(pausable: Boolean, callBack: Callback) {
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        valueAnimator.duration = 2000

        // Clearing listeners stops an earlier start's callback from firing again or firing for an
        // old caller.
        valueAnimator.removeAllListeners()
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(
                animation: Animator?) {
                if (!pausable)
                    callBack.onLoadingFinished(this@LoadingSaveView)
            }
        })

        // Local to each start, so every run can report the threshold once.
        var thresholdHit = false
        valueAnimator.addUpdateListener() {
            val value = it.animatedValue as Int
            findViewById<TextView>(R.id.tvProgress)
                .text = context.getString(R.string.format_loading_progress, value)

            // In pausable mode the threshold callback fires once instead of the finish callback
            if (!thresholdHit && pausable && value >= progressThreshold) {
                callBack.onThresholdReached(this)
                thresholdHit = true
            }
        }

        valueAnimator.start()
    }

    fun stopLoading() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()

        // cancel also triggers onAnimationEnd, so in non-pausable mode this still calls
        // onLoadingFinished.
        valueAnimator.cancel()
    }

    interface Callback {
        fun onThresholdReached(animatedView: LoadingSaveView)

        fun onLoadingFinished(animatedView: LoadingSaveView)
    }
}
