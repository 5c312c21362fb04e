/*
 * Extensions for strings and resource ids: emptiness checks backed by TextUtils, an eleven-digit
 * phone number check, and Toast helpers that show text through the application context and ignore
 * any exception.
 */
@file:JvmName("StringExtKt")

package cm.lib.utils

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import cm.lib.CMLibFactory
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 拓展字符串的是否为空或者为NULL的判定
 */
fun CharSequence?.isEmpty() = TextUtils.isEmpty(this)
/**
 * The receiver is nullable, so null counts as empty and null.isNotEmpty() is false.
 */
fun CharSequence?.isNotEmpty() = !isEmpty()

/**
 * 是否是合法的手机号码
 */
fun String.isPhoneNumber(): Boolean {
    if (this.isEmpty()) return false
    val length = this.length == 11

    if (length) {
        // Every one of the 11 characters must be an ASCII digit before the regex, which then
        // constrains the leading digits, is tried.
        for (i in 0..10) {
            if (!PhoneNumberUtils.isISODigit(this[i])) return false
        }
        val pattern: Pattern =
            Pattern.compile("^((13[^4,\\D])|(134(?=[^9,\\D]))|(14[5,7])|(15[^4,\\D])|(17[3,6-8])|(18[0-9]))\\d{8}\$")
        val matcher: Matcher = pattern.matcher(this)
        return matcher.matches()
    }
    return false
}

/**
 * 弹出字符串的Toast，字符串为空时弹出默认信息
 */
fun String.showErrorToast(defaultMessage: String) {
    // An empty receiver falls back to defaultMessage.
    if (TextUtils.isEmpty(this)) defaultMessage.showToast() else showToast()
}

/**
 * 弹出字符串的Toast
 */
fun String.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        Toast.makeText(CMLibFactory.getApplication(), this, duration).show()
    } catch (e: Exception) {
        // 弹出失败时忽略
    }
}

fun Int.showToast(duration: Int = Toast.LENGTH_SHORT) {
    try {
        // The Int goes to the makeText overload that takes a string resource id. An invalid id
        // throws, and the catch swallows it.
        Toast.makeText(CMLibFactory.getApplication(), this, duration).show()
    } catch (e: Exception) {
        // 弹出失败时忽略
    }
}
