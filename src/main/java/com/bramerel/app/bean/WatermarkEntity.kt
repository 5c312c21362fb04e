/*
 * Watermark item whose identity is name plus index rather than category; its mutable extras hold
 * display data, and sorting orders by descending index.
 */
package com.bramerel.app.bean

import android.graphics.Bitmap

data class WatermarkEntity(
    val category: Int,
    var name: String
): Comparable<WatermarkEntity> {

    var index = 0
    var path: String? = null
    var viewType = 0
    var iconRes: Int? = null
    var bitmap: Bitmap? = null

    /**
     * Uses the same two fields as equals, ignoring category and every extra.
     */
    override fun hashCode(): Int =
        name.hashCode() * 31 + index

    override fun equals(other: Any?): Boolean {
        if (other is WatermarkEntity) {
            return other.name == this.name && other.index == this.index
        }
        return super.equals(other)
    }

    override fun compareTo(other: WatermarkEntity): Int {
        if (this === other) return 0
        // Operands are reversed, so index 5 sorts before index 2.
        return other.index.compareTo(this.index)
    }
}
