/*
 * Wraps one message string as an immutable, value-compared data class.
 */
package com.bramerel.app.bean

data class PicDetail(val msg: String)
