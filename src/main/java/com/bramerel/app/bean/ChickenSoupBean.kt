/*
 * A page of category lists with its paging flag and filter; all fields nullable.
 */
package com.bramerel.app.bean

data class ChickenSoupBean(
    val has_next: Boolean?,
    val filter: Int?,
    val filter_name: String?,
    val category_list: List<CategoryListBean>?
) : ArtItem
