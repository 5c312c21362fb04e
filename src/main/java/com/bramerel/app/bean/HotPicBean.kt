/*
 * Describes one hot picture as a material item. The thumbnail is its image, an is_new of 1 marks
 * it newest, and the badge needs both a lock of 1 and an ad config.
 */
package com.bramerel.app.bean

import app.util5.AdManager

data class HotPicBean(
    var pic_id: Long?,
    var tag_list: List<String>? = null,
    var pic_name: String?,
    var ratio: String?,
    var type: Int?,
    var lock: Int?,
    var is_new: Int?,
    var like_count: Int?,
    var author_name: String?,
    var pic_url: String?,
    var thumb_url: String?,
    var group_id: Long?,
    var group_name: String?,
) : MaterialItem() {
    override fun getImageUrl(): String? {
        return thumb_url;
    }
    /**
     * Declared in the body, so equals and copy ignore it. It also supplies materialType(), which
     * falls back to 1 when it is null.
     */
    var group: HotGroupBean? = null
    var localUrlPath: String? = null
    var titleIndex: Int = -1
    override fun showNewest(): Boolean {
        return is_new == 1
    }

    override fun getTitle(): String? {
        return pic_name
    }

    override fun showBadge(): Boolean {
        // The ad config is queried regardless of the lock state
        val hasConfig = AdManager.getMediationMgr().hasConfig("page_ad_picture_photo")
        return lock == 1 && hasConfig
    }

    fun materialType(): Int {
        return group?.material_type ?: 1
    }
}
