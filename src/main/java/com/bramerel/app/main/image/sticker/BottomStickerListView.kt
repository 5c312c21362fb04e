/*
 * Builds a bottom sticker panel: a tabbed pager whose pages are four-column grids of sticker
 * groups under category headers, fetched page by page from PhotoApi. Construction inflates the
 * layout and, 200 ms later in the activity's lifecycle scope, initViews registers the status view
 * and calls loadTabs. loadTabs fetches the first page of every tab on the IO dispatcher, then
 * installs ListAdapter and the tab strip on the main thread. ListAdapter flattens each tab's
 * categories into a StickerAdapter and appends further pages on load-more, using pageNums as the
 * per-tab cursor it shares with loadTabs. Tapping a sticker either decodes a file at once or waits
 * for a download callback, then hands the bitmap to StickerManager and to the action listener.
 */
package com.bramerel.app.main.image.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core2.PhotoFactory
import app.callback.PhotoAdManager
import app.callback.PhotoEventListener
import app.net.photo.PhotoApi
import app.sticker.StickerManager
import app.sticker.StickerListener as StickerStateListener
import app.cutout.WatermarkEditor
import app.ui.util.ResourceExt.getColor
import app.ui.pager.BaseListAdapter
import app.util5.AppUtils
import app.util5.BitmapUtils
import app.util5.ItemViewHolder
import app.util5.ViewUtils
import app.status.core.StatusHelper
import app.status.core.StatusService
import app.status.core.callback.ContentCallback
import app.status.core.callback.ErrorCallback
import app.status.core.callback.LoadingCallback
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize
import cm.logic.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.bean.CategoryListBean
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.view.BgItemView
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.StateTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER")
class BottomStickerListView(mContext: Context) : CustomTouchLayout(mContext), WatermarkEditor {
    /**
     * Receives the give-up and apply button clicks; set through setOnButtonClick.
     */
    var mListener: StickerListener? = null
    /**
     * Status view registered in initViews; until then, the error and content states set by
     * showNetworkError and showEmpty are dropped by the safe calls.
     */
    private var eventBus: StatusService? = null
    /**
     * One list per tab, in tab order, since loadTabs appends in index order; load-more appends
     * further categories onto the entry for its tab.
     */
    private var categoryLists: MutableList<MutableList<CategoryListBean>> = mutableListOf()

    // Next page to request for each tab
    private var pageNums = mutableListOf(1, 1, 1, 1, 1)
    /**
     * Gets the button events and every decoded sticker bitmap, each time with the code 15.
     */
    private var actionListener: WatermarkEditor.WatermarkActionListener? = null

    /**
     * Set after the first network failure, so the toast appears only from the second failure on: a
     * failed first load shows just the error status, while a failed retry also shows the toast.
     */
    private var networkErrorShown = false

    init {
        inflate(mContext, R.layout.dialog_camera_sticker, this)
        findViewById<View>(R.id.layout_bottom).visibility = VISIBLE
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = resources.getString(R.string.sticker)
        val root = findViewById<LinearLayout>(R.id.root)
        // Swallow clicks on the panel background
        root.setOnClickListener { }

        // Stays visible until ListAdapter binds its first page.
        val pb_bar = findViewById<ProgressBar>(R.id.progress_bar)
        ViewUtils.show(pb_bar)

        // Views are wired only under an AppCompatActivity; in any other context initViews never
        // runs and the panel stays on its progress bar.
        if (context is AppCompatActivity) {
            (context as AppCompatActivity).lifecycleScope.launch {
                delay(200)
                initViews()
            }
        }
    }

    /**
     * Called from the IO dispatcher inside loadTabs, hence the hop to the UI thread.
     */
    private fun showNetworkError() {
        if (context == null || (context !is AppCompatActivity))
            return
        (context as AppCompatActivity).runOnUiThread {
            eventBus?.showStatus(ErrorCallback::class.java)
            if (networkErrorShown) {
                ToastUtils.show(context.getString(R.string.text_no_network))
            }
            networkErrorShown = true
        }
    }

    /**
     * Shows the content state; also called from the IO dispatcher, so it posts to the UI thread
     * too.
     */
    private fun showEmpty() {
        if (context == null || (context !is AppCompatActivity))
            return
        (context as AppCompatActivity).runOnUiThread {
            eventBus?.showStatus(ContentCallback::class.java)
        }
    }

    private fun initViews() {
        val root = findViewById<LinearLayout>(R.id.root)
        // The registered callback is the retry path: it shows the loading state and reloads every
        // tab.
        eventBus = StatusHelper.register(root) {
            it.showStatus(LoadingCallback::class.java)
            loadTabs()
        }
        loadTabs()

        val stickerManager =
            PhotoFactory.getInstance().createInstance(StickerManager::class.java)
        // The inherited loading flag follows the manager's loading changes only when the host is a
        // FragmentActivity, which also supplies the lifecycle the listener is tied to.
        if (context is FragmentActivity) {
            stickerManager.addLifecycleListener(object : StickerStateListener {
                override fun onLoadingChanged(loading: Boolean) {
                    this@BottomStickerListView.loading = loading
                }
            }, (context as LifecycleOwner))
        }

        // Both buttons notify mListener first and then the action listener, give-up as an item
        // click on this view and apply as a selection.
        findViewById<FrameLayout>(R.id.fl_give_up).setOnClickListener {
            mListener?.onGiveUp()
            actionListener?.onItemClick(this, 15)
        }
        findViewById<FrameLayout>(R.id.fl_apply).setOnClickListener {
            mListener?.onApply()
            actionListener?.onItemSelected(15)
        }
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        actionListener = listener
    }

    fun setOnButtonClick(p1: StickerListener?) {
        mListener = p1
    }

    /**
     * Fetches the first page of each tab and rebuilds the pager; also the retry target of the
     * status view.
     */
    fun loadTabs() {
        // A new list means a retry rebuilds every tab list instead of adding to the old ones, and
        // the attached pager keeps reading the old list until the new adapter replaces it. The
        // rebuilt tabs start again from their first page.
        categoryLists = mutableListOf()
        pageNums = mutableListOf(1, 1, 1, 1, 1)
        val tabs = resources.getStringArray(R.array.material_paster_tabs)
        // The network calls run one after another on the IO dispatcher; the adapter and tab strip
        // are set up after withContext returns, back on the main thread.
        if (context is AppCompatActivity) (context as AppCompatActivity).lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                tabs.indices.forEach { index ->
                    if (index < pageNums.size)
                        PhotoFactory.getInstance().createInstance(PhotoApi::class.java)
                            .getStickers(pageNums[index], 4, index + 1).let {
                                // Only the first tab decides the status view: a null category list
                                // there shows the error state, anything else shows content. A
                                // failed tab still gets an empty list, so list positions stay
                                // aligned with tab indices.
                                if (it?.category_list == null) {
                                    if (index == 0) showNetworkError()
                                    categoryLists.add(ArrayList<CategoryListBean>())
                                } else {
                                    if (index == 0) showEmpty()
                                    categoryLists.add(it.category_list.toMutableList())
                                    // The cursor moves on only when the page held categories, so
                                    // an empty first page is requested again by load-more.
                                    if (it.category_list.isNotEmpty()) pageNums[index] =
                                        pageNums[index] + 1
                                }
                            }
                }
            }
            if (context != null) {
                findViewById<ViewPager2>(R.id.view_pager).adapter =
                    ListAdapter(categoryLists)
                // Keeps one page on each side of the current one created.
                findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
                // The mediator creates one tab per adapter item, each a StateTextView with
                // selected and unselected colours; a position without a title keeps an empty
                // label.
                TabLayoutMediator(
                    findViewById<TabLayout>(R.id.tab_layout),
                    findViewById<ViewPager2>(R.id.view_pager)
                ) { tab, position ->
                    val textView = context?.run {
                        StateTextView(
                            this, AppUtils.dp2px(12).toFloat(), AppUtils.dp2px(12).toFloat(),
                            getColor(R.color.colorModifySelect, this),
                            getColor(R.color.colorModifyUnSelect, this)
                        ).apply {
                            if (position < tabs.size) {
                                text = tabs[position]
                            }
                        }
                    }
                    tab.customView = textView
                }.attach()
            }
        }
    }

    /**
     * Pager adapter with one page per tab list, each page holding a grid of that tab's stickers.
     */
    inner class ListAdapter(toMutableList: List<List<CategoryListBean>>) :
        BaseListAdapter<PageHolder, List<CategoryListBean>>(toMutableList) {
        private val categoryLists: List<List<CategoryListBean>> = toMutableList

        override fun getItemCount(): Int {
            return categoryLists.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            return PageHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_bottom_sticker, parent, false)
            )
        }


        /**
         * Hides the panel's progress bar the first time any page binds.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            findViewById<ProgressBar>(R.id.progress_bar).run {
                if (visibility == VISIBLE) ViewUtils.hide(this)
            }
            bindRecyclerData(holder, position)
        }


        /**
         * Flattens a tab's categories into rows: a header with group_id -1 and the category name,
         * then that category's groups. For category A with groups g1, g2 and category B with no
         * group_list, the rows are A, g1, g2, B.
         */
        private fun bindRecyclerData(holder: PageHolder, position: Int) {
            if (items.size <= position) return
            val categories = items[position]
            val hotGroupBeanList = ArrayList<HotGroupBean>()
            for (category in categories) {
                hotGroupBeanList.add(HotGroupBean(-1, category.category_name, 0, 0, null))
                hotGroupBeanList.addAll(category.group_list ?: continue)
            }
            holder.recyclerView.apply {
                val gridLayoutManager = GridLayoutManager(context, 4)
                layoutManager = gridLayoutManager
                adapter =
                    StickerAdapter(
                        hotGroupBeanList
                    )
                // Headers span all four columns, so each starts a new row; groups take one column.
                // Positions beyond the list fall back to one column.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position < hotGroupBeanList.size) {
                            if (hotGroupBeanList[position].group_id == -1L) 4 else 1
                        } else 1
                    }
                }
                // Removing old listeners first keeps a rebound page from stacking scroll
                // listeners.
                clearOnScrollListeners()
                addOnScrollListener(GridScrollListener(gridLayoutManager))
            }
            // Load-more asks for the page stored in pageNums for this tab; the tab index is passed
            // to the API one-based, as in loadTabs.
            holder.refreshLayout.setOnLoadMoreListener {
                if (context !is AppCompatActivity) return@setOnLoadMoreListener
                (context as AppCompatActivity).lifecycleScope.launch {
                    val bean = withContext(Dispatchers.IO) {
                        val stickerBean = PhotoFactory.getInstance().createInstance(PhotoApi::class.java)
                            .getStickers(pageNums[position], 4, position + 1)
                        UtilsLog.logD(
                            "treasure_ct",
                            "pageNum[position]:" + pageNums[position] + "      position:" + position
                        )
                        stickerBean
                    }
                    // has_next is handed to the refresh layout on the main thread, before the
                    // results are merged.
                    bean?.has_next?.let {
                        holder.refreshLayout.setEnableLoadMore(it)
                    }
                    // A null or empty result appends nothing and leaves the cursor in place.
                    val categoryList = bean?.category_list?.toMutableList()
                    categoryList?.let {
                        if (it.isNotEmpty()) {
                            val hotGroupBeanList = ArrayList<HotGroupBean>()
                            it.forEach {
                                hotGroupBeanList.add(HotGroupBean(-1, it.category_name, 0, 0, null))
                                hotGroupBeanList.addAll(it.group_list ?: return@forEach)
                            }
                            // The raw categories also go onto the outer list for this tab, when
                            // one exists.
                            if (position < this@BottomStickerListView.categoryLists.size) {
                                this@BottomStickerListView.categoryLists[position].addAll(it)
                            }
                            holder.recyclerView.adapter?.let {
                                if (it is StickerAdapter) it.addHotGroups(
                                    hotGroupBeanList
                                )
                                // The cursor advances only when the page's adapter is present.
                                if (hotGroupBeanList.isNotEmpty() && position < pageNums.size) pageNums[position] =
                                    pageNums[position] + 1
                            }
                        }
                    }
                    // Runs on every outcome, including a failed request, so the footer's loading
                    // state always ends.
                    holder.refreshLayout.finishLoadMore()
                }
            }
        }
    }


    /**
     * Grid adapter for one tab: header rows render as titles, and group rows render as square
     * sticker thumbnails that load the sticker on tap.
     */
    inner class StickerAdapter(hotGroupBeans: MutableList<HotGroupBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), PhotoEventListener {
        private val hotGroups: MutableList<HotGroupBean> = hotGroupBeans
        private val downloadService: PhotoAdManager =
            PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java)
        private val scrollTracker: StickerManager =
            PhotoFactory.getInstance().createInstance(StickerManager::class.java)
        /**
         * Row of the last tapped sticker, -1 before any tap; refreshed when a download finishes.
         */
        private var selectedPosition = -1
        private val imageViewType = 0
        private val titleViewType = 1
        /**
         * Grid width, the screen width minus 22 dp; each cell is a quarter of it on both sides. On
         * a 1080 px screen at density 3 this is 1080 − 66 = 1014, giving 253 px cells.
         */
        private val imageSize =
            UtilsSize.getScreenWidth(PhotoFactory.getApplication()) - UtilsSize.dpToPx(
                PhotoFactory.getApplication(),
                22f
            )
        private val spanCount = 4
        /**
         * Used by load-more; the whole grid is redrawn after the append.
         */
        fun addHotGroups(hotGroupBeanList: List<HotGroupBean>) {
            hotGroups.addAll(hotGroupBeanList)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return hotGroups.size
        }

        /**
         * group_id -1 marks the header rows built by ListAdapter.
         */
        override fun getItemViewType(position: Int): Int {
            return if (hotGroups[position].group_id != null && hotGroups[position].group_id == -1L) titleViewType else imageViewType
        }


        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
            if (getItemViewType(position) == imageViewType) bindImageItem(
                holder,
                position
            ) else (holder as TitleHolder).let {
                val item = hotGroups[position]
                it.titleView.text = "— " + item.group_name + " —"
            }

        /**
         * A group shows and loads only the first picture of its pic_list; a group with no pictures
         * is left unbound and gets no click listener.
         */
        private fun bindImageItem(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageHolder).let {
                val item = hotGroups[position]
                val hotPics = item.pic_list ?: return
                if (hotPics.isEmpty()) return
                val hotPic = hotPics[0]
                holder.bgItemView.bindHotPic(hotPic, 1)
                val layoutParams = holder.frameRoot.layoutParams
                layoutParams.width = imageSize / spanCount
                layoutParams.height = imageSize / spanCount
                holder.frameRoot.layoutParams = layoutParams
                holder.itemView.setOnClickListener {
                    selectedPosition = position
                    loadPicture(hotPic)
                }
            }
        }

        /**
         * An empty path from buildTitle means the picture isn't ready, so this adapter registers
         * for the download result and requests it, and onMessage then shows it. Otherwise the
         * sticker is shown at once.
         */
        fun loadPicture(hotPic: HotPicBean) {
            val path =
                downloadService.buildTitle(context, 1, hotPic.pic_url)
            if (TextUtils.isEmpty(path)) {
                downloadService.addListener(this)
                downloadService.onResult(
                    hotPic.pic_url,
                    1
                )
            } else showSticker(path, false)
        }

        /**
         * Does nothing if the file can't be decoded. The bitmap goes to the StickerManager, then
         * to the action listener; showAd is true only on the download path, which also asks the
         * listener to show an ad first.
         */
        fun showSticker(path: String, showAd: Boolean) {
            val bitmaps = arrayOf(BitmapUtils.decodeSampledBitmap(path, 1))
            if (bitmaps[0] == null) return
            scrollTracker.showBitmap(bitmaps[0])
            if (showAd) {
                UtilsLog.logW("treasure_ct", "STICKER should Show AD")
                actionListener?.onShowAd(15)
            }
            actionListener?.onWatermarkSaved(15, null, bitmaps[0])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder = if (viewType == titleViewType) {
            TitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_edit_sticker_item_title, parent, false)
            )
        } else {
            ImageHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_edit_sticker_item_image, parent, false)
            )
        }

        inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bgItemView: BgItemView =
                itemView.findViewById(R.id.bg_item_view)
            val frameRoot: FrameLayout = itemView.findViewById(R.id.fl_root)
        }

        inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val titleView: TextView = itemView.findViewById(R.id.tv_title)
        }

        /**
         * Unregisters after the first result, so each download request delivers one sticker, shown
         * with the ad flag set.
         */
        override fun onMessage(path: String) {
            super.onMessage(path)
            downloadService.removeListener(this)
            showSticker(path, true)
            notifyItemChanged(selectedPosition)
        }

    }

    /**
     * Views of one pager page: the grid and the refresh layout that drives load-more.
     */
    class PageHolder(itemView: View) :
        ItemViewHolder(itemView) {
        val recyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view)
        val refreshLayout: SmartRefreshLayout = itemView.findViewById(R.id.refresh_layout)
    }

    /**
     * Callbacks for the panel's two buttons.
     */
    abstract class StickerListener {
        /**
         * 取消
         */
        abstract fun onGiveUp()

        /**
         * 应用
         */
        abstract fun onApply()
    }
}
