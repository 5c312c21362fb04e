package com.bramerel.app.bean

/**
 * Sticker reply kept by StickerManagerImpl under the key "sticker"; data.sticker is the sticker
 * page.
 */
data class NetStickerBean(val data: Data?) {
    data class Data(val sticker: StickerBean?)
}
