/*
 * Holds a foreground sticker's size, flip, lock, matrix values, overlay and sticker type; no field
 * is nullable.
 */
package com.bramerel.app.bean

data class Foreground(
    val flag: Int,
    val flip_h: Int,
    val height: Int,
    val id: String,
    val lock: Int,
    val matrix: List<Float>,
    val name: String,
    val overlay: Overlay,
    val sticker_type: Int,
    val width: Int
)
