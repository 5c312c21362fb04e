/*
 * Shows a photo-filter picker: a horizontal row of group titles sits above a horizontal row of
 * filter thumbnails, and the tapped filter is applied to a source bitmap whose result goes to the
 * registered WatermarkActionListener. The flat filters list holds the package's first code at
 * position 0, followed by the codes of every group after filterGroups[0]. Thumbnail positions
 * therefore map back to groups through FilterLocalPackage lookups. Groups are fetched on demand
 * through PhotoSaver.requestFilter, one request at a time, and each fetch rebuilds the list.
 * groupIndex is shared state: title taps, thumbnail taps and user drags all update it to keep the
 * highlighted title in step.
 */
package com.bramerel.app.view.pictake

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.lib.utils.UtilsSize

import com.bramerel.app.R

import app.core2.PhotoFactory
import app.cutout.WatermarkEditor
import app.save.PhotoSaver
import app.util5.AppUtils
import app.util5.ItemViewHolder
import app.util5.FilterGroupManager
import app.util5.ThemeIcons
import app.util5.ViewUtils
import cm.lib.utils.setVisible

import app.status.core.StatusHelper
import app.status.core.StatusService
import app.status.core.callback.ContentCallback

import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage

/**
 * The view reports every action to the listener with the code 5: give-up clicks, apply clicks and
 * each filtered bitmap.
 */
class FilterListView @JvmOverloads constructor(context:Context,  attrs:AttributeSet? = null,  defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr),
    WatermarkEditor {
    /**
     * The cast throws ClassCastException unless the view is built with a ComponentActivity
     * context; that activity is passed to every PhotoSaver call.
     */
    val activity: ComponentActivity = context as ComponentActivity
    /**
     * When false, drag-driven title highlighting in onScrolled is skipped. A scroll-triggered load
     * clears it, and every loadFilter callback sets it back to true.
     */
    var needRefreshTitleIndex = false
    /**
     * Guards loadFilter so only one requestFilter runs at a time; calls made while it is true are
     * dropped, not queued.
     */
    var isRequestFilter = false

    // 滤镜包数据
    private val filterPackage = FilterLocalPackage.shared()

    // 滤镜分组列表
    var filterGroups = FilterGroupManager.getFilterGroups()

    // 滤镜编码列表
    var filters = mutableListOf<String>()

    // 底部缩略图适配器
    private var thumbAdapter: FilterThumbAdapter? = null

    // 顶部分组标题适配器
    private var groupAdapter: FilterGroupAdapter? = null

    // 当前选中的过滤器索引
    private var selectedIndex = 0

    // 当前过滤器组索引
    private var groupIndex = 0

    /**
     * Status controller wrapped around the bottom area. Its callback reruns the initial filter
     * loading.
     */
    private var bottomBar: StatusService? = null

    /**
     * Receives click codes and filtered bitmaps; it is also the fallback source of the preview
     * bitmap when currentBitmap is null.
     */
    var actonListener: WatermarkEditor.WatermarkActionListener? = null

    // 记录上一次应用的滤镜编码
    private var lastFilterCode: String? = null

    /**
     * Unfiltered source image. The filtered result is never stored back here, so each new filter
     * starts from this bitmap rather than stacking on the previous one.
     */
    var currentBitmap: Bitmap? = null

    // 模块相关
    private val filterModule: PhotoSaver = PhotoFactory.getInstance().createInstance(PhotoSaver::class.java)

    /**
     * The layout must be inflated before setupViews looks up its views, and the adapters must
     * exist before reloadFilters: refreshFilterList and the loadFilter callback reach them through
     * ?. and would otherwise skip the redraw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_filter_list, this)
        setupViews()
        reloadFilters()
        needRefreshTitleIndex = true
    }

    private fun setupViews() {
        val llBottom = findViewById<LinearLayout>(R.id.ll_bottom)
        // When the registered status callback fires, it switches bottomBar to the ContentCallback
        // status and repeats applyDefaultFilters.
        bottomBar = StatusHelper.register(llBottom) { _ ->
            bottomBar?.showStatus(ContentCallback::class.java)
            applyDefaultFilters()
        }
        val flGiveUp = findViewById<FrameLayout>(R.id.fl_give_up)
        flGiveUp.setOnClickListener { _ ->
            actonListener?.onItemClick(this@FilterListView, 5)
        }
        val flApply = findViewById<FrameLayout>(R.id.fl_apply)
        flApply.setOnClickListener { _ ->
            actonListener?.onItemSelected(5)
        }
        // An empty listener makes the root clickable, so taps on blank areas are consumed instead
        // of reaching views underneath.
        findViewById<ConstraintLayout>(R.id.root).setOnClickListener { }
        findViewById<TextView>(R.id.tv_name).setText(R.string.text_filter)
        setupTitleRecycler()
        setupThumbRecycler()
    }

    /******************************初始化分组与适配器******************************/
    // 设置顶部分组标题列表
    private fun setupTitleRecycler() {
        val recycler = findViewById<RecyclerView>(R.id.view_title_recycler)
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        groupAdapter = FilterGroupAdapter()
        recycler.adapter = groupAdapter
    }

    // 设置底部滤镜缩略图列表
    private fun setupThumbRecycler() {
        val recycler = findViewById<RecyclerView>(R.id.view_recycler)
        recycler.layoutManager = LinearLayoutManager(recycler.context, RecyclerView.HORIZONTAL, false)
        recycler.setHasFixedSize(true)
        thumbAdapter = FilterThumbAdapter()
        recycler.adapter = thumbAdapter

        // 滤镜项之间的间距
        recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Spreads the items so that a 60dp item plus both offsets takes one fifth of the
            // screen. Example: a 1080px screen at density 3 gives itemWidth 216 and imgWidth 180,
            // so padding is 18px per side. On screens narrower than five images the padding goes
            // negative.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val screenWidth = view.resources.displayMetrics.widthPixels
                val itemWidth = screenWidth / 5
                val imgWidth = UtilsSize.dpToPx(view.context, 60f)
                val padding = (itemWidth - imgWidth) / 2
                outRect.set(padding, 0, padding, 0)
            }
        })

        // 过滤滚动事件
        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Becomes true only when a user drag starts, then stays true through settling until
            // the list goes idle. Programmatic scrolls from scrollToPosition therefore never drive
            // title highlighting.
            var mScrolled = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!mScrolled) {
                    mScrolled = newState == RecyclerView.SCROLL_STATE_DRAGGING
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mScrolled = false
                }

                // 判断是否滚动到底部
                val isEnd = !recyclerView.canScrollHorizontally(1)
                if (isEnd) {
                    val nextGroup = groupIndex + 1
                    if (nextGroup < filterGroups.size) {
                        loadFilter(nextGroup)
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Without an active user drag, visible positions are not mapped to groups.
                if (!mScrolled) return

                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = manager.findFirstVisibleItemPosition()
                val lastPos = manager.findLastVisibleItemPosition()

                // 第一个滤镜，选中原图
                if (firstPos == 0) {
                    groupAdapter?.selectGroup(0)
                } else {
                    val firstFilter = filters[firstPos]
                    val lastFilter = filters[lastPos]

                    // The group ids of the first and last visible filters decide which title to
                    // highlight when scrolling left and right respectively.
                    val firstGroupId = filterPackage.getFilterWrap(firstFilter).option.groupId.toInt()
                    val lastGroupId = filterPackage.getFilterWrap(lastFilter).option.groupId.toInt()

                    // Example: with groupIndex 2, a rightward drag whose last visible filter
                    // belongs to filterGroups[3] matches i = 3. If group 3 is not downloaded, it
                    // is loaded and title syncing pauses; otherwise title 3 is selected.
                    for (i in filterGroups.indices) {
                        val group = filterGroups[i]
                        if (i == groupIndex) continue

                        // 向左滚动，触顶后检测上一分组
                        if (group.getFilterId() == firstGroupId.toLong() && dx < 0) {
                            val prevIndex = groupIndex - 1
                            // The check prevIndex > 0 keeps the no-filter group 0 from ever being
                            // requested.
                            if (prevIndex > 0 && !FilterGroupManager.isGroupDownloaded(recycler.context, filterGroups[prevIndex].getFilterId())) {
                                loadFilter(prevIndex)
                                needRefreshTitleIndex = false
                            }
                            if (needRefreshTitleIndex) {
                                groupAdapter?.selectGroup(i)
                            }
                        }

                        // 向右滚动，触底后检测下一分组
                        if (group.getFilterId() == lastGroupId.toLong() && dx > 0) {
                            val nextIndex = groupIndex + 1
                            if (nextIndex < filterGroups.size && !FilterGroupManager.isGroupDownloaded(recycler.context, filterGroups[nextIndex].getFilterId())) {
                                loadFilter(nextIndex)
                                needRefreshTitleIndex = false
                            }
                            if (needRefreshTitleIndex) {
                                groupAdapter?.selectGroup(i)
                            }
                        }
                    }
                }
            }
        })
    }

    // 通用 RecyclerView 滚动方法
    private fun scrollToPosition(recycler: RecyclerView?, position: Int, smoothScroll: Boolean) {
        // Returns quietly when the recycler or its layout manager is null.
        val manager = recycler?.layoutManager as LinearLayoutManager? ?: return
        if (smoothScroll) {
            manager.scrollToPosition(position)
        } else {
            // The non-smooth path also calls scrollToPositionWithOffset with offset 0, so the
            // target item lines up at the left edge instead of merely becoming visible.
            recycler?.scrollToPosition(position)
            manager.scrollToPositionWithOffset(position, 0)
        }
    }

    /******************************滤镜加载与应用******************************/
    // 重新加载所有滤镜
    private fun reloadFilters() {
        applyDefaultFilters()
    }

    // 加载默认分组或指定分组
    private fun applyDefaultFilters() {
        // Without a default group, group 1 is requested, which needs at least two entries in
        // filterGroups. Otherwise every filter is loaded asynchronously and the list is rebuilt.
        if (!FilterGroupManager.hasDefaultGroup(context)) {
            loadFilter(1) // 默认加载第一个分组
        }else{
            filterModule.asyncAllFilters(activity) {
                refreshFilterList()
            }
        }
    }

    // 重新加载滤镜分组
    private fun loadFilter(index: Int) {
        if (isRequestFilter) {
            return
        }

        isRequestFilter = true
        // The thumbnail row is hidden while the request runs and shown again in the callback,
        // whether or not the request succeeded.
        findViewById<ProgressBar>(R.id.progress_loading).setVisible(true)
        findViewById<RecyclerView>(R.id.view_recycler).setVisible(false)

        // 请求激活滤镜包
        filterModule.requestFilter(activity, filterGroups[index].getFilterName()) { success ->
            if (success) {
                refreshFilterList()
                // selectGroup sets groupIndex to index first, so jumpToGroup(groupIndex) scrolls
                // to the group just loaded.
                groupAdapter?.selectGroup(index)
                jumpToGroup(groupIndex)
            }
            isRequestFilter = false
            needRefreshTitleIndex = true
            findViewById<ProgressBar>(R.id.progress_loading).setVisible(false)
            findViewById<RecyclerView>(R.id.view_recycler).setVisible(true)
        }
    }

    // 重新加载滤镜列表
    private fun refreshFilterList() {
        // Rebuilds positions from scratch. Groups are added in filterGroups order, and a group
        // whose filter list is null adds nothing, which shifts later positions.
        filters.clear()
        // Position 0 is always the package's first code, shown as the no-filter thumbnail.
        filters.add(0, filterPackage.codes[0])

        for (i in 1 until filterGroups.size) {
            val groupId = filterGroups[i].getFilterId()
            val group = filterPackage.getGroupFilters(filterPackage.getFilterGroup(groupId))
            group?.forEach { option ->
                filters.add(option.code)
            }
        }
        thumbAdapter?.notifyDataSetChanged()
    }

    // 跳转到指定分组
    private fun jumpToGroup(groupPosition: Int) {
        // 原图
        if (groupPosition == 0) {
            scrollToPosition(findViewById(R.id.view_recycler), 0, false)
            return
        }

        // 查找对应分组的索引
        val groups = filterPackage.groups
        // The loop has no break, so the last group in filterPackage.groups with a matching id
        // wins. When none match, no scrolling happens.
        var targetIndex = -1
        for (i in groups.indices) {
            if (groups[i].groupId.toInt().toLong() == filterGroups[groupPosition].getFilterId()) {
                targetIndex = i
            }
        }

        // 滚动到指定位置
        if (targetIndex < 0) return

        val targetGroup = filterPackage.getGroupFilters(groups[targetIndex]) // 目标分组
        // The list scrolls to the first position holding the group's first code, aligned to the
        // left edge.
        for (i in filters.indices) {
            if (targetGroup[0].code == filters[i]) {
                scrollToPosition(findViewById(R.id.view_recycler), i, false)
                break
            }
        }
    }

    // 根据选中的滤镜，更新分组标题索引
    private fun selectFilterItem(position: Int) {
        // 遍历滤镜组，找到包含目标滤镜的分组
        for (i in 1 until filterGroups.size) {
            val groupId = filterGroups[i].getFilterId()
            val group = filterPackage.getFilterGroup(groupId)
            if (group == null) continue

            val groupFilters = filterPackage.getGroupFilters(group)
            if (groupFilters == null) continue

            // 检查当前滤镜组是否包含目标滤镜
            for (j in groupFilters.indices) {
                if (filters[position] == groupFilters[j].code) {
                    groupIndex = i
                }
            }
        }
        groupAdapter?.notifyDataSetChanged()
    }

    // 应用滤镜到图片
    private fun applyFilterToImage(filterCode: String) {
        // Tapping the filter that was last applied does nothing. This also holds after
        // setEditCurrentBitmap, because lastFilterCode is not reset there.
        if (lastFilterCode == filterCode) return
        lastFilterCode = filterCode
        if(currentBitmap == null){
            // The preview bitmap is fetched only when no source bitmap is held yet.
            currentBitmap = actonListener?.getPreviewBitmap()
        }
        val temp = filterModule.applyFilter(filterCode,currentBitmap)
        actonListener?.onWatermarkSaved(5, "",temp)
    }

    /******************************内部适配器******************************/
    /**
     * 底部滤镜缩略图适配器
     * 管理滤镜图标的显示、点击事件
     */
    private inner class FilterThumbAdapter : RecyclerView.Adapter<FilterThumbHolder>() {

        override fun onBindViewHolder(holder: FilterThumbHolder, position: Int) {
            // Position 0 shows the no-filter icon centered on grey with the title hidden. Every
            // other position loads that filter's thumbnail and name from the shared package.
            if(position == 0){
                holder.titleText.setVisible(false)
                holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER)
                holder.thumbImage.setImageResource(R.drawable.ic_filter_none)
                holder.thumbImage.setBackgroundColor(Color.parseColor("#CCCCCC"))
            }else {
                holder.titleText.setVisible(true)
                holder.thumbImage.setBackgroundColor(AppUtils.getColor2(R.color.colorTransparent))
                holder.thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
                val option = FilterLocalPackage.shared().option(filters[position])
                FilterLocalPackage.shared().loadFilterThumb(holder.thumbImage, option)
                holder.titleText.setText(option.name)
            }
            ViewUtils.setCornerRadius(holder.thumbImage, 4)
            // 显示当前选中状态
            if(selectedIndex == position){
                holder.outlineImage.setVisible(true)
                holder.titleText.isSelected = true
            }else{
                holder.outlineImage.setVisible(false)
                holder.titleText.isSelected = false
            }

            //根据输入的参数设置选中的item，来控制显示的状态
            holder.itemView.setOnClickListener { selectItem(position) }
        }

        override fun getItemCount(): Int {
            return filters.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterThumbHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false)
            return FilterThumbHolder(view)
        }
        /**
         * 选中指定滤镜项
         */
        fun selectItem(position: Int) {
            // Rebinding all items moves the outline to the new position. The owning title group is
            // then worked out, and finally the filter is applied.
            selectedIndex = position
            notifyDataSetChanged()

            if(position == 0){
                groupIndex = 0
                groupAdapter?.notifyDataSetChanged()
            }else{
                selectFilterItem(position)
            }
            applyFilterToImage(filters[selectedIndex])
        }
    }

    /**
     * 滤镜缩略图ViewHolder
     * 负责显示单个滤镜图标
     */
    private inner class FilterThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Item views come from R.layout.item_filter. outlineImage marks the selected thumbnail.
         */
        var thumbImage: ImageView = itemView.findViewById(R.id.control_recycler_img)
        var titleText: TextView = itemView.findViewById(R.id.control_recycler_text)

        init {
            val thumbContainer: ConstraintLayout = itemView.findViewById(R.id.viewContainer)
        }

        val outlineImage: ImageView = itemView.findViewById(R.id.iv_out_line)
    }

    /**
     * 顶部分组标题适配器
     */
    private inner class FilterGroupAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        /**
         * Builds each title as a centered TextView with 16dp side margins, full row height and
         * width fitted to its text.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val textView = TextView(parent.getContext())
            val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            val margin = UtilsSize.dpToPx(getContext(), 16f)
            layoutParams.setMargins(margin, 0, margin, 0)
            textView.setLayoutParams(layoutParams)
            textView.setGravity(Gravity.CENTER)
            return ItemViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val textView = holder.itemView as TextView
            val group = filterGroups[position]
            textView.setText(group.getFilterName())
            // 根据点击位置修改样色
            if (groupIndex == position) {
                textView.setTextColor(AppUtils.getColor2(ThemeIcons.INSTANCE.getThemeColor()))
            } else {
                textView.setTextColor(AppUtils.getColor2(R.color.text_color_9))
            }
            textView.setOnClickListener {
                // 跳转指定分组
                onTitleClick(position, group)
            }
        }

        override fun getItemCount(): Int {
            return filterGroups.size
        }

        /**
         * 选中指定分组标题
         */
        fun selectGroup(position: Int) {
            // Brings the title into view, then makes it the current group and redraws every title.
            val recycler = findViewById<RecyclerView>(R.id.view_title_recycler)
            scrollToPosition(recycler, position, true)
            groupIndex = position
            notifyDataSetChanged()
        }
    }

    private fun onTitleClick(position: Int, group: FilterGroupManager.FilterGroupBean) {
        groupIndex = position
        groupAdapter?.notifyDataSetChanged()
        val targetGroup = filterPackage.getGroupFilters(filterPackage.getFilterGroup(group.getFilterId()))
        // A group that is downloaded and has filters, or title 0, is scrolled to directly. Any
        // other group is requested first, and loadFilter scrolls to it once the request succeeds.
        if ((FilterGroupManager.isGroupDownloaded(context, group.getFilterId()) && targetGroup != null) || position == 0) {
            jumpToGroup(position)
        } else {
            loadFilter(position)
        }
    }

    override fun setActionListener(listener: WatermarkEditor.WatermarkActionListener) {
        this.actonListener = listener
        // Each new listener immediately replaces currentBitmap with its preview bitmap.
        this.currentBitmap = actonListener?.getPreviewBitmap()
    }

    /**
     * Passing null makes the next applied filter fetch the preview bitmap from the listener again.
     */
    fun setEditCurrentBitmap(bitmap: Bitmap?) {
        currentBitmap = bitmap
    }
}
