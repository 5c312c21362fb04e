package com.bramerel.app.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.hot.list.HotListAdapter
import app.ui.binding3.FragmentDailyUpdateBinding
import app.ui.binding3.MainHeaderBinding
import cm.lib.tool.CMBaseFragment
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.MaterialItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 每日更新: the second page of MainFragment's pager. Lists the pictures of the daily-update groups
 * from [DailyUpdateViewModel] in a two-column grid; pulling down starts again from the first page,
 * pulling up loads the next one.
 */
class DailyUpdateFragment : CMBaseFragment() {

    private lateinit var binding: FragmentDailyUpdateBinding
    private val viewModel by viewModels<DailyUpdateViewModel>()

    // The header binding is only what the adapter needs for a banner row; this list has none.
    private val adapter by lazy {
        HotListAdapter(MainHeaderBinding.inflate(layoutInflater, binding.recyclerView, false))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDailyUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadDailyUpdate(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadDailyUpdate(false)
            }
        })
        loadDailyUpdate(true)
    }

    private fun loadDailyUpdate(isRefresh: Boolean) {
        // Page 0 makes the view model fetch (and cache) the first page again.
        if (isRefresh) viewModel.currentPage = 0
        viewModel.fetchDailyUpdate().observe(viewLifecycleOwner) { bean ->
            val pics = bean?.group_list?.flatMap { group: HotGroupBean ->
                group.pic_list?.onEach { it.group = group } ?: emptyList()
            }
            if (isRefresh) {
                binding.refreshLayout.finishRefresh(bean != null)
                // Only a successful refresh replaces what is shown.
                if (bean != null) {
                    adapter.items.clear()
                    adapter.adViews.clear()
                }
            } else {
                binding.refreshLayout.finishLoadMore(bean != null)
            }
            adapter.appendMaterials(pics?.toMutableList<MaterialItem?>())
            binding.refreshLayout.setEnableLoadMore(bean == null || bean.has_next == true)
        }
    }
}
