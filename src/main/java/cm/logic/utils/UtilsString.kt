/*
 * Small helpers that use the application context from CMLogicFactory: toasts from strings or
 * string resource ids, lookups for colours, strings and dimensions, dp-to-pixel conversion, empty
 * checks, and an 11-digit phone number check.
 */
package cm.logic.utils

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.annotation.StringRes

import cm.lib.utils.UtilsSize
import cm.logic.CMLogicFactory

import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        // Any exception from creating or showing the toast is swallowed, so a failure just shows
        // nothing.
        Toast.makeText(CMLogicFactory.getApplication(), this, duration).show()
    } catch (e: Exception) {
    }
}

fun String.showErrorToast(defaultMessage: String) {
    // Falls back to defaultMessage when the receiver is null-like empty.
    if (TextUtils.isEmpty(this)) {
        defaultMessage.showToast()
    } else {
        this.showToast()
    }
}

fun Int.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        // The Int is used as a string resource id for makeText, not as a number to print.
        Toast.makeText(CMLogicFactory.getApplication(), this, duration).show()
    } catch (e: Exception) {
    }
}

fun Int.parseAsColor(): Int {
    return getResColor(this)
}

fun Int.parseToString(): String {
    return getResString(this)
}

fun String.isPhoneNumber(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    // Input must be exactly 11 ISO digits before the pattern is tried, so shorter, longer or
    // non-digit input returns false.
    if (this.length == 11) {
        for (i in 0 until 11) {
            if (!PhoneNumberUtils.isISODigit(this[i])) {
                return false
            }
        }
        val p = Pattern.compile("^((13[^4,\\D])|(134(?=[^9,\\D]))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}$")
        val m: Matcher = p.matcher(this)
        return m.matches()
    }
    return false
}

@Px
fun Int.toPx(): Int {
    // Converts through UtilsSize with the application context; the Float overload accepts
    // fractional dp.
    return UtilsSize.dpToPx(CMLogicFactory.getApplication(), this)
}

@Px
fun Float.toPx(): Int {
    return UtilsSize.dpToPx(CMLogicFactory.getApplication(), this)
}

fun getResColor(@ColorRes colorRes: Int): Int {
    // Uses the Resources.getColor overload that takes no theme.
    return CMLogicFactory.getApplication().resources.getColor(colorRes)
}

fun getResString(@StringRes stringId: Int): String {
    return CMLogicFactory.getApplication().resources.getString(stringId)
}

fun getDimens(@DimenRes dimens: Int): Float {
    // getDimension returns the scaled pixel value as an unrounded Float.
    return CMLogicFactory.getApplication().resources.getDimension(dimens)
}

fun isEmpty(str: CharSequence?): Boolean {
    // true for null or zero length; whitespace counts as content.
    return TextUtils.isEmpty(str)
}

fun isNotEmpty(str: CharSequence?): Boolean {
    return !isEmpty(str)
}
