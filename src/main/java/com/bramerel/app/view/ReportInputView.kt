/*
 * Builds its EditText in code and adds it at full width. Every finished edit goes through
 * afterTextChanged to the one listener set by setOnReportInputListener, and a new listener
 * replaces the earlier one.
 */
package com.bramerel.app.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import com.bramerel.app.R

/**
 * Text box for the report description. The listener hears every change with whether the text is
 * now empty and the text itself.
 */
class ReportInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText: EditText = EditText(context).apply {
        hint = context.getString(R.string.report_input_hint)
        minLines = 4
    }

    /**
     * Null until set, so edits made before then are not reported.
     */
    private var listener: ((ReportInputView, Boolean, String) -> Unit)? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                // A null Editable is passed on as empty text, so the empty flag is true.
                listener?.invoke(this@ReportInputView, text.isEmpty(), text)
            }
        })
    }

    fun setOnReportInputListener(l: (ReportInputView, Boolean, String) -> Unit) {
        listener = l
    }

    fun getInputMessage(): String = editText.text.toString()

    fun clearInput() {
        // Setting empty text also goes through the watcher, so the listener hears the box become
        // empty.
        editText.setText("")
    }
}
