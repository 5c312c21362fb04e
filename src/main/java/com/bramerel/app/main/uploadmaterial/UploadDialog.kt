/*
 * Shows an upload progress dialog sized to 80% of the screen width. Its Lottie view can switch to
 * a one-shot success animation and then run a caller's callback when that animation stops.
 */
package com.bramerel.app.main.uploadmaterial

import android.animation.Animator
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog
import com.bramerel.app.R
import app.ui.binding3.DialogUploadProgressBinding

class UploadDialog(context: AppCompatActivity) : CMDialog(context) {

    /**
     * The view is inflated against the window's decor view for layout parameters but not attached;
     * setContentView in onCreate attaches it.
     */
    private val binding by lazy {
        DialogUploadProgressBinding.inflate(
            layoutInflater,
            window?.decorView as ViewGroup,
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            // Width is set in onStart, once the window exists. For example, a 1080 px wide screen
            // gives 864 px.
            attributes.width = (UtilsSize.getScreenWidth(this@apply.context) * 0.8f).toInt()
        }
    }

    fun playSuccessAnimation(block: () -> Unit) {
        binding.lottieView.setAnimation("anim/upload_material/upload_success/data.json")
        // Zero repeats plays the animation once.
        binding.lottieView.repeatCount = 0
        binding.lottieView.playAnimation()
        binding.textUploadStatus.text = context.getString(R.string.upload_success)
        // The block runs on both normal end and cancel, so the caller continues even if the
        // animation is stopped early.
        binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                block.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                block.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }
}
