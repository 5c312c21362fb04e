/*
 * Adapter showing one cover thumbnail per material group in a horizontal row;
 * MaterialLibItemFragment builds one for each category it binds. Tapping a cover opens that whole
 * group in PicDetailActivity, passing along the library index as pageType and the category name.
 */
package com.bramerel.app.main.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.pager.BaseListAdapter
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import com.bramerel.app.R
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.main.picdetail.PicDetailActivity

/**
 * Covers of material groups (the picture named by cover_id); a tap opens the group in
 * PicDetailActivity as a picture of library pageType.
 */
class GroupCoverAdapter(groups: List<HotGroupBean>, private val pageType: Int, private val categoryName: String?) :
    BaseListAdapter<ItemViewHolder, HotGroupBean>(groups) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ms_material, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val group = items[position]
        // The cover is the picture whose pic_id equals cover_id, otherwise the first picture; a
        // group without pictures gives a null cover and so a null url.
        val cover = group.pic_list?.firstOrNull { it.pic_id == group.cover_id } ?: group.pic_list?.firstOrNull()
        ImageLoader.INSTANCE.loadUrl(holder.itemView.findViewById<ImageView>(R.id.imageContent), cover?.thumb_url)
        // The listener is set on every bind, so a recycled row opens the group it now shows.
        holder.itemView.setOnClickListener {
            PicDetailActivity.startWithCategory(it.context, group, pageType, categoryName)
        }
    }
}
