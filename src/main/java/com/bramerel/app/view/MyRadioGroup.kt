package com.bramerel.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/**
 * Radio group of the report page's causes; reports the checked button's id through
 * RadioGroup's own OnCheckedChangeListener.
 */
class MyRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs)
