package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.bramerel.app.R

/**
 * Row of a picture's tags on the picture-detail page; one TextView per tag, each shown as
 * R.string.format_tag. Setting new labels replaces the old ones; null or empty leaves it empty.
 */
class LabelList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setLabels(labels: List<String>?) {
        removeAllViews()
        labels?.forEach { label ->
            addView(TextView(context).apply {
                text = context.getString(R.string.format_tag, label)
                setTextColor(context.resources.getColor(R.color.black1))
                textSize = 12f
                setPadding(0, 0, (8 * resources.displayMetrics.density).toInt(), 0)
            })
        }
    }
}
