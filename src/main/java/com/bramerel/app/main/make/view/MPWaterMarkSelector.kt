/*
 * Shows a two-row watermark picker: a row of three group labels and a horizontal list of
 * watermarks loaded per category, kept in step by a RecyclerSyncHelper. initData loads categories
 * 2, 1 and 0, counts each in sparseArrayGroupItemCount and reverses the list, so categories appear
 * in order 0, 1, 2. The observer then calls initView, which binds both lists and builds the index
 * mapping. Item clicks choose whether an ad is needed, render or load a bitmap when one is
 * missing, and call applySelectedWatermark, which tells the action listener and keeps the previous
 * choice for cancel. Confirm may show a rewarded ad before reporting selection code 7, and always
 * saves the list through WatermarkRepository.
 */
package com.bramerel.app.main.make.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.lib.utils.UtilsFile
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import com.bramerel.app.R
import com.bramerel.app.bean.WatermarkEntity
import app.watermark.WatermarkRepository
import app.cutout.ImagePicker
import app.cutout.WatermarkEditor
import app.cutout.WatermarkEditor.WatermarkActionListener
import app.ui.util.ResourceExt.getColor
import app.ui.pager.BaseListAdapter
import app.ui.pager.ItemClickListener
import app.ui.pager.RVAdapterFactory
import app.ui.clip.TextInfo
import app.watermark.holder.HorizontalTextHolder
import app.watermark.holder.ImageWatermarkHolder
import app.watermark.holder.OfficialHolder
import app.watermark.holder.TextWatermarkHolder
import app.watermark.holder.VerticalTextHolder
import app.watermark.holder.WatermarkViewHolder
import app.ui.transform.IndexMapper
import app.ui.transform.RecyclerSyncHelper
import app.util5.AppUtils
import app.util5.BitmapUtils
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import cm.lib.utils.setVisible
import cm.lib.utils.useMediationMgr

class MPWaterMarkSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), WatermarkEditor {

    companion object {
        /**
         * Used as both the width and height bound for every bitmap decode in this class: the
         * thumbnail decode in the binder and loadBitmap.
         */
        private const val THUMB_SIZE = 300
    }

    private var actionListener: WatermarkActionListener? = null
    /**
     * Position of the highlighted group label, which is also the category number; the group
     * adapter reads it to pick the text color, and only setGroupSelect changes it.
     */
    private var groupIndex = 0
    /**
     * Set by each item click; when true, the ad icon is visible and confirm goes through the ad
     * path.
     */
    private var adEnabled = false
    /**
     * Reset at the start of each ad confirm and set by the reward callback; the close callback
     * only proceeds when it is true.
     */
    private var adRewarded = false
    /**
     * Compared by equality in the binder to mark the selected row; cancel puts previousWatermark
     * back here.
     */
    private var selectedWatermark: WatermarkEntity? = null
    private var previousWatermark: WatermarkEntity? = null

    /**
     * Keyed by watermark name, so entries with the same name share one state; a missing name
     * yields the caller's default in getAdStateOf, and clearAdState stores false.
     */
    private val adStateMap = mutableMapOf<String, Boolean>()

    /**
     * Label positions 0, 1 and 2 match categories 0, 1 and 2, which is what the IndexMapper in
     * initView relies on.
     */
    private val listGroup: List<String> by lazy {
        listOf(
            AppUtils.getStringById(R.string.wm_character),
            AppUtils.getStringById(R.string.wm_official),
            AppUtils.getStringById(R.string.wm_your_name)
        )
    }

    /**
     * Item count per category, filled in initData and raised by addWatermark; toIndex sums it to
     * find where a group starts.
     */
    private val sparseArrayGroupItemCount = SparseArray<Int>()
    private var watermarkList: List<WatermarkEntity>? = null
    private var groupSelector: RecyclerSyncHelper? = null

    private val colorTitleSelect by lazy { getColor(R.color.colorTitleSelect, context) }
    private val colorTitleUnSelect by lazy { getColor(R.color.colorTitleUnSelect, context) }

    /**
     * Built with a null click listener, so its rows keep the group-sync click handler.
     */
    private val groupAdapter = WatermarkGroupAdapter(R.layout.item_wm_group, null, this)

    val adapterWatermark: BaseListAdapter<WatermarkViewHolder, WatermarkEntity> =
        RVAdapterFactory.createAdapter(
            viewTypeProvider = { i, item ->
                when (item.category) {
                    0 -> 4
                    1 -> 3
                    2 -> when (item.viewType) {
                        0 -> 0
                        1 -> 1
                        else -> 2
                    }
                    else -> -1
                }
            },
            holderCreator = { inflater, parent, viewType ->
                when (viewType) {
                    0 -> TextWatermarkHolder.FACTORY.create(inflater, parent)
                    1 -> HorizontalTextHolder.FACTORY.create(inflater, parent)
                    2 -> VerticalTextHolder.FACTORY.create(inflater, parent)
                    4 -> ImageWatermarkHolder.FACTORY.create(inflater, parent)
                    else -> OfficialHolder.FACTORY.create(inflater, parent)
                }
            },
            binder = { _, holder, item, _ ->
                holder.bind(item)
                holder.itemView.isSelected = item == selectedWatermark

                when (holder) {
                    is OfficialHolder -> {
                        // 官方水印
                        holder.itemView.setOnClickListener {
                            // 关闭广告
                            setAdEnable(false)
                            applySelectedWatermark(item)
                        }
                    }

                    is ImageWatermarkHolder -> {
                        // 自定义图片水印
                        item.path?.apply {
                            ImageLoader.INSTANCE.loadUrl(holder.imageView, this)
                        }
                        holder.itemView.setOnClickListener {
                            // Two reserved names: "add" starts the photo picker instead of
                            // selecting, and "none" is selected without decoding a bitmap.
                            if (item.name == "add") {
                                addWatermark()
                            } else if (item.name == "none") {
                                setAdEnable(getAdStateOf(item, true))
                                applySelectedWatermark(item)
                            } else {
                                // The thumbnail is decoded only on the first click and cached on
                                // the entity, so later clicks reuse it.
                                if (item.bitmap == null) {
                                    item.bitmap = BitmapUtils.decodeBitmap(
                                        item.path,
                                        THUMB_SIZE,
                                        THUMB_SIZE
                                    )
                                }
                                setAdEnable(getAdStateOf(item, true))
                                applySelectedWatermark(item)
                            }
                        }
                    }
                    else -> {
                        // 自定义文字水印
                        holder.itemView.setOnClickListener {
                            // Among text holders, only viewType 0 items can require an ad;
                            // horizontal and vertical templates always turn it off.
                            if (item.viewType == 0) {
                                setAdEnable(getAdStateOf(item, true))
                            } else {
                                setAdEnable(false)
                            }

                            // An item whose name equals the localized placeholder string opens the
                            // name editor instead of being selected.
                            if (AppUtils.getStringById(R.string.wm_your_name) == item.name) {
                                onEditWatermark(item)
                            } else {
                                val bitmap = item.bitmap
                                // Without a cached bitmap, the watermark is rendered first;
                                // selection then happens in the creator callback, not here.
                                if (bitmap == null) {
                                    createAndPreviewWatermark(item)
                                } else {
                                    applySelectedWatermark(item)
                                }
                            }
                        }
                    }
                }
            }
        )

    init {
        // The layout must be inflated before initData and the findViewById calls below, which all
        // look up its child views.
        inflate(context, R.layout.view_watermark_selector, this)
        initData()

        findViewById<ImageView>(R.id.imageCancel).setOnClickListener { onCancelClick(it) }
        findViewById<ImageView>(R.id.imageConfirm).setOnClickListener { onConfirmClick(context, it) }
    }

    private fun onWatermarkListChanged(items: List<WatermarkEntity>?) {
        watermarkList = items
        initView()
    }

    private fun onCancelClick(view: View) {
        // Only the selection is rolled back; previousWatermark is left as is, and the listener
        // gets code 7 through onItemClick.
        selectedWatermark = previousWatermark
        adapterWatermark.notifyDataSetChanged()
        actionListener?.onItemClick(this@MPWaterMarkSelector, 7)
    }

    private fun onConfirmClick(context: Context, view: View) {
        if (adEnabled) {
            adRewarded = false
            useMediationMgr {
                val success =
                    showAdPage(context as Activity, "page_ad_customize", "make_pic")
                if (success) {
                    addLifecycleListener(object : SimpleMediationMgrListener() {
                        override fun onAdClosed(key: IMediationConfig, ad: Any?) {
                            super.onAdClosed(key, ad)
                            // Closing the ad without a reward does nothing, so the ad flag stays
                            // on and the user has to confirm again.
                            if (adRewarded && "page_ad_customize" == key.adKey) {
                                actionListener?.onItemSelected(7)
                                clearAdState(selectedWatermark)
                            }
                        }

                        override fun onAdReward(key: IMediationConfig, ad: Any?) {
                            super.onAdReward(key, ad)
                            if ("page_ad_customize" == key.adKey) {
                                adRewarded = true
                            }
                        }
                    }, context as FragmentActivity)
                } else {
                    // If the ad page could not be shown, the selection goes through at once and
                    // the entity's ad state is cleared.
                    actionListener?.onItemSelected(7)
                    clearAdState(selectedWatermark)
                }
                // Another ad is requested after every attempt, whether or not the current one was
                // shown.
                requestAdAsync("page_ad_customize", "watermark_save1")
            }
        } else {
            actionListener?.onItemSelected(7)
        }
        // The save runs right away, before any ad has finished, for every confirm.
        WatermarkRepository.INSTANCE.saveCustomWatermarks(context, adapterWatermark.items)
    }

    private fun setAdEnable(enabled: Boolean) {
        adEnabled = enabled
        findViewById<ImageView>(R.id.imageVideoAd).setVisible(adEnabled)
    }

    private fun setGroupSelect(index: Int) {
        // Re-selecting the current group is ignored; otherwise the old and new label rows are both
        // rebound so that only the new one is colored as selected.
        if (groupIndex == index) return
        val oldIndex = groupIndex
        groupIndex = index
        groupAdapter.notifyItemChanged(oldIndex)
        groupAdapter.notifyItemChanged(groupIndex)
    }

    fun getAdStateOf(entity: WatermarkEntity?, defaultValue: Boolean): Boolean {
        // A null entity always gives false, whatever default is passed.
        if (entity == null) return false
        val entityName = entity.name
        return adStateMap[entityName] ?: defaultValue
    }

    fun applySelectedWatermark(entity: WatermarkEntity) {
        // The listener is told before the selection fields change, so a callback into this view
        // still sees the old selection.
        actionListener?.onWatermarkApplied(entity)
        previousWatermark = selectedWatermark
        selectedWatermark = entity
        adapterWatermark.notifyDataSetChanged()
    }

    fun scrollToEntity(entity: WatermarkEntity?) {
        // indexOf gives -1 for an entity not in the list, and that value is passed on to the
        // helper unchanged.
        val index = if (entity == null) 0 else adapterWatermark.items.indexOf(entity)
        groupSelector?.smoothScrollToPosition(index)
    }

    fun initView() {
        setupGroupList()
        setupWatermarkList()
        val group = findViewById<RecyclerView>(R.id.rvWaterMark)
        // toPosition maps a list index to a group and toIndex maps a group to its first list
        // index; the trailing lambda forwards a group position to setGroupSelect.
        val selector = RecyclerSyncHelper(group, object : IndexMapper {
            override fun toPosition(i: Int): Int {
                // For example, index 5 holding a category 1 item maps to group 1; an index outside
                // the list maps to group 0.
                if (i in 0..adapterWatermark.items.lastIndex) {
                    return adapterWatermark.items[i].category
                }
                return 0
            }

            override fun toIndex(i: Int): Int {
                // Sums the counts of all categories below i; with 4 items in category 0 and 3 in
                // category 1, toIndex(2) walks cIndex 1 and 2, adding 4 then 3, and returns 7.
                var startIndex = 0
                if (i > 0) {
                    var cIndex = 0
                    while (cIndex++ < i) {
                        startIndex += sparseArrayGroupItemCount[cIndex - 1]
                    }
                }
                return startIndex
            }

        }) { setGroupSelect(it) }
        // initView runs on every emitted list, so each run builds and attaches a new helper and
        // replaces groupSelector.
        selector.attach()
        groupSelector = selector
    }

    fun setupGroupList() {
        groupAdapter.setItems(listGroup)
        findViewById<RecyclerView>(R.id.rvGroup).adapter = groupAdapter
        findViewById<RecyclerView>(R.id.rvGroup).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setupWatermarkList() {
        // Before data arrives the list is null, so only the layout manager and adapter are set up.
        watermarkList?.let {
            adapterWatermark.setItems(it)
        }
        findViewById<RecyclerView>(R.id.rvWaterMark).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvWaterMark).adapter = adapterWatermark
    }

    fun clearAdState(entity: WatermarkEntity?) {
        entity?.let {
            // After this, getAdStateOf returns false for this name regardless of the default.
            adStateMap[it.name] = false
        }
        setAdEnable(false)
    }

    override fun onEditWatermark(entity: WatermarkEntity?) {
        entity?.let {
            // Only category 0 (image) and category 2 (text) entries can be edited; any other
            // category is left unchanged.
            when (entity.category) {
                0 -> {
                    val act = actionListener
                    // Editing needs the action listener to also implement ImagePicker; otherwise
                    // the call does nothing.
                    if (act is ImagePicker) {
                        act.pickPhoto { info ->
                            info?.let {
                                val filePath = it.path
                                // The bitmap is loaded before path and name are updated. The
                                // replaced bitmap is recycled once the new one is set.
                                val oldBitmap = entity.bitmap
                                // With a null path the bitmap is kept, so oldBitmap is still the
                                // same object and is not recycled.
                                filePath?.let { entity.bitmap = loadBitmap(it) }
                                entity.path = filePath
                                entity.name = UtilsFile.getName(entity.path)
                                if (oldBitmap !== entity.bitmap) BitmapUtils.recycleBitmap(oldBitmap)
                                adapterWatermark.notifyDataSetChanged()
                                applySelectedWatermark(entity)
                            }
                        }
                    }
                }
                2 -> {
                    // The text editor opens only when the view's context is a ComponentActivity.
                    if (context is ComponentActivity) {
                        val activity = context as ComponentActivity
                        // The editor starts from the current name in white, with color choice
                        // turned off.
                        val param = TextInfo(entity.name, Color.WHITE, false)
                        param.setColorEnable(false)
                        val act = actionListener
                        if (act is ImagePicker) {
                            act.pickImage(param) { info ->
                                info?.let {
                                    // A null text falls back to the fixed default name, and the
                                    // entity is then re-rendered with its new text.
                                    entity.name = it.text ?: "你的名字"
                                    adapterWatermark.notifyDataSetChanged()
                                    createAndPreviewWatermark(entity)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun updateWatermark(entity: WatermarkEntity?) {
        // Updating only scrolls the list; a null entity scrolls to position 0.
        scrollToEntity(entity)
    }

    override fun setActionListener(listener: WatermarkActionListener) {
        actionListener = listener
    }

    fun createAndPreviewWatermark(entity: WatermarkEntity) {
        // Without an action listener or creator view, nothing is rendered and the item stays
        // unselected.
        actionListener?.creatorView?.let {
            // The callback is registered before the template is set, so a bitmap reported while
            // the template is set still reaches this entity and selects it.
            it.setCallback { entity.bitmap = it; applySelectedWatermark(entity) }
            it.setTemplate(entity.viewType, entity.name)
        }
    }

    fun loadBitmap(file: String): Bitmap? =
        BitmapUtils.decodeBitmap(file, THUMB_SIZE, THUMB_SIZE)

    fun initData() {
        // Data loads only when the context is a FragmentActivity; otherwise the lists stay empty.
        when (val activity = context) {
            is FragmentActivity -> {
                // The builder block runs once the observer is active under the activity's
                // lifecycle, and its single emission drives onWatermarkListChanged.
                liveData {
                    val list = arrayListOf<WatermarkEntity>()
                    var startIndex = 0
                    var categoryItems: List<WatermarkEntity>

                    categoryItems =
                        WatermarkRepository.INSTANCE.loadWatermarksByType(activity, 2)
                    categoryItems.forEachIndexed { index, watermark ->
                        watermark.index = startIndex + index
                    }
                    sparseArrayGroupItemCount.put(2, categoryItems.size)
                    list.addAll(categoryItems)

                    startIndex = list.size

                    // 官方定制水印
                    categoryItems =
                        WatermarkRepository.INSTANCE.loadWatermarksByType(activity, 1)
                    categoryItems.forEachIndexed { index, watermark ->
                        watermark.index = startIndex + index
                    }
                    list.addAll(categoryItems)
                    sparseArrayGroupItemCount.put(1, categoryItems.size)

                    startIndex = list.size

                    // 自定义水印
                    categoryItems =
                        WatermarkRepository.INSTANCE.loadWatermarksByType(activity, 0)
                    categoryItems.forEachIndexed { index, watermark ->
                        watermark.index = startIndex + index
                    }
                    list.addAll(categoryItems)
                    sparseArrayGroupItemCount.put(0, categoryItems.size)

                    // Groups are shown in category order 0, 1, 2
                    list.reverse()
                    emit(list)
                }.observe(activity) {
                    onWatermarkListChanged(it)
                }
            }
        }
    }

    /**
     * Shows the group labels and colors the one at the selector's groupIndex; it reads the
     * selector's private state directly.
     */
    private class WatermarkGroupAdapter(
        private val layoutRes: Int,
        private val listener: ItemClickListener<String>?,
        private val selector: MPWaterMarkSelector
    ) : BaseListAdapter<ItemViewHolder, String>() {
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
            // The holder is created by reflection, so ItemViewHolder needs a constructor that
            // takes a single View.
            return ItemViewHolder::class.java.getDeclaredConstructor(View::class.java)
                .newInstance(itemView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
            val text = items[i]
            ((holder.itemView) as TextView).text = text
            // 设置默认的选中状态
            ((holder.itemView) as TextView).setTextColor(
                if (i == selector.groupIndex) {
                    selector.colorTitleSelect
                } else {
                    selector.colorTitleUnSelect
                }
            )
            // 处理按钮的选中和取消选中
            holder.itemView.setOnClickListener {
                // Tapping a label highlights it and scrolls the watermark list to the start of
                // that group.
                selector.setGroupSelect(i)
                selector.groupSelector?.scrollToIndex(i)
            }
            // A non-null listener replaces the sync click handler above, since a view keeps only
            // its last click listener.
            listener?.let {
                holder.itemView.setOnClickListener { view: View ->
                    listener.onItemClick(i, view, items[i])
                }
            }
        }
    }

    fun addWatermark() {
        val act = actionListener
        if (act is ImagePicker) {
            act.pickPhoto { info ->
                info?.let {
                    // A new image watermark is category 0; if the picked file has no name, it uses
                    // "empty.jpg".
                    val entity = WatermarkEntity(
                        0,
                        UtilsFile.getName(it.path) ?: "empty.jpg"
                    )
                    val filePath = it.path
                    filePath?.let { entity.bitmap = loadBitmap(it) }
                    entity.path = filePath
                    // The index is taken from the size of the loaded list, not from the adapter's
                    // current item count.
                    watermarkList?.let { d -> entity.index = d.size }
                    // Category 0 comes first after the reversal in initData, so the new item goes
                    // in at position 0.
                    adapterWatermark.items.add(0, entity)
                    val count = sparseArrayGroupItemCount[0]
                    // Raising the category 0 count keeps toIndex's group start positions correct
                    // after the insert.
                    sparseArrayGroupItemCount.put(0, count + 1)
                    adapterWatermark.notifyItemInserted(0)
                    // A newly added image always needs an ad before confirm reports it.
                    setAdEnable(true)
                    applySelectedWatermark(entity)
                    groupSelector?.smoothScrollToPosition(0)
                }
            }
        }
    }
}
