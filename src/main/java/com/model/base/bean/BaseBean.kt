/*
 * Generic response wrapper: a status code, a payload of type T and an optional message.
 */
package com.model.base.bean

data class BaseBean<T>(val code: Int, val data: T, val msg: String?)
