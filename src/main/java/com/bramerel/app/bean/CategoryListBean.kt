/*
 * A category with its id, name and hot groups, usable as an ArtItem.
 */
package com.bramerel.app.bean

data class CategoryListBean(
    val category_id: Long?,
    val category_name: String?,
    val group_list: List<HotGroupBean>?,
) : ArtItem
