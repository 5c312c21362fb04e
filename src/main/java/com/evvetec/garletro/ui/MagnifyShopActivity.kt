package com.evvetec.garletro.ui

import app.factory.AppFactory
import app.factory.shop.ShopDataSource
import app.model.ShopItem

/**
 * Shop of magnifier lens frames (magnify_01..03), started by LoupePictureActivity for result 110:
 * a pick is stored in the shared ShopDataSource, which the loupe then reloads.
 */
class MagnifyShopActivity : ShopActivity() {

    private val shopDataSource: ShopDataSource by lazy {
        AppFactory.getSharedInstance().createInstance(ShopDataSource::class.java)
    }

    override val shopItems: Array<ShopItem>
        get() = shopDataSource.items.toTypedArray()

    override val currentItem: ShopItem
        get() = shopDataSource.selectedItem

    override fun onShopItemChanged(shopItem: ShopItem) {
        shopDataSource.selectedItem = shopItem
    }
}
