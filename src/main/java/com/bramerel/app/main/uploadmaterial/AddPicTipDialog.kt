/*
 * Shows a tip dialog before pictures are added. It turns a keyword in the tip text into a red,
 * underlined link that opens the terms of service through the hosting Activity. A next button
 * stays enabled only while an agree toggle is selected. onCreate inflates the layout, builds the
 * link and wires the buttons, and onStart sizes the window. The caller must supply the next-step
 * action through setBlockNextStep before the user can tap next.
 */
package com.bramerel.app.main.uploadmaterial

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import cm.lib.utils.UtilsSize
import cm.lib.view.CMDialog
import com.bramerel.app.R
import app.ui.binding3.LayoutAddPicBinding
import app.util5.AgreementLinks
import androidx.appcompat.app.AppCompatActivity

class AddPicTipDialog(context: AppCompatActivity) : CMDialog(context) {
    private val binding: LayoutAddPicBinding by lazy {
        // The layout is inflated with the decor view as parent and attach set to false, so its
        // layout params resolve but the view is attached only by setContentView in onCreate.
        LayoutAddPicBinding.inflate(layoutInflater, window?.decorView as ViewGroup, false)
    }
    fun setBlockNextStep(block: () -> Unit) {
        blockNextStep = block
    }
    /**
     * This must be assigned through setBlockNextStep before btnNext is tapped, because reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var blockNextStep: () -> Unit

    // Unwraps ContextWrappers until the hosting Activity is reached
    private fun findActivity(): Activity {
        var currentContext: Context = context
        while (currentContext !is Activity) {
            currentContext = (currentContext as ContextWrapper).baseContext
        }
        return currentContext
    }

    private fun setupAgreementText() {
        val text = context.resources.getString(R.string.add_pic_tip)
        val userAgreementStartIndex = text.indexOf("用户协议")
        val spannableString = SpannableString(text)
        val textClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The Activity is resolved at click time, since the dialog's context may be a
                // ContextWrapper rather than the Activity itself.
                val activity = findActivity()
                AgreementLinks.openTermsOfService(activity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The colour is set after super, so it replaces the default link colour that super
                // applies.
                ds.color = context.resources.getColor(R.color.color_FF4747)
            }
        }
        // 4 is the length of the linked keyword
        spannableString.setSpan(textClick, userAgreementStartIndex, userAgreementStartIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), userAgreementStartIndex, userAgreementStartIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan.
        binding.textTip.movementMethod = LinkMovementMethod()
        binding.textTip.text = spannableString
    }


    private fun setupListeners() {
        binding.btnAgree.setOnClickListener {
            binding.btnAgree.isSelected = !binding.btnAgree.isSelected
            binding.btnNext.isEnabled = binding.btnAgree.isSelected
        }
        binding.btnNext.setOnClickListener {
            blockNextStep()
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        // This runs the toggle handler once during setup, flipping btnAgree's selection and
        // setting btnNext's enabled state to match it from the start.
        binding.btnAgree.performClick()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupAgreementText()
        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.run {
            // For example, a 1080 px wide screen gives a window width of 864 px.
            width = (UtilsSize.getScreenWidth(window!!.context) * 0.8f).toInt()
        }
    }
}
