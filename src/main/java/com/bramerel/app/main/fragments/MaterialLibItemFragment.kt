/*
 * Paged list of categories for one library tab. newInstance stores position and index in the
 * arguments; onCreate reads them back, and onViewCreated sets up a vertical list and makes the
 * first request. load asks MaterialLibViewModel for one page, and another load is tried whenever
 * the list can no longer scroll down. onPage unpacks whichever bean type came back, advances the
 * page and appends the categories. The loading and hasNext flags keep requests one at a time and
 * stop them after the last page.
 */
package com.bramerel.app.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.pager.BaseListAdapter
import app.util5.ItemViewHolder
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.ChickenSoupBean
import com.bramerel.app.bean.MattingBean
import com.bramerel.app.bean.StickerBean
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.material.MaterialMoreActivity
import lib.photo.app.ui.pager.BasePagerFragment

/**
 * One tab of a material library: the categories of library `index` (0 backgrounds, 1 stickers,
 * 2 texts) under filter position + 1, a page at a time, each with its group covers and a "more"
 * link. Reaching the end of the list loads the next page while the server has one.
 */
class MaterialLibItemFragment : BasePagerFragment() {
    private val viewModel: MaterialLibViewModel by viewModels()
    private val adapter = CategoryAdapter()
    /**
     * Library kind; it is also passed on as pageType to GroupCoverAdapter and to
     * MaterialMoreActivity.
     */
    private var index = 0
    private var position = 0
    /**
     * Next page to request. It starts at 1 and moves on only after a page with categories arrives.
     */
    private var page = 1
    private var hasNext = true
    /**
     * True while a request is outstanding; onPage clears it first, for failed results too.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = arguments?.getInt("index") ?: 0
        position = arguments?.getInt("position") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_material_lib_item, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times near the bottom, so the guards in load keep this
                // from stacking requests.
                if (!recyclerView.canScrollVertically(1)) load()
            }
        })
        load()
    }

    private fun load() {
        if (loading || !hasNext) return
        loading = true
        // The filter is one more than the tab position; for example, tab 0 asks for filter 1.
        viewModel.fetchMaterialData(index, page, position + 1).observe(viewLifecycleOwner) { onPage(it) }
    }

    private fun onPage(bean: ArtItem?) {
        loading = false
        // A null or other bean type gives null categories, so the method returns below without
        // touching page or hasNext.
        val (categories, next) = when (bean) {
            is MattingBean -> bean.category_list to bean.has_next
            is StickerBean -> bean.category_list to bean.has_next
            is ChickenSoupBean -> bean.category_list to bean.has_next
            else -> null to true
        }
        // A failed request keeps the page, so the next scroll to the end asks again.
        if (categories == null) return
        // has_next may be null, and only an explicit true keeps paging; null or false stops
        // further loads.
        hasNext = next == true
        // The page advances only after a success, so after failures page 1 is asked for again.
        page++
        adapter.addData(categories)
    }

    private inner class CategoryAdapter : BaseListAdapter<ItemViewHolder, CategoryListBean>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_material_category, parent, false))

        /**
         * Each bind sets a fresh layout manager and GroupCoverAdapter on the inner list, so a
         * recycled row shows its current category's groups.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val category = items[position]
            holder.itemView.findViewById<TextView>(R.id.tv_category_name).text = category.category_name
            holder.itemView.findViewById<View>(R.id.tv_more).setOnClickListener {
                MaterialMoreActivity.start(it.context, category, index)
            }
            holder.itemView.findViewById<RecyclerView>(R.id.rv_groups).run {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                // A null group_list shows an empty row.
                adapter = GroupCoverAdapter(category.group_list ?: emptyList(), index, category.category_name)
            }
        }
    }

    companion object {
        /**
         * These keys are what onCreate reads. Missing arguments or keys give 0.
         */
        fun newInstance(position: Int, index: Int) = MaterialLibItemFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                putInt("index", index)
            }
        }
    }
}
