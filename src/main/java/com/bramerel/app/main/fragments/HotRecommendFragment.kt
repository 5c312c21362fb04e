/*
 * Shows a two-column feed of hot picture covers below a horizontal header strip of function
 * shortcuts, with pull-to-refresh, load-more, loading/error/empty states, exposure logging and ad
 * loading. onViewCreated either restores items, page and scroll state from ArtListCache or starts
 * autoRefresh. The refresh listeners call observeHotRecommend, which reduces each fetched group to
 * its cover picture and prepends or appends the result to HotListAdapter. exposedPositions records
 * which adapter positions were already logged; it is cleared on each resume and shifted when a
 * refresh prepends items. A retry click increments the activity-scoped counter, and
 * observeAdUnlock reacts to that by reinitializing the state container.
 */
package com.bramerel.app.main.fragments

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.putAll
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cm.lib.utils.Bus
import cm.lib.utils.UtilsNetwork
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr
import com.alibaba.android.arouter.facade.annotation.Route
import com.bramerel.app.PhotoInitializer
import com.bramerel.app.bean.AdMaterialItem
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.MainFragment
import app.support.AdListener
import app.support.BundleFactory
import app.analytics.PictureLog
import app.core2.PhotoFactory
import app.config.AdConfig
import app.dialog.DialogCallback
import app.ui.binding3.HotRecommendFragmentBinding
import app.ui.binding3.MainHeaderBinding
import app.support.ThemeResources
import app.home.ArtListCache
import app.hot.list.AdRequests
import app.hot.list.CounterViewModel
import app.hot.list.FunctionIconsHolder
import app.hot.list.FunctionIconsTailHolder
import app.hot.list.HotListAdapter
import cm.lib.tool.CMBaseFragment
import app.ui.pager.BaseListAdapter
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ItemViewHolder
import app.util5.ViewUtils
import com.bramerel.app.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zy.multistatepage.MultiStatePage
import com.zy.multistatepage.state.EmptyState
import com.zy.multistatepage.state.ErrorState
import com.zy.multistatepage.state.LoadingState
import com.zy.multistatepage.state.SuccessState
import java.util.ArrayList
import kotlin.random.Random

/**
 * Registered with ARouter under this path so other screens can look the fragment up by path
 * instead of by class.
 */
@Route(path = "/photo/PhotoFragment")
class HotRecommendFragment : CMBaseFragment(), AdListener {

    /**
     * Assigned in onCreateView; multiStateContainer, the header binding and every view access
     * below need it to be set first.
     */
    private lateinit var binding: HotRecommendFragmentBinding
    /**
     * Activity-scoped, so other fragments of the same activity share it; here its counter carries
     * the retry signal from the state container to observeAdUnlock.
     */
    private val activityViewModel by activityViewModels<CounterViewModel>()
    /**
     * Fragment-scoped; its page cursor is also written to and read back from ArtListCache across
     * view recreation.
     */
    private val hotRecommendViewModel by viewModels<HotRecommendViewModel>()

    /**
     * Built with the header binding, so first use of the adapter inflates the header strip through
     * createHeaderBinding.
     */
    private val adapter by lazy { HotListAdapter(mainHeaderBinding) }
    /**
     * Set in createHeaderBinding to the header strip's horizontal layout manager.
     */
    private var layoutManager: LinearLayoutManager? = null
    private val mainHeaderBinding by lazy { createHeaderBinding() }
    private var initialized = false
    private var retryCount = 0
    /**
     * Set by a retry click in the state container and cleared only when observeHotRecommend
     * receives a null result; while it is true, further retry clicks do nothing.
     */
    private var loading = false
    /**
     * Makes PictureLog.logShow run on the first resume of this instance only.
     */
    private var firstResume = true
    /**
     * Starts true so that only the first onResume forces a visible-item report.
     */
    private var pendingRefresh = true
    /**
     * Keys are adapter positions of HotPicBean items already logged as shown; every stored value
     * is true.
     */
    private val exposedPositions = SparseArray<Boolean>(20)

    /**
     * Wraps the recycler view in a MultiStatePage container on first use (in onViewCreated); the
     * lambda is the action run when the user retries from a non-success state.
     */
    private val multiStateContainer by lazy {
        val container = MultiStatePage.bindMultiState(binding.recyclerView) {
            if (!loading) {
                loading = true
                it.show(LoadingState::class.java)
                // 延迟后重新请求首屏数据
                it.postDelayed({
                    // Fetches as a refresh, so any result is prepended and finishes the refresh
                    // indicator.
                    observeHotRecommend(true)
                }, 600)
                // Bumps the shared counter; this fragment's observer then calls
                // multiStateContainer.initialization().
                activityViewModel.incrementCount()
            }
        }
        (container.parent as ViewGroup?)?.removeView(container)
        binding.smartRefreshLayout.setRefreshContent(container)
        container
    }

    /**
     * Adapter of the header strip: position 0 gets a five-icon header holder and every other
     * position a two-tile holder; the items themselves are never read.
     */
    private val materialAdapter = object : BaseListAdapter<ItemViewHolder, MaterialItem>() {
        val headerType = 0
        val itemType = 1

        // With the two placeholder items set in createHeaderBinding, position 0 yields type 0 and
        // position 1 yields type 1.
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) headerType else itemType
        }


        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            if (holder is FunctionIconsHolder) {
                bindFuncHeader(holder, position);
            } else if (holder is FunctionIconsTailHolder) {
                bindFuncItem(holder, position);
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return if (viewType == headerType) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_function_header,
                    parent,
                    false
                )
                FunctionIconsHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_function_item,
                    parent,
                    false
                )
                FunctionIconsTailHolder(view)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater; the inflater parameter is not used.
        binding = HotRecommendFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saves the list, page cursor and scroll state so the next onViewCreated can restore them
        // while ArtListCache.isFlagSet() is true.
        val parcelable: Parcelable? = binding.recyclerView.layoutManager?.onSaveInstanceState()
        ArtListCache.INSTANCE.setArtData(adapter.items, hotRecommendViewModel.page, parcelable)
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            PictureLog.logShow()
            firstResume = false
        }
        // Clearing means covers still on screen after returning to this fragment are logged again
        // as new exposures.
        exposedPositions.clear()
        if (pendingRefresh) {
            pendingRefresh = false
            // During onResume the fragment lifecycle has not yet reached RESUMED, so printEvery is
            // needed to get past the state check in reportVisibleItems.
            reportVisibleItems(binding.recyclerView, printEvery = true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val parcelable: Parcelable? = binding.recyclerView.layoutManager?.onSaveInstanceState()
        ArtListCache.INSTANCE.setArtData(adapter.items, hotRecommendViewModel.page, parcelable)
    }

    /**
     * initRecyclerView must run before the cache restore below, because until it runs the recycler
     * view has no layout manager and the saved scroll state would be skipped.
     */
    override fun onViewCreated(_view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(_view, savedInstanceState)
        val tag = if (UtilsNetwork.isConnect(requireContext())) {
            SuccessState::class.java
        } else {
            ErrorState::class.java
        }
        // Starts in the success state when online and in the error state otherwise; the error
        // state's retry leads back to observeHotRecommend.
        multiStateContainer.show(tag)
        PhotoInitializer.initAdRequest(this)
        observe()
        observeAdUnlock()
        initRecyclerView()
        binding.constraintHead.setBackgroundResource(ThemeResources.INSTANCE.getHeaderBackground())
        binding.tvFontSize.setBackgroundResource(ThemeResources.INSTANCE.getFontIcon())

        // One AdConfig flag drives the settings icon, the font-size button and the title text.
        val showSetIcon = (PhotoFactory.getInstance()
            .createInstance(AdConfig::class.java) as AdConfig).hasMoneyTab()
        // The settings icon is further gated by the theme, while the font-size button depends on
        // the flag alone.
        ViewUtils.setVisible(binding.ivSetting, ThemeResources.INSTANCE.isWordEnabled(showSetIcon))
        ViewUtils.setVisible(binding.tvFontSize, showSetIcon)


        if (showSetIcon) {
            binding.tvTitle.text = AppUtils.getString3(R.string.photo_title)
        } else {
            binding.tvTitle.text = "简单抠图";
        }
        binding.ivSetting.setOnClickListener { navigationActivity("/app/SettingActivity") }
        binding.smartRefreshLayout
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Pull-down passes true so results are prepended; pull-up passes false so they are
                // appended.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    observeHotRecommend(true)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    observeHotRecommend(false)
                }
            })
        binding.tvFontSize.setOnClickListener { Bus.postEvent("event_type_show_font_size_dialog") }

        // With cached data the list is shown without a network request; otherwise autoRefresh
        // triggers onRefresh and the first fetch.
        if (ArtListCache.INSTANCE.isFlagSet()) {
            adapter.items = ArtListCache.INSTANCE.getArtList()
            hotRecommendViewModel.page = ArtListCache.INSTANCE.getSelectedPosition()
            binding.recyclerView.layoutManager?.onRestoreInstanceState(
                ArtListCache.INSTANCE.getSharedParcelable()
            )
            // Clears the flag so cached data is restored only once per save.
            ArtListCache.INSTANCE.setFlagSet(false)
        } else {
            binding.smartRefreshLayout.autoRefresh()
        }
        initialized = true
    }

    /**
     * Each call starts a new observation of fetchHotRecommend() tied to the view lifecycle; the
     * handler sets the page state, logs the page, resets the cursor when there is no next page,
     * flattens groups to cover pictures and merges them into the adapter.
     */
    private fun observeHotRecommend(isRefresh: Boolean) {
        hotRecommendViewModel.fetchHotRecommend()
            .observe(viewLifecycleOwner) { bean ->
                if (bean == null && loading) {
                    loading = false
                    multiStateContainer.show(ErrorState::class.java)
                } else if (bean != null && bean.code == -1) {
                    multiStateContainer.show(EmptyState::class.java)
                }

                if (bean?.group_list != null) {
                    // 成功拿到数据
                    multiStateContainer.show(SuccessState::class.java)
                    PictureLog.logRefresh(hotRecommendViewModel.page)
                } else if (!UtilsNetwork.isConnect(requireContext())) {
                    AppUtils.showToast("网络错误", 0)
                }

                // A missing or false has_next, including a null result, sets page back to 0.
                if (bean?.has_next != true) {
                    hotRecommendViewModel.page = 0
                }

                // transform
                val bindBeanList = bean?.group_list?.flatMap { group: HotGroupBean ->
                    val coverId = group.cover_id
                    group.pic_list?.filter { pic: HotPicBean ->
                        pic.group = group
                        pic.pic_id == coverId
                    } ?: emptyList()
                }
                val interval = (PhotoFactory.getInstance()
                    .createInstance(AdConfig::class.java) as AdConfig).getMainNativeInterval()
                // Passes true only when the configured native-ad interval differs from the one the
                // adapter currently uses.
                adapter.onVisibilityChanged(interval != adapter.adInterval)
                adapter.adInterval = interval
                if (isRefresh) {
                    binding.smartRefreshLayout.finishRefresh()
                    adapter.prependMaterials(bindBeanList?.toMutableList<MaterialItem?>())
                    // Prepending n items moves every logged position from 1 upward by n, so the
                    // records still match the same covers; position 0 keeps its key.
                    shiftSparseArray(exposedPositions, 1, bindBeanList?.size ?: 0)
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                    adapter.appendMaterials(bindBeanList?.toMutableList<MaterialItem?>())
                }
            }
    }

    /**
     * Picks a random list entry and recurses on a miss, for example when the entry is an ad item,
     * until it lands on a HotPicBean.
     */
    fun pickRandomHotPic(): HotPicBean? {
        // Returns null until onViewCreated has run, because adapter.items is not populated before
        // that, and while the feed has brought no items yet.
        if (!initialized || adapter.items.isEmpty()) return null
        val items = adapter.items
        val item = items[Random.nextInt(items.size)]
        return if (item is HotPicBean) {
            retryCount = 0
            item
        } else {
            // retryCount counts the misses of one pick and is reset when the pick ends, so each
            // pick gives up after 8 misses.
            ++retryCount
            if (retryCount >= 8) {
                retryCount = 0
                return null
            }
            pickRandomHotPic()
        }
    }


    /**
     * Inflates the header against the recycler view for layout params without attaching it, then
     * gives its horizontal strip two placeholder items, which become one header holder and one
     * two-tile holder.
     */
    private fun createHeaderBinding(): MainHeaderBinding {
        val inflate = MainHeaderBinding.inflate(
            LayoutInflater.from(context),
            binding.recyclerView,
            false
        )
        inflate.recyclerView.layoutManager = LinearLayoutManager(
            inflate.recyclerView.context, RecyclerView.HORIZONTAL,
            false
        ).also {
            layoutManager = it
        }
        val items = ArrayList<MaterialItem>()
        for (i in 0 until 2) {
            items.add(MaterialItem())
        }
        materialAdapter.items = items
        inflate.recyclerView.adapter = materialAdapter
        // Posted so the header has been measured before reportHeaderHeight reads measuredHeight.
        inflate.recyclerView.post {
            reportHeaderHeight()
        }
        inflate.recyclerView.addOnScrollListener(HeaderScrollListener(inflate))
        return inflate
    }

    private fun reportHeaderHeight() {
        val height = mainHeaderBinding.root.measuredHeight
        // Does nothing when the parent fragment is not a MainFragment.
        val mainFragment = (parentFragment as? MainFragment) ?: return
        mainFragment.setIconAdOffset(height)
    }

    /**
     * Reacts to the counter that the retry action in multiStateContainer increments.
     */
    private fun observeAdUnlock() {
        activityViewModel.observeCount(this) { onRefreshSignal(it) }
    }

    private fun onRefreshSignal(integer: Int?) {
        // The counter value is ignored; any change reinitializes the container.
        multiStateContainer.initialization()
    }

    /**
     * Sets a two-column vertical staggered grid; every scroll reports newly visible covers with
     * the id "slide".
     */
    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportVisibleItems(recyclerView, "slide")
            }
        })
    }

    /**
     * Walks the attached children and logs each HotPicBean whose view is completely visible and
     * whose position is not in exposedPositions, so each position is logged once until the set is
     * cleared. Group material_type 3 logs a background show, anything else a cover show.
     */
    private fun reportVisibleItems(
        recyclerView: RecyclerView,
        id: String = "refresh",
        printEvery: Boolean = false
    ) {
        // Scroll callbacks while not RESUMED are ignored; only the printEvery call from onResume
        // gets past this.
        if (lifecycle.currentState != Lifecycle.State.RESUMED && !printEvery) return
        val children = recyclerView.childCount
        if (children > 0) {
            var i = 0
            do {
                val child = recyclerView.getChildAt(i)
                val position = recyclerView.getChildLayoutPosition(child)
                // A position never logged returns null here, which also passes this check.
                if (true != exposedPositions.get(position)) {
                    if (recyclerView.layoutManager?.isViewPartiallyVisible(child, true, true) == true) {
                        // Uses the layout position directly as an index into adapter.items, so
                        // positions and list indices must match.
                        val materialItem = adapter.items[position]
                        if (materialItem is HotPicBean) {
                            exposedPositions.put(position, true)
                            val material = materialItem as HotPicBean
                            if (material.group?.material_type == 3) {
                                PictureLog.logBackgroupShow(material.group_name, material.pic_id, material.lock, id)
                            } else {
                                PictureLog.logCoverShow(material.group_name, material.pic_id, material.lock, id)
                            }
                        }
                    }
                }
            } while (++i < children)
        }
    }

    /**
     * On an unlock event, finds the item by equality and redraws only that row; indexOf gives -1
     * for an unknown item, which is skipped.
     */
    private fun observe() {
        Bus.registerEventType(this, "event_type_unlock") { hotPic ->
            val indexOf: Int = adapter.items.indexOf(hotPic)
            if (indexOf >= 0 && indexOf < adapter.items.size) {
                adapter.notifyItemChanged(indexOf)
            }
        }
    }

    /**
     * Moves every key at or above startIndex up by n and keeps smaller keys, so keys {0, 2, 5}
     * with startIndex 1 and n 3 become {0, 5, 8}. Entries are collected in a temporary array first
     * because shifting in place could overwrite keys not yet moved.
     */
    private fun <T> shiftSparseArray(sparseArray: SparseArray<T>, startIndex: Int, n: Int) {
        if (n == 0) return
        val shifted = SparseArray<T>(sparseArray.size())
        var i = 0
        val size = sparseArray.size()
        if (size > 0) {
            do {
                val key = sparseArray.keyAt(i)
                val value = sparseArray.valueAt(i)
                if (key >= startIndex) {
                    shifted.put(key + n, value)
                } else {
                    shifted.put(key, value)
                }
            } while (++i < size)
        }
        sparseArray.clear()
        // 注意此处覆盖引用将导致传入的 sparseArray 的值未变
        sparseArray.putAll(shifted)
    }

    /**
     * Required by AdListener; nothing happens here when an ad is shown.
     */
    override fun onAdShown() {
    }

    /**
     * Hooks mediationListener to this fragment's lifecycle, preloads several ads under the
     * "picture_create" scene, and shows the icon ad at once if loaded, otherwise as soon as it
     * loads.
     */
    override fun requestAd() {
        // mediationMgr and mediationListener are declared below but set during construction,
        // before any call to this method.
        mediationMgr.addLifecycleListener(mediationListener, this)

        val openAdManager = AdManager.getMediationMgr()
        openAdManager.requestAdAsync("view_ad_icon_main", "picture_create")
        AdRequests.loadPictureAd(openAdManager, "picture_create")
        openAdManager.requestAdAsync("page_ad_picture_photo", "picture_create")
        openAdManager.requestAdAsync("page_ad_save", "picture_create")
        openAdManager.requestAdAsync("page_ad_album_half", "picture_create")
        openAdManager.requestAdAsync("page_ad_watermark", "picture_create")
        if (openAdManager.isAdLoaded("view_ad_icon_main")) {
            // The !! throws if the view is gone or lacks llIconAdContainer when this runs.
            view?.findViewById<View>(R.id.llIconAdContainer)!!.visibility = View.VISIBLE
            openAdManager.showAdView(
                "view_ad_icon_main",
                view?.findViewById<ViewGroup>(R.id.flAdContainer),
                BundleFactory.INSTANCE.createStateBundle()
            )
        } else {
            openAdManager.addLifecycleListener(object : SimpleMediationMgrListener() {
                override fun onAdLoaded(adConfig: IMediationConfig, ext: Any?) {
                    // The view check keeps a late load from touching views after the view is
                    // destroyed.
                    if ("view_ad_icon_main" == adConfig.getAdKey() && view != null) {
                        view?.findViewById<View>(R.id.llIconAdContainer)!!.visibility = View.VISIBLE
                        openAdManager.showAdView(
                            "view_ad_icon_main",
                            view?.findViewById<ViewGroup>(R.id.flAdContainer),
                            BundleFactory.INSTANCE.createStateBundle()
                        )
                    }
                }
            }, this)
        }
    }

    private val mediationMgr: IMediationMgr = AdManager.getMediationMgr()
    /**
     * After the picture ad is shown, requests the next one; when one loads, redraws the on-screen
     * ad rows.
     */
    private val mediationListener = object : SimpleMediationMgrListener() {
        override fun onAdImpression(adConfig: IMediationConfig, ext: Any?) {
            if (adConfig.adKey == "view_ad_picture") {
                AdRequests.loadPictureAd(mediationMgr, "impression")
            }
        }

        override fun onAdLoaded(adConfig: IMediationConfig, ext: Any?) {
            if (adConfig.adKey == "view_ad_picture") {
                refreshAdItems()
            }
        }
    }

    /**
     * Walks the attached children and notifies only rows whose item is an AdMaterialItem, leaving
     * picture rows untouched.
     */
    private fun refreshAdItems() {
        val childCount = binding.recyclerView.childCount
        if (childCount > 0) {
            var i = 0
            do {
                val position = binding.recyclerView.getChildLayoutPosition(
                    binding.recyclerView.getChildAt(
                        i
                    )
                )
                if (adapter.items[position] is AdMaterialItem) {
                    adapter.notifyAdChanged(position)
                }
            } while (++i < childCount)
        }
    }

    /**
     * All five icons share one DialogCallback created at bind time, and each passes its own index
     * 0 to 4.
     */
    private fun bindFuncHeader(holder: FunctionIconsHolder, position: Int) {
        val iFunctionMgr = PhotoFactory.getInstance()
            .createInstance(DialogCallback::class.java) as DialogCallback
        holder.funcIcon0.setOnClickListener {
            onFuncHeaderClick0(iFunctionMgr, it)
        }
        holder.funcIcon1.setOnClickListener {
            onFuncHeaderClick1(iFunctionMgr, it)
        }
        holder.funcIcon2.setOnClickListener {
            onFuncHeaderClick2(iFunctionMgr, it)
        }
        holder.funcIcon3.setOnClickListener {
            onFuncHeaderClick3(iFunctionMgr, it)
        }
        holder.funcIcon4.setOnClickListener {
            onFuncHeaderClick4(iFunctionMgr, it)
        }
    }

    /**
     * Calls the callback only after requestAds reports back; the returned list is ignored and the
     * host must be an AppCompatActivity for the cast.
     */
    private fun onFuncHeaderClick0(iFunctionMgr: DialogCallback, view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                iFunctionMgr.onDialogDismiss(it, 0)
            }
        }
    }

    private fun onFuncHeaderClick1(iFunctionMgr: DialogCallback, view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                iFunctionMgr.onDialogDismiss(it, 1)
            }
        }
    }

    private fun onFuncHeaderClick2(iFunctionMgr: DialogCallback, view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                iFunctionMgr.onDialogDismiss(it, 2)
            }
        }
    }

    private fun onFuncHeaderClick3(iFunctionMgr: DialogCallback, view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                iFunctionMgr.onDialogDismiss(it, 3)
            }
        }
    }

    private fun onFuncHeaderClick4(iFunctionMgr: DialogCallback, view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                iFunctionMgr.onDialogDismiss(it, 4)
            }
        }
    }

    /**
     * Sizes the tiles from the usable screen width: for 1000 px the left tile is 378×491 px, the
     * right tile 354×234 px, and the row 732 px plus 12 dp wide.
     */
    private fun bindFuncItem(holder: FunctionIconsTailHolder, position: Int) {
        val screenWidth = (UtilsSize.getScreenWidth(context) - AppUtils.dp2px(28)).toFloat()
        val widthHeight = 0.378f * screenWidth
        val heightInt = (1.3f * widthHeight).toInt()
        val widthHeightInt = widthHeight.toInt()
        val widthRightInt = (screenWidth * 0.354f).toInt()

        val itemParams = holder.itemView.layoutParams
        itemParams.width = widthHeightInt + widthRightInt + AppUtils.dp2px(12)
        itemParams.height = heightInt
        holder.itemView.layoutParams = itemParams

        val leftParams = holder.funcIcon5.layoutParams
        leftParams.width = widthHeightInt
        leftParams.height = heightInt
        holder.funcIcon5.layoutParams = leftParams

        val rightParams = holder.funcIcon6.layoutParams
        rightParams.width = widthRightInt
        rightParams.height = (widthRightInt * 0.663f).toInt()
        holder.funcIcon6.layoutParams = rightParams

        holder.funcIcon5.setOnClickListener {
            onFuncItemClick0(it)
        }

        holder.funcIcon6.setOnClickListener {
            onFuncItemClick1(it)
        }
    }

    /**
     * Unlike the header icons, gets a fresh DialogCallback when the ads callback fires; index 5
     * continues the header's 0 to 4.
     */
    private fun onFuncItemClick0(view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                val dialogCallback = PhotoFactory.getInstance()
                    .createInstance(DialogCallback::class.java) as DialogCallback

                dialogCallback.onDialogDismiss(it, 5)
            }
        }
    }

    /**
     * Same flow as onFuncItemClick0 with index 6.
     */
    private fun onFuncItemClick1(view: View) {
        activity?.let {
            PhotoInitializer.requestAds(it as AppCompatActivity) { list ->
                val dialogCallback = PhotoFactory.getInstance()
                    .createInstance(DialogCallback::class.java) as DialogCallback

                dialogCallback.onDialogDismiss(it, 6)
            }
        }
    }

    /**
     * Created in createHeaderBinding with that header's binding and added to the header strip's
     * scroll listeners.
     */
    private class HeaderScrollListener(val binding: MainHeaderBinding) :
        RecyclerView.OnScrollListener() {

    }
}
