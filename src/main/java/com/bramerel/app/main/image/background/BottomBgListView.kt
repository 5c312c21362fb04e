/*
 * Shows background pictures in a tabbed pager whose pages are four-column grids of picture groups,
 * and reports the picked picture's path through onImageLoaded. Loading is lazy: while the data is
 * not loaded, a visibility change to VISIBLE shows a spinner and, after 500 ms, builds the tabs
 * and fetches one page per category on the IO dispatcher. categoryLists and pageNumbers are shared
 * by the first request, the per-page load-more and the random pick. A picture is resolved by
 * asking materialService.buildTitle for a path; an empty path means a listener is registered,
 * onResult is called and the path is expected later through onMessage.
 */
package com.bramerel.app.main.image.background

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.lib.utils.UtilsSp
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bramerel.app.R
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.view.StateTextView

import app.analytics.PictureUnlockLog
import app.core2.PhotoFactory
import app.callback.PhotoAdManager
import app.callback.PhotoEventListener
import app.net.photo.PhotoApi
import app.ui.util.ResourceExt.getColor
import app.ui.viewholder.BgItemViewHolder
import app.ui.viewholder.RefreshViewHolder
import app.ui.pager.BaseListAdapter
import app.util5.AdManager
import app.util5.HotPicStore
import app.util5.ItemViewHolder
import app.util5.ThemeIcons
import cm.lib.utils.dp2px
import cm.lib.utils.hide
import cm.lib.utils.show
import cm.lib.utils.setVisible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.random.Random

/**
 * Implements PhotoEventListener so that a random pick can receive its path through onMessage; it
 * is registered at attach time and again before each pick that has to wait.
 */
class BottomBgListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PhotoEventListener {


    /**
     * Replaced by every setupTabs call; while it is null, setData calls are skipped.
     */
    private var adapter: ListAdapter? = null
    /**
     * Overwritten by bindRecyclerViewData with the groups of the most recently bound non-empty
     * page.
     */
    private var groupList: List<HotGroupBean>? = null
    /**
     * Set only by pickRandomPic while it waits for a path, and cleared in onMessage, so a message
     * that arrives with no pick pending is ignored.
     */
    private var currentPic: HotPicBean? = null

    /**
     * Reset to false on every grid tap and set to true when a reward ad for the selecting tab
     * reports a reward.
     */
    private var rewarded = false
    /**
     * The second argument is false for random picks; for grid taps it is the badge flag from
     * HotPicStore.
     */
    var onImageLoaded: ((path: String?, isVip: Boolean, pic: Any?) -> Unit)? = null
    var onChangeLoadingState: ((loading: Boolean) -> Unit)? = null
    var onDataSuccess: ((msg: String?) -> Unit)? = null
    var onDataError: ((msg: String?) -> Unit)? = null

    /**
     * Starts at -1, which never equals View.VISIBLE, so nothing is initialised before the first
     * visibility callback.
     */
    private var windowVisibility: Int = -1
    /**
     * Becomes true only at the end of a finished request; after that, visibility changes no longer
     * schedule init and setAutoRandomWhenLoad picks at once.
     */
    private var dataLoaded: Boolean = false
    /**
     * Blocks a second requestData while one is running, for example when two delayed inits
     * overlap.
     */
    private var requesting: Boolean = false

    /**
     * Used for every path lookup and result request made by this view and its grid adapters.
     */
    private var materialService: PhotoAdManager =
        PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)

    init {
        inflate(context, R.layout.fragment_bg_group_item, this)
        // The random button does nothing until categoryLists holds data, because pickRandomPic
        // checks every level for emptiness.
        findViewById<TextView>(R.id.tv_random).setOnClickListener {
            pickRandomPic()
        }
    }

    /**
     * One list per tab index; tab index i maps to category id i + 1.
     */
    private var categoryLists = mutableListOf<MutableList<CategoryListBean>>()
    /**
     * Next page to fetch per tab, starting at 1. It has two entries, so requestData only fetches
     * tabs 0 and 1; with three titles the pager gets two pages.
     */
    private var pageNumbers = arrayOf(1, 1).toMutableList()
    /**
     * Tab index of the grid that was tapped last; ad callbacks act only in the GroupAdapter whose
     * tabPosition equals it.
     */
    private var selectedPosition: Int = -1 // 选中瓷片状的位置
    /**
     * Reads the cached JSON under "bg_data" as a list of category lists and hands it to the
     * adapter; a null or empty string leaves the adapter as it is.
     */
    private fun getSPData() {
        val cacheString = UtilsSp.getString("bg_data")
        if (!TextUtils.isEmpty(cacheString)) {
            // A TypeToken is needed because the nested generic type is erased at runtime and Gson
            // could not build the inner lists otherwise.
            val type = object : TypeToken<MutableList<MutableList<CategoryListBean>>>() {}.type
            val groups = Gson().fromJson<MutableList<MutableList<CategoryListBean>>>(cacheString, type)
            adapter?.setData(groups)
            UtilsLog.logI("treasure_ct", "fromJson:${groups.size}  ${System.currentTimeMillis()}")
        }
    }

    /**
     * Pick a random background as soon as the data has been loaded
     */
    private var autoRandomWhenLoad = false

    /**
     * When the data is already loaded, a true value picks immediately and is not stored. In every
     * other case the value is kept, and requestData consumes it once after its fetch.
     */
    fun setAutoRandomWhenLoad(autoRandomWhenLoad: Boolean) {
        if (autoRandomWhenLoad && dataLoaded) {
            pickRandomPic()
        } else {
            this.autoRandomWhenLoad = autoRandomWhenLoad
        }
    }

    /**
     * Handles paths for random picks: it forwards the pending picture with isVip false and
     * unregisters, so later messages reach no one here.
     */
    override fun onMessage(result: String?) {
        val pic = currentPic ?: return
        currentPic = null
        onImageLoaded?.invoke(result, false, pic)
        materialService.removeListener(this)
    }

    /**
     * Builds a new adapter and requests again. pageNumbers keeps its values, so if the first fetch
     * of a tab returned groups, that tab now asks for page 2.
     */
    override fun onDismiss() {
        super.onDismiss()
        setupTabs()
    }

    /**
     * With an AppCompatActivity context, the activity is passed along with the listener; otherwise
     * the plain overload is used.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val activity = getContext()
        if (activity is AppCompatActivity) {
            PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)
                .addListener(activity, this)
        } else {
            PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java).addListener(this)
        }
    }

    /**
     * Unregisters before the view leaves the window so that no callbacks reach a detached view.
     */
    override fun onDetachedFromWindow() {
        PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java).removeListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Every visibility change made before the data has loaded schedules another lazy init;
     * scheduleLazyInit itself ignores changes that are not VISIBLE.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisibility = visibility
        if (!dataLoaded) {
            scheduleLazyInit()
        }
    }

    /**
     * Runs after the delay and checks the visibility again: if the window is no longer visible, it
     * hides the spinner and sets nothing up, leaving a later VISIBLE change to try again.
     */
    private fun initWhenVisible() {
        if (windowVisibility == View.VISIBLE) {
            setupTabs()
        } else {
            findViewById<ProgressBar>(R.id.progress_bar).hide()
        }
    }

    /**
     * Each call creates a fresh ListAdapter and mediator. Each tab gets a StateTextView with
     * selected and unselected colours, and the data request follows at the end.
     */
    private fun setupTabs() {
        val titles = resources.getStringArray(R.array.material_matting_tabs)
        adapter = ListAdapter()
        findViewById<ViewPager2>(R.id.view_pager).adapter = adapter
        // Keeps one neighbouring page bound, so its grid and load-more listener exist before it is
        // swiped in.
        findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
        TabLayoutMediator(
            findViewById(R.id.tab_layout), findViewById(R.id.view_pager)
        ) { tab: TabLayout.Tab, position: Int ->
            tab.customView = context?.run {
                StateTextView(
                    this,
                    dp2px(12).toFloat(),
                    dp2px(12).toFloat(),
                    getColor(R.color.colorModifySelect, this),
                    getColor(R.color.colorModifyUnSelect, this)
                ).apply {
                    // A tab position with no matching title gets an empty text view.
                    if (position < titles.size) {
                        text = titles[position]
                        gravity = Gravity.CENTER
                    }
                }
            }
        }.attach()
        requestData(titles)
    }

    /**
     * Acts only when the window is VISIBLE. The delayed init is launched only for an
     * AppCompatActivity context and runs in its lifecycleScope, so it is cancelled when that
     * lifecycle is destroyed.
     */
    private fun scheduleLazyInit() {
        val activity = getContext()
        if (windowVisibility == View.VISIBLE) {
            findViewById<ProgressBar>(R.id.progress_bar).show()
            if (activity is AppCompatActivity) {
                activity.lifecycleScope.launch {
                    delay(500)
                    initWhenVisible()
                }
            }
        }
    }

    /**
     * Fetches page pageNumbers[index] for each tab with the arguments pageNumbers[index], 4 and
     * the category id, one call after another, then publishes all the lists together on the main
     * thread.
     */
    private fun requestData(titles: Array<String>) {
        if (requesting) return
        // Clearing up front means pickRandomPic finds nothing while a request is in flight.
        categoryLists.clear()
        val activity = getContext()
        if (activity is AppCompatActivity) {
            requesting = true
            activity.lifecycleScope.launch {
                val fetched = withContext(Dispatchers.IO) {
                    val lists = mutableListOf<MutableList<CategoryListBean>>()
                    for ((index, _) in titles.withIndex()) {
                        // For example, tab 0 requests category 1 and tab 1 requests category 2.
                        val categoryId = index + 1
                        if (index < pageNumbers.size) {
                            val mattingBean = PhotoFactory.getInstance()
                                .createInstance(PhotoApi::class.java)
                                .getMattingList(pageNumbers[index], 4, categoryId)
                            val categoryList = mattingBean?.category_list

                            // A missing list still adds an empty entry, which keeps list indexes
                            // aligned with tab positions. Only the first tab's outcome triggers
                            // onDataError or onDataSuccess, and both are called from inside the IO
                            // block.
                            if (categoryList == null) {
                                if (index == 0) {
                                    onDataError?.invoke(null)
                                }
                                lists.add(mutableListOf())

                            } else {
                                if (index == 0) {
                                    onDataSuccess?.invoke(null)
                                }
                                lists.add(categoryList.toMutableList())
                                // The page advances only when groups came back, so an empty
                                // response makes the next request ask for the same page.
                                if (categoryList.isNotEmpty()) {

                                    pageNumbers[index] = pageNumbers[index] + 1
                                }
                            }
                        }
                    }
                    lists
                }
                // Back on the main thread. The order matters: the random pick runs after
                // categoryLists is filled but before dataLoaded is set.
                requesting = false
                categoryLists = fetched
                adapter?.setData(categoryLists)
                if (autoRandomWhenLoad) {
                    pickRandomPic()
                    autoRandomWhenLoad = false
                }
                dataLoaded = true
            }
        }
    }

    /**
     * Chooses a random tab list, then a random category in it, then a random group, and always
     * takes that group's first picture. Any empty or null level ends the pick silently. The
     * picture is tagged with its group and resolved through buildTitle. A non-empty path is
     * reported at once with isVip false; an empty one parks the picture in currentPic and waits
     * for onMessage.
     */
    private fun pickRandomPic() {
        if (categoryLists.isNotEmpty()) {
            val categoryList = categoryLists[Random.nextInt(categoryLists.size)]
            if (categoryList.isNotEmpty()) {
                val groupList = categoryList[Random.nextInt(categoryList.size)].group_list
                if (!groupList.isNullOrEmpty()) {
                    val groupBean = groupList[Random.nextInt(groupList.size)]
                    val picList = groupBean.pic_list
                    if (!picList.isNullOrEmpty()) {
                        val picBean = picList[0]
                        picBean.group = groupBean

                        val path = materialService.buildTitle(
                            context,
                            6,
                            picBean.pic_url
                        )
                        if (TextUtils.isEmpty(path)) {
                            // currentPic must be set before registering, otherwise onMessage would
                            // return early and drop the path.
                            currentPic = picBean
                            materialService.addListener(this)
                            materialService.onResult(
                                picBean.pic_url,
                                6
                            )
                        } else {
                            onImageLoaded?.invoke(path, false, picBean)
                        }

                    }
                }
            }
        }
    }

    // Top layer list to show tabs' content
    inner class ListAdapter : BaseListAdapter<RefreshViewHolder, MutableList<CategoryListBean>>() {
        /**
         * A single scroll listener is shared by all pages; removing it before adding it stops
         * rebinds from stacking duplicates on the same RecyclerView.
         */
        private val gridScrollListener = GridScrollListener()
        /**
         * Flattens the groups of every category on this tab into one list, tagging each group with
         * its category name, and gives the page a new four-column GroupAdapter on each bind. A
         * position outside the data leaves the holder untouched.
         */
        fun bindRecyclerViewData(holder: RefreshViewHolder, position: Int) {
            if (getData().size <= position) {
                return
            }
            val categoryList = getData()[position]
            val bgGroups = mutableListOf<HotGroupBean>()
            categoryList.forEach { item: CategoryListBean ->
                item.group_list?.run {
                    if (!this.isNullOrEmpty()) {
                        this.forEach {
                            it.categoryName = item.category_name
                        }
                        bgGroups.addAll(this)
                    }
                }
            }
            if (bgGroups.isNotEmpty()) {
                groupList = bgGroups
            }
            holder.recyclerView.layoutManager = GridLayoutManager(holder.recyclerView.context, 4)
            holder.recyclerView.adapter = GroupAdapter(bgGroups, position)
            holder.recyclerView.removeOnScrollListener(gridScrollListener)
            holder.recyclerView.addOnScrollListener(gridScrollListener)

            // Load-more fetches the tab's next page for category position + 1. New categories are
            // appended to categoryLists so that random picks can find them, and their groups are
            // appended to the grid. The page number advances only when groups were added.
            holder.smartRefresh?.setOnLoadMoreListener {
                val activity = getContext()
                if (activity is AppCompatActivity) {
                    activity.lifecycleScope.launch {
                        val mattingBean = withContext(Dispatchers.IO) {
                            PhotoFactory.getInstance()
                                .createInstance(PhotoApi::class.java)
                                .getMattingList(pageNumbers[position], 4, position + 1)
                        }

                        // A null has_next leaves the load-more setting unchanged.
                        mattingBean?.has_next?.run {
                            holder.smartRefresh.setEnableLoadMore(this)
                        }

                        val groups: MutableList<CategoryListBean>? = mattingBean?.category_list?.toMutableList()
                        groups?.run {
                            val results = mutableListOf<HotGroupBean>()
                            if (this.isNullOrEmpty()) {
                                // No more
                            } else {
                                this.forEach { item ->
                                    item.group_list?.run {
                                        if (!this.isNullOrEmpty()) {
                                            results.addAll(this)
                                        }
                                    }
                                }
                                // Bounds checks keep load-more from writing outside the shared
                                // lists when the tab count differs from their sizes.
                                if (position < categoryLists.size) {
                                    categoryLists[position].addAll(this)
                                }
                                holder.recyclerView.adapter?.run {
                                    if (this is GroupAdapter) {
                                        this.addData(results)
                                    }
                                    if (results.isNotEmpty()) {
                                        if (position < pageNumbers.size) {
                                            pageNumbers[position] = pageNumbers[position] + 1
                                        }
                                    }
                                }
                            }
                        }
                        // Runs whatever the response was, including null, so the footer never
                        // stays in its loading state.
                        holder.smartRefresh?.finishLoadMore()
                    }
                }
            }
        }

        // Tells the manager whether the grid is scrolled to its top
        inner class GridScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: GridLayoutManager =
                    recyclerView.layoutManager as GridLayoutManager
                // NO_POSITION (-1), returned when no item is fully visible, counts as not at the
                // top.
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstVisiblePosition == 0) {
                    PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)
                        .setLoading(true)
                } else {
                    PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)
                        .setLoading(false)
                }
            }
        }

        /**
         * RefreshViewHolder supplies the recyclerView and smartRefresh that bindRecyclerViewData
         * wires up.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RefreshViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_edit_group_item_bg_item, parent, false
            )
            return RefreshViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RefreshViewHolder, position: Int) {
            // The first page bind hides the spinner that scheduleLazyInit showed.
            if (this@BottomBgListView.findViewById<ProgressBar>(R.id.progress_bar).isVisible) {
                this@BottomBgListView.findViewById<ProgressBar>(R.id.progress_bar).hide()
            }
            bindRecyclerViewData(holder, position)
        }

        override fun onViewRecycled(holder: RefreshViewHolder) {
            super.onViewRecycled(holder)
            // Lets go of the page's grid adapter; the next bind makes a new one.
            holder.recyclerView.adapter = null
        }

        /**
         * Stays zero until requestData publishes its lists, so the pager has no pages before that.
         */
        override fun getItemCount(): Int {
            return getData().size
        }
    }

    // 子层列表显示按钮
    inner class GroupAdapter(datas: List<HotGroupBean>, tabPosition: Int) :
        BaseListAdapter<ItemViewHolder, HotGroupBean>(
            datas
        ), PhotoEventListener {
        /**
         * The selection fields are set by a tap and read by notifyImageLoaded and by the ad
         * callbacks.
         */
        private var selectedPic: HotPicBean? = null
        private var selectedGroup: HotGroupBean? = null
        private var selectedIndex = -1
        private var itemSize = 1
        private var mediationMgr: IMediationMgr = AdManager.getMediationMgr()
        private var tabPosition: Int = -1
        private val adListener: MediationAdListener = MediationAdListener()

        init {
            // The cell size is a quarter of the screen width minus 22 dp. For example, 1080 px
            // minus 66 px at 3x density gives 1014 / 4 = 253 px square cells.
            itemSize = (UtilsSize.getScreenWidth(context) - dp2px(
                11 * 2
            )) / 4
            this.tabPosition = tabPosition

            val act = this@BottomBgListView.context
            if (act is AppCompatActivity) {
                // The ad listener is registered per adapter, tied to the activity, and removed in
                // onDetachedFromRecyclerView.
                mediationMgr.addLifecycleListener(adListener, act)
            }
        }

        /**
         * Each cell shows the first picture of its group; a group with no pictures leaves the
         * holder's views as they were.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val group: HotGroupBean = getData().get(position)
            val bgHolder = holder as BgItemViewHolder

            val pic: HotPicBean? =
                if (group.pic_list.isNullOrEmpty()) null else group.pic_list!!.get(0)

            pic?.let { picBean: HotPicBean ->
                bgHolder.bgItemView.bindHotPic(picBean, 6)

                bgHolder.bgItemView.isSelected = position == selectedIndex

                // The VIP icon's visibility follows the badge state that HotPicStore keeps for the
                // picture.
                bgHolder.vipIcon.setVisible(HotPicStore.INSTANCE.isBadgeShown(0, picBean))
                bgHolder.vipIcon.setImageResource(ThemeIcons.INSTANCE.vip60Icon)

                bgHolder.rootLayout.layoutParams.width = itemSize
                bgHolder.rootLayout.layoutParams.height = itemSize

                // A tap resets rewarded, records the picture, group, cell and tab, tags the
                // picture with its group, starts loading, and redraws the whole grid so the
                // highlight moves.
                holder.itemView.setOnClickListener {
                    rewarded = false
                    selectedPic = picBean
                    selectedGroup = group
                    selectedPic?.group = group
                    selectedIndex = position
                    selectedPosition = tabPosition
                    loadPicture(picBean)
                    notifyDataSetChanged()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bg_item_list, parent, false)
            return BgItemViewHolder(itemView)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            // A replaced grid adapter no longer listens for ads.
            mediationMgr.removeListener(adListener)
        }

        /**
         * Unregisters first, then reports the path, ends the loading state and redraws the
         * selected cell.
         */
        override fun onMessage(result: String?) {
            materialService.removeListener(this)
            notifyImageLoaded(result)
            onChangeLoadingState?.invoke(false)
            notifyItemChanged(selectedIndex)
        }

        /**
         * Uses the same path-or-wait scheme as pickRandomPic, but signals loading with true while
         * waiting for onMessage.
         */
        private fun loadPicture(pic: HotPicBean) {
            val path = materialService.buildTitle(context, 6, pic.pic_url)
            if (TextUtils.isEmpty(path)) {
                materialService.addListener(this)
                materialService.onResult(
                    pic.pic_url, 6
                )
                onChangeLoadingState?.invoke(true)
            } else {
                notifyImageLoaded(path)
            }
        }

        private fun notifyImageLoaded(path: String?) {
            // The isVip argument passed on is this badge check for the selected picture.
            val showAd: Boolean = HotPicStore.INSTANCE.isBadgeShown(0, selectedPic)
            onImageLoaded?.invoke(path, showAd, selectedPic)
        }

        /**
         * Ignores ads with other keys and any ad that closes while a different tab holds the
         * selection.
         */
        inner class MediationAdListener : SimpleMediationMgrListener() {
            /**
             * Logs the unlock with the group's category name, marks the picture's badge as read,
             * and redraws the selected cell so its VIP icon is checked again.
             */
            override fun onAdClosed(config: IMediationConfig, ad: Any?) {
                super.onAdClosed(config, ad)
                if (TextUtils.equals(config.adKey, "page_ad_picture_photo") && selectedPosition == tabPosition) {
                    PictureUnlockLog.INSTANCE.logUnlock(selectedGroup?.categoryName, selectedPic?.pic_id, "customize_b")

                    HotPicStore.INSTANCE.markBadgeRead(0, selectedPic?.pic_id)
                    notifyItemChanged(selectedIndex)
                }
            }

            /**
             * Records the reward for the tab that made the current selection; the next tap clears
             * it.
             */
            override fun onAdReward(config: IMediationConfig, ad: Any?) {
                if (TextUtils.equals(config.adKey, "page_ad_picture_photo") && selectedPosition == tabPosition) {
                    rewarded = true
                }
            }
        }
    }
}
