/*
 * Shows a two-row material picker: a horizontal row of group titles above a horizontal row of
 * pictures, with a loading, error or success state drawn over the layout. On construction the view
 * inflates its layout, binds the state container with loadRecommendations as its retry action,
 * then wires both lists and starts the first load. The daily-update LiveData supplies groups,
 * which loadGroups flattens into one picture list plus one title range per group. selectedPicIndex
 * and selectedTabIndex are shared by the adapters, the tab click handler and the scroll listener,
 * which keep the two rows in step. Tapping a picture resolves its material directory (downloading
 * it if needed) and reports it through callBack.
 */
package com.bramerel.app.main.make.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bramerel.app.R
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.HotRecommendBean
import com.bramerel.app.main.art.MaterialViewModel
import com.bramerel.app.main.fragments.DailyUpdateViewModel
import com.bramerel.app.main.make.CMLinearLayoutManager

import app.analytics.TemplateLog
import app.cutout.EditActionListener
import app.ui.binding3.ViewMaterialSelectorBinding
import app.ui.pager.BaseListAdapter
import app.ui.pager.RVAdapterFactory
import app.ui.transform.HotPicProvider
import app.ui.transform.PhotoViewHolder
import app.util5.AdManager
import app.util5.HotPicStore
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import app.util5.ThemeIcons
import app.util5.ViewUtils
import cm.lib.utils.setVisible
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import androidx.recyclerview.widget.LinearLayoutManager

import com.zy.multistatepage.MultiStateContainer
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.LoadingState
import com.zy.multistatepage.state.SuccessState

import kotlin.random.Random

import kotlinx.coroutines.launch

class TemplateListView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * multiStateContainer must be assigned before initViews, because initViews ends in
     * loadRecommendations, which reads this lateinit property and would throw if it were unset.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        hostPicProvider = context as? HotPicProvider
        addView(binding.root)

        val obj = MultiStatePage.bindMultiState(binding.root) { loadRecommendations() }
        multiStateContainer = obj
        initViews()
    }

    /**
     * Inflated with this as parent only for layout params; the constructor adds the root itself.
     */
    private val binding: ViewMaterialSelectorBinding by lazy {
        ViewMaterialSelectorBinding.inflate(LayoutInflater.from(context), this, false)
    }

    /**
     * start is the flattened index of the group's first picture, and endInclusive is start plus
     * the group size, so it is one past the last picture: groups of 3 and 2 pictures give 0..3 and
     * 3..5.
     */
    data class TitleRange(val title: String, val start: Int, val endInclusive: Int)

    private var hostPicProvider: HotPicProvider? = null

    /**
     * The cast runs while the view is constructed, so the context must be a ComponentActivity;
     * both view models are shared with that activity.
     */
    private val viewModel: DailyUpdateViewModel by (context as ComponentActivity).viewModels()
    private val downloadVM: MaterialViewModel by (context as ComponentActivity).viewModels()
    lateinit var multiStateContainer: MultiStateContainer
    /**
     * Receives the material directory path, whether the picture is badged, and the picture.
     */
    var callBack: ((String, Boolean, HotPicBean) -> Unit)? = null

    var loadingListener: EditActionListener? = null

    /**
     * Also the retry action of the error state; it shows loading first and leaves the final state
     * to onRecommendChanged.
     */
    fun loadRecommendations() {
        multiStateContainer.show(LoadingState::class.java)
        if (context is ComponentActivity) {
            viewModel.fetchAllDailyUpdate().observe(context as ComponentActivity) { bean -> onRecommendChanged(bean) }
        }
    }

    /**
     * A null result means the fetch failed and shows the error page; otherwise the groups are
     * appended after whatever the lists already hold.
     */
    private fun onRecommendChanged(bean: HotRecommendBean?) {
        if (bean != null) {
            multiStateContainer.show(SuccessState::class.java)
            loadGroups(bean.group_list)
        }
        if (bean == null) {
            multiStateContainer.show(ErrorState::class.java) { }
        }
    }

    private var selectedPicIndex = 0
    private var selectedTabIndex = 0
    private var shouldScrollToSelection = false
    /**
     * Each row reads selectedPicIndex when bound, so only the picture at that position is drawn as
     * selected.
     */
    private val picAdapter: BaseListAdapter<PhotoViewHolder, HotPicBean> by lazy {
        RVAdapterFactory.singleItem<PhotoViewHolder, HotPicBean>(
            R.layout.item_ms_material,
            null,
            onBind = { holder, pos, bean ->
                ViewUtils.setCornerRadius(holder.contentView, 6)
                ImageLoader.INSTANCE.loadUrl(holder.contentView, bean.imageUrl)
                holder.containerView.isSelected = pos == selectedPicIndex
                holder.badgeView.setVisible(shouldShowBadge(bean))
                holder.badgeView.setImageResource(ThemeIcons.INSTANCE.vip60Icon)
                holder.itemView.setOnClickListener {
                    // Tapping the picture that is already selected does not re-apply its material.
                    if (selectedPicIndex == pos) return@setOnClickListener
                    updateSelectedPicIndex(pos)
                    // titleIndex was set in loadGroups, so the tab of the tapped picture's group
                    // gets highlighted.
                    updateSelectedTabIndex(bean.titleIndex)
                    binding.rvMaterial.smoothScrollToPosition(pos)
                    TemplateLog.INSTANCE.setCurrentPic(bean)
                    TemplateLog.INSTANCE.logSwitch()
                    applyMaterial(bean)
                }
            },
        )
    }
    /**
     * The lambda refers to titleAdapter itself, which works because it only runs at bind time,
     * after the property is set.
     */
    private val titleAdapter: BaseListAdapter<ItemViewHolder, TitleRange> =
        RVAdapterFactory.singleItem<ItemViewHolder, TitleRange>(
            R.layout.item_ms_title,
            null,
            onBind = { holder, pos, range ->
                (holder.itemView as? TextView)?.text = range.title
                holder.itemView.isSelected = pos == selectedTabIndex
                holder.itemView.setOnClickListener(TabClickListener(this@TemplateListView, pos, titleAdapter))
            },
        )

    private fun selectAndScroll(position: Int, bean: HotPicBean) {
        updateSelectedPicIndex(position)
        binding.rvMaterial.smoothScrollToPosition(position)
        // Posted so the tab update runs after the scroll request has been queued.
        binding.rvMaterial.post { scrollToTitle(bean) }
    }

    private fun scrollToTitle(bean: HotPicBean) {
        updateSelectedTabIndex(bean.titleIndex)
    }

    //是否显示角标
    fun shouldShowBadge(bean: HotPicBean): Boolean {
        // A badge is shown only while the picture asks for one and HotPicStore has no stored file
        // for its pic_id.
        return bean.showBadge() && !HotPicStore.INSTANCE.hasPicFile(bean.pic_id)
    }

    /**
     * Indices continue from what both adapters already hold: with 5 pictures and 2 titles loaded,
     * a new group of 4 gets title index 2 and range 5..9. A group with a null pic_list still gets
     * a title, with start equal to endInclusive.
     */
    fun loadGroups(groupList: List<HotGroupBean>?) {
        val titleRanges = mutableListOf<TitleRange>()
        val hotPicBeans = mutableListOf<HotPicBean>()
        groupList?.forEach { group ->
            val groupPicList = group.pic_list ?: mutableListOf()
            val start = picAdapter.dataList.size + hotPicBeans.size
            val endInclusive = start + groupPicList.size
            val titleIndex = titleAdapter.dataList.size + titleRanges.size
            titleRanges.add(TitleRange(group.title, start, endInclusive))
            groupPicList.forEachIndexed { index, bean ->
                bean.titleIndex = titleIndex
                highlightIfSelected(index + start, bean)
            }
            hotPicBeans += groupPicList
        }
        titleAdapter.addData(titleRanges)
        picAdapter.addData(hotPicBeans)
    }

    /**
     * Both rows are notified before the index changes; the rebinds run later and read the new
     * value, so the old tab loses its highlight and the new one gains it.
     */
    private fun updateSelectedTabIndex(pos: Int) {
        titleAdapter.notifyItemChanged(pos)
        titleAdapter.notifyItemChanged(selectedTabIndex)
        selectedTabIndex = pos
    }

    private fun updateSelectedPicIndex(pos: Int) {
        picAdapter.notifyItemChanged(pos)
        picAdapter.notifyItemChanged(selectedPicIndex)
        selectedPicIndex = pos
    }

    fun requestScroll() {
        shouldScrollToSelection = true
    }

    /**
     * Runs for every loaded picture and records the host's current picture in TemplateLog each
     * time.
     */
    private fun highlightIfSelected(pos: Int, bean: HotPicBean) {
        val hotPic = hostPicProvider?.getHotPic()
        TemplateLog.INSTANCE.setCurrentPic(hotPic)
        if (hotPic != null && hotPic.pic_id == bean.pic_id) {
            // Posted so the selection and scroll happen after addData has given the list its rows.
            binding.rvMaterial.post { selectAndScroll(pos, bean) }
        }
    }

    private fun initViews() {
        with(binding) {
            rvTitle.apply {
                layoutManager = CMLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = titleAdapter
                // No item animator, so the highlight swaps on tab rebinds are not animated.
                itemAnimator = null
                setHasFixedSize(true)
            }
            rvMaterial.apply {
                layoutManager = CMLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = picAdapter
                ViewUtils.setupRecyclerView(this)
                setHasFixedSize(true)
                addOnScrollListener(scrollListener)
            }
            tvRandom.setOnClickListener {
                // Does nothing when there are no titles yet, because nextInt needs a size above zero.
                if (titleAdapter.dataList.isEmpty()) return@setOnClickListener
                val titleIndex = Random.nextInt(titleAdapter.dataList.size)
                val range = titleAdapter.dataList[titleIndex]
                // The upper bound is exclusive, so this picks any picture in the group. A group
                // with no pictures has start equal to endInclusive, and the tap is ignored.
                if (range.start >= range.endInclusive) return@setOnClickListener
                val scrollToPic = Random.nextInt(range.start, range.endInclusive)
                rvMaterial.smoothScrollToPosition(scrollToPic)
                // Posted so the click is attempted after the scroll request; if the row has no
                // view holder yet, nothing is clicked. A click goes through the picture adapter's
                // handler, just like a user tap.
                rvMaterial.post {
                    clickRandomItem(scrollToPic)
                }
            }
        }
        loadRecommendations()
    }

    private fun clickRandomItem(index: Int) {
        binding.rvMaterial.findViewHolderForAdapterPosition(index)?.itemView?.performClick()
    }

    private val appStateListener = AppStateListener(this)

    /**
     * Drops the ad listener that registerObserver may have added, so it is not left registered
     * once the view is detached.
     */
    override fun onDetachedFromWindow() {
        AdManager.getMediationMgr().removeListener(appStateListener)
        super.onDetachedFromWindow()
    }

    private var observing = false
    /**
     * When the context is an AppCompatActivity it is passed along with the listener; otherwise the
     * listener is added on its own.
     */
    fun registerObserver() {
        observing = false
        if (context is AppCompatActivity) {
            AdManager.getMediationMgr().addListener(context as AppCompatActivity, appStateListener)
        } else {
            AdManager.getMediationMgr().addListener(appStateListener)
        }
    }

    class TabClickListener(
        private val owner: TemplateListView,
        private val index: Int,
        private val adapter: BaseListAdapter<ItemViewHolder, TitleRange>
    ) : View.OnClickListener {
        /**
         * Tapping the current tab does nothing; otherwise the pictures scroll to the group's first
         * picture and the tab highlight moves.
         */
        override fun onClick(view: View?) {
            if (owner.selectedTabIndex == index) return
            val start = adapter.dataList[index].start
            owner.binding.rvMaterial.smoothScrollToPosition(adapter.dataList[index].start)
            owner.updateSelectedTabIndex(index)
        }
    }

    private val scrollListener = ScrollTrackListener(this)
    /**
     * A picture with no pic_url is ignored. A cached directory is reported at once; otherwise
     * loadingListener brackets a download whose null emissions are skipped. A badged picture also
     * registers the ad listener so its badge can be redrawn.
     */
    fun applyMaterial(bean: HotPicBean) {
        val bg = bean.pic_url ?: return
        (context as FragmentActivity).lifecycleScope.launch {
            val materialDir = downloadVM.getMaterialDir(context, bg)
            if (materialDir != null) {
                callBack?.invoke(materialDir, shouldShowBadge(bean), bean)
                if (shouldShowBadge(bean)) {
                    registerObserver()
                }
            } else {
                val ac = context as? ComponentActivity ?: return@launch
                loadingListener?.onActionStart()
                downloadVM.downloadMaterial(context, bg).observe(ac) {
                    if (it != null) {
                        loadingListener?.onActionEnd()
                        callBack?.invoke(it, shouldShowBadge(bean), bean)
                        if (shouldShowBadge(bean)) {
                            registerObserver()
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered while badged (locked) material is applied: when an ad closes, a rewarded unlock
     * may have stored the picture, so the badges are drawn again from HotPicStore.
     */
    class AppStateListener(private val owner: TemplateListView) : SimpleMediationMgrListener() {
        override fun onAdClosed(config: IMediationConfig, data: Any?) {
            // Every row is redrawn, because which pictures gained a stored file is not known here.
            owner.picAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the tab highlight in step with the picture list: when a scroll comes to rest, the tab
     * of the first visible picture is selected.
     */
    class ScrollTrackListener(private val owner: TemplateListView) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val first = layoutManager.findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns -1 for an empty list, and this range check
            // filters that out.
            if (first !in owner.picAdapter.dataList.indices) return
            val titleIndex = owner.picAdapter.dataList[first].titleIndex
            if (titleIndex >= 0 && titleIndex != owner.selectedTabIndex) {
                owner.updateSelectedTabIndex(titleIndex)
                // Also scrolls the title row, so the newly selected tab comes into view.
                owner.binding.rvTitle.smoothScrollToPosition(titleIndex)
            }
        }
    }
}
