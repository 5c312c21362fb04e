/*
 * Supplies the mosaic styles as drawable ids, mosaic_1 through mosaic_10 in order. Each call
 * builds a new list.
 */
package com.bramerel.app.main.image

import com.bramerel.app.R

/**
 * 马赛克样式列表提供者。
 */
internal object MosaicListProvider : () -> List<Int> {
  override fun invoke(): List<Int> = listOf(
    R.drawable.mosaic_1,
    R.drawable.mosaic_2,
    R.drawable.mosaic_3,
    R.drawable.mosaic_4,
    R.drawable.mosaic_5,
    R.drawable.mosaic_6,
    R.drawable.mosaic_7,
    R.drawable.mosaic_8,
    R.drawable.mosaic_9,
    R.drawable.mosaic_10
  )
}
