/*
 * After every scroll, sets the loading flag of a StickerManager from PhotoFactory to true exactly
 * when the grid's first item is fully visible, that is, when the grid is scrolled to its top, and
 * to false otherwise.
 */
package com.bramerel.app.main.image.sticker

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.PhotoFactory
import app.sticker.StickerManager

class GridScrollListener(private val manager: GridLayoutManager) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val currentOffsetFirst: Int = manager.findFirstCompletelyVisibleItemPosition()
        PhotoFactory.getInstance().createInstance(StickerManager::class.java).setLoading(currentOffsetFirst == 0)
    }
}
