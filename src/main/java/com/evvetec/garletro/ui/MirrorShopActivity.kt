package com.evvetec.garletro.ui

import app.factory.AppFactory
import app.factory.mirror.MirrorDataSource
import app.model.ShopItem

/**
 * Shop of mirror frames (ic_jingzi1..6, shown as ic_jingzixiaomaipu1..6), started by MirrorActivity
 * for result 110: a pick is stored in the shared MirrorDataSource, which the mirror then reloads.
 */
class MirrorShopActivity : ShopActivity() {

    private val mirrorDataSource: MirrorDataSource by lazy {
        AppFactory.getSharedInstance().createInstance(MirrorDataSource::class.java)
    }

    override val shopItems: Array<ShopItem>
        get() = mirrorDataSource.items.toTypedArray()

    override val currentItem: ShopItem
        get() = mirrorDataSource.selectedItem

    override fun onShopItemChanged(shopItem: ShopItem) {
        mirrorDataSource.selectedItem = shopItem
    }
}
