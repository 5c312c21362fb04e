/*
 * Holds a named group of hot pictures and presents it as a daily group.
 */
package com.bramerel.app.bean

data class HotGroupBean(
    var group_id: Long?,
    var group_name: String?,
    var cover_id: Long?,
    var material_type: Int?,
    var pic_list: List<HotPicBean>?) : IDailyGroup{
    var categoryName: String? = null
    override fun getTitle(): String {
        // A null name becomes an empty title.
        return group_name?:""
    }

    override fun getItems(): List<IDailyItem> {
        // A null picture list becomes an empty item list.
        return pic_list?: emptyList()
    }
}
