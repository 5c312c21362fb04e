/*
 * Pairs one required background with a flag and optional foregrounds.
 */
package com.bramerel.app.bean

data class MaterialData(
    val background: Background,
    val flag: Int,
    val foreground: List<Foreground>?
)
