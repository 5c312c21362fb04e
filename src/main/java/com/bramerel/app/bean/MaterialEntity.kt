/*
 * Wraps optional material data; path sits outside the constructor, so equality ignores it.
 */
package com.bramerel.app.bean

data class MaterialEntity(
    val data: MaterialData?,
    val ids: List<Any>,
    val mode: Int,
    val version: Int
){ var path: String?=null }
