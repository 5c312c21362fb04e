/*
 * Holds nullable paging, filter and category-list fields; implements ArtItem.
 */
package com.bramerel.app.bean

data class MattingBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
