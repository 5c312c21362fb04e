/*
 * Holds a background's id, name, type, flag, width and height.
 */
package com.bramerel.app.bean

data class Background(
    val flag: Int,
    val height: Int,
    val id: String,
    val name: String,
    val type: String,
    val width: Int
)
