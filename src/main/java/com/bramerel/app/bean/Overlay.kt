/*
 * Immutable three-int value; the data class gives value equality and copy.
 */
package com.bramerel.app.bean

data class Overlay(val process: Int, val type: Int, val xmode: Int)
