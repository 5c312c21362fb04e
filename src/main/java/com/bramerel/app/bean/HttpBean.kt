/*
 * A generic wrapper pairing a status code with a typed payload.
 */
package com.bramerel.app.bean

data class HttpBean<T>(val code: Int, val data: T)
