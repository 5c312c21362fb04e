/*
 * Has the same nullable fields as MattingBean; also implements ArtItem.
 */
package com.bramerel.app.bean

data class StickerBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
