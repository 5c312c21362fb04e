/*
 * Shows a row of filter-group titles and a horizontal strip of filter thumbnails, and passes the
 * code of a tapped filter to onFilterClickListener. Construction inflates the layout and builds
 * both lists. It then loads filters either for all groups or by downloading group 1 through
 * PhotoSaver. The filters of every group past index 0 are flattened into the filters list after
 * one leading entry, and positions in that list drive the thumbnail adapter, the scroll listener
 * and the title lookups. Title taps, filter taps and scrolling all share selectedGroupIndex, while
 * requesting and needRefreshTitleIndex keep group downloads and scroll-driven title changes from
 * overlapping.
 */
package com.bramerel.app.view.pictake

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.core2.PhotoFactory
import app.save.PhotoSaver
import app.util5.AppUtils
import app.util5.FilterGroupManager
import app.util5.ItemViewHolder
import app.util5.ScreenUtils2
import app.util5.ThemeIcons
import app.util5.ViewUtils
import cm.lib.core.`in`.ICMObj
import cm.lib.utils.UtilsSize
import com.bramerel.app.R
import org.lasque.tusdk.core.seles.tusdk.FilterLocalPackage
import org.lasque.tusdk.core.seles.tusdk.FilterOption

/**
 * The context passed in must be a ComponentActivity, since the init block casts it and would throw
 * otherwise.
 */
class CameraFilterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    val activity: ComponentActivity
    private val filterService: PhotoSaver
    private var filterAdapter: FilterAdapter? = null
    private val filterPackage: FilterLocalPackage
    /**
     * True from the start of requestGroupFilters until its callback runs; while it is set, further
     * group requests are ignored, so at most one download is in flight.
     */
    private var requesting = false
    /**
     * Cleared when scrolling starts a group download, so onScrolled stops moving the title
     * highlight; the download callback sets it back to true.
     */
    var needRefreshTitleIndex = false
    private var titleAdapter: TitleAdapter? = null
    /**
     * Position in filters of the highlighted thumbnail; 0 is the leading entry taken from
     * codes[0].
     */
    private var selectedFilterIndex: Int? = null
    /**
     * Index into filterGroups of the highlighted title; index 0 maps to filter position 0 rather
     * than to any filters from the package.
     */
    private var selectedGroupIndex = 0
    var onFilterClickListener: ((String) -> Unit)? = null
    /**
     * Flat list of filter codes shown by FilterAdapter, rebuilt in place by rebuildFilterList.
     */
    var filters: MutableList<String> = ArrayList()
    var filterGroups = FilterGroupManager.getFilterGroups()

    init {
        activity = context as ComponentActivity
        filterPackage = FilterLocalPackage.shared()
        // The factory result is cast through ICMObj to PhotoSaver; an object of another type makes
        // the cast throw.
        filterService = PhotoFactory.getInstance().createInstance(PhotoSaver::class.java) as ICMObj as PhotoSaver
        // Inflating into this view must come first, as initLists looks up both RecyclerViews by
        // id.
        LayoutInflater.from(context).inflate(R.layout.layout_take_pic_bottom, this)
        initLists()
        // Runs after initLists so the adapters exist when the first rebuild and title selection
        // happen; with them still null, the safe calls would skip those updates.
        initFilters()
        ScreenUtils2.getScreenWidth(context)
        // Highlights the leading entry at start.
        this.selectedFilterIndex = 0
        this.needRefreshTitleIndex = true
    }

    /**
     * Without a downloaded default group it fetches group 1, which also selects that title and
     * scrolls to it; otherwise it loads all filters and flattens them. The first branch needs
     * filterGroups to hold at least two entries.
     */
    private fun requestDefaultFilters() {
        if (!FilterGroupManager.hasDefaultGroup(context)) {
            requestGroupFilters(1)
        } else {
            filterService.asyncAllFilters(activity) { rebuildFilterList() }
        }
    }

    private fun initFilters() {
        requestDefaultFilters()
    }

    private fun initTitleList() {
        val findViewById = findViewById<RecyclerView>(R.id.view_title_recycler)
        findViewById.layoutManager = LinearLayoutManager(findViewById.context, RecyclerView.HORIZONTAL, false)
        val titleAdapter = TitleAdapter()
        this.titleAdapter = titleAdapter
        findViewById.adapter = titleAdapter
    }

    private fun initLists() {
        initFilterList()
        initTitleList()
    }

    private fun initFilterList() {
        val findViewById = findViewById<RecyclerView>(R.id.filter_recycle_view)
        findViewById.layoutManager = LinearLayoutManager(findViewById.context, LinearLayoutManager.HORIZONTAL, false)
        findViewById.setHasFixedSize(true)
        (findViewById.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        val filterAdapter = FilterAdapter()
        this.filterAdapter = filterAdapter
        findViewById.adapter = filterAdapter
        // ScrollListener holds this view so it can read and update its selection state.
        findViewById.addOnScrollListener(ScrollListener(findViewById, this))
    }

    // The filter list stays hidden until the request for the group has answered.
    private fun requestGroupFilters(i: Int) {
        if (requesting) return
        requesting = true
        val findViewById = findViewById<RecyclerView>(R.id.filter_recycle_view)
        ViewUtils.setVisible(findViewById, false)
        // The callback gets true on success. selectTitle sets selectedGroupIndex to i before
        // scrollToGroup reads it, so the strip jumps to the group just fetched.
        filterService.requestFilter(activity, filterGroups[i].filterName) { it ->
            if (it) {
                rebuildFilterList()
                titleAdapter?.selectTitle(i)
                scrollToGroup(selectedGroupIndex)
            }
            // Runs on success and failure alike, so a failed request still frees the guard and
            // shows the previous list again.
            requesting = false
            this.needRefreshTitleIndex = true
            val filterRecycler = findViewById<RecyclerView>(R.id.filter_recycle_view)
            ViewUtils.setVisible(filterRecycler, true)
        }
    }

    /**
     * Example: with three filterGroups, where entries 1 and 2 have filters a1, a2 and b1, the list
     * becomes [codes[0], a1, a2, b1]. A group whose filters come back null adds nothing, which
     * shifts the positions of the groups after it.
     */
    private fun rebuildFilterList() {
        filters.clear()
        // The leading entry comes from the package, not from filterGroups[0], whose filters are
        // never added.
        filters.add(0, filterPackage.codes[0])
        run {
            var i = 1
            val size = this.filterGroups.size
            if (1 < size) {
                while (true) {
                    val i2 = i + 1
                    val filterGroup = filterPackage.getFilterGroup(this.filterGroups[i].filterId)
                    val groupFilters: List<FilterOption>? = filterPackage.getGroupFilters(filterGroup)
                    if (groupFilters != null) {
                        val size = groupFilters.size - 1
                        if (0 <= size) {
                            var i = 0
                            while (true) {
                                val i3 = i + 1
                                val option: FilterOption = groupFilters.get(i)
                                filters.add(option.code)
                                if (i3 > size) {
                                    break
                                }
                                i = i3
                            }
                        }

                    }
                    // This size is the group count from the outer scope; the inner size above only
                    // bounds the filter loop.
                    if (i2 >= size) {
                        break
                    }
                    i = i2
                }
            }
        }
        // A full reset, because any position may have moved.
        filterAdapter?.notifyDataSetChanged()
        return
    }

    /**
     * Maps a title index to a filter position. Group 0 goes to position 0. Any other group is
     * matched by id in filterPackage.groups, and the list scrolls so that the group's first filter
     * sits at the left edge.
     */
    private fun scrollToGroup(i: Int) {
        if (i == 0) {
            val findViewById = findViewById<RecyclerView>(R.id.filter_recycle_view)
            scrollRecycler(findViewById, 0, false)
            return
        } else {
            val groups = filterPackage.groups
            var i2 = -1
            var i3 = 0

            val size = groups.size - 1
            if (0 <= size) {
                while (true) {
                    val i4 = i3 + 1
                    // The last package group with a matching id wins; with no match the method
                    // returns without scrolling.
                    if (groups[i3].groupId.toInt().toLong() == filterGroups[i].filterId) {
                        i2 = i3
                    }
                    if (i4 > size) {
                        break
                    }
                    i3 = i4
                }
            }
            if (i2 < 0) {
                return
            }
            val groupFilters = filterPackage.getGroupFilters(groups[i2])
            var i5 = 0

            val size2 = filters.size - 1
            if (0 <= size2) {
                while (true) {
                    val i6 = i5 + 1
                    val filterOption: String = filters[i5]
                    // Searches filters for the code of the group's first filter; if that code is
                    // absent, for instance because the group was left out of the last rebuild,
                    // nothing scrolls.
                    if (groupFilters[0].code == filterOption) {
                        val findViewById = findViewById<RecyclerView>(R.id.filter_recycle_view)
                        scrollRecycler(findViewById, i5, false)
                        return
                    } else if (i6 > size2) {
                        return
                    } else {
                        i5 = i6
                    }
                }
            }
            return
        }
    }

    // Selects the title of the group that holds the filter at the given position;
    // the first group is not searched.
    private fun refreshTitleSelection(i: Int) {
        var i3 = 1
        val size = filterGroups.size
        // Groups 1 through size-1 are searched, which includes the last group. With a single
        // group the loop does not run and selectedGroupIndex keeps its old value.
        if (1 < size) {
            while (true) {
                val i2 = i3 + 1
                val filterGroup = filterPackage.getFilterGroup(this.filterGroups[i3].filterId)
                if (filterGroup != null) {
                    val groupFilters = filterPackage.getGroupFilters(filterGroup)
                    if (groupFilters != null) {
                        var i4 = 0
                        val size2 = groupFilters.size - 1
                        if (0 <= size2) {
                            while (true) {
                                val i5 = i4 + 1
                                val option = groupFilters.get(i4)
                                if (filters[i] == option.code) {
                                    // A code found in more than one group leaves the last matching
                                    // group selected; with no match the old index stays.
                                    selectedGroupIndex = i3
                                }
                                if (i5 > size2) {
                                    break
                                } else {
                                    i4 = i5
                                }
                            }
                        }
                    }
                }
                if (i2 >= size) {
                    break
                } else {
                    i3 = i2
                }
            }
        }
        // Only rebinds the titles; unlike selectTitle, it does not scroll the title strip.
        titleAdapter?.notifyDataSetChanged()
        return
    }

    /**
     * With z true the item is only brought into view; with z false it is placed at the start edge
     * with zero offset. A null view or a null layout manager makes it return.
     */
    private fun scrollRecycler(recyclerView: RecyclerView?, i: Int, z: Boolean) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager? ?: return
        if (z) {
            layoutManager.scrollToPosition(i)
        } else {
            recyclerView?.scrollToPosition(i)
            layoutManager.scrollToPositionWithOffset(i, 0)
        }
    }

    fun setShowList(bool: Boolean) {
    }

    private inner class TitleAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
            val textView = TextView(viewGroup.context)
            textView.background = this@CameraFilterView.context.getDrawable(R.drawable.ripple_camera_filter_title_click)
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
            val layoutParams = RecyclerView.LayoutParams(-2, -1)
            val dpToPx = UtilsSize.dpToPx(this@CameraFilterView.context, 20.0f)
            layoutParams.setMargins(dpToPx, 0, dpToPx, 0)
            // -1 is white, the same unselected color onBindViewHolder uses.
            textView.setTextColor(-1)
            val dpToPx2 = UtilsSize.dpToPx(viewGroup.context, 8.0f)
            textView.setPadding(0, dpToPx2, 0, dpToPx2)
            textView.layoutParams = layoutParams
            // 17 is Gravity.CENTER.
            textView.gravity = 17
            return ItemViewHolder(textView)
        }

        override fun getItemCount(): Int {
            return filterGroups.size
        }

        override fun onBindViewHolder(itemViewHolder: ItemViewHolder, i: Int) {
            val textView = itemViewHolder.itemView as TextView
            val filterGroupBean = filterGroups[i]
            textView.text = filterGroupBean.filterName
            // The selected title takes the theme color and every other one white; each bind sets
            // one of the two because views are reused.
            if (selectedGroupIndex == i) {
                val themeColor = AppUtils.getColor2(ThemeIcons.INSTANCE.themeColor)
                textView.setTextColor(themeColor)
            } else {
                textView.setTextColor(-1)
            }
            // The tap moves the highlight at once, before any download. The condition reads
            // (downloaded and filters present) or index 0. In that case the strip scrolls to the
            // group; otherwise the group is requested, and the strip scrolls once it loads.
            textView.setOnClickListener {
                this@CameraFilterView.selectedGroupIndex = i
                this@TitleAdapter.notifyDataSetChanged()
                val groupFilters = filterPackage.getGroupFilters(filterPackage.getFilterGroup(filterGroupBean.filterId))
                if (FilterGroupManager.isGroupDownloaded(this@CameraFilterView.context, filterGroupBean.filterId) && groupFilters != null || i == 0) {
                    this@CameraFilterView.scrollToGroup(i)
                } else {
                    this@CameraFilterView.requestGroupFilters(i)
                }
            }
        }

        /**
         * Used by the download callback and by scrolling: it scrolls the title strip just far
         * enough to show i, then moves the highlight there.
         */
        fun selectTitle(i: Int) {
            scrollRecycler(this@CameraFilterView.findViewById<RecyclerView>(R.id.view_title_recycler), i, true)
            this@CameraFilterView.selectedGroupIndex = i
            notifyDataSetChanged()
        }
    }

    private class ScrollListener(private val filterRecycler: RecyclerView, private val owner: CameraFilterView) : RecyclerView.OnScrollListener() {
        // Set while the current scroll was started by a drag.
        private var dragging: Boolean = false

        /**
         * State 1 is SCROLL_STATE_DRAGGING and 0 is SCROLL_STATE_IDLE. dragging becomes true when
         * a drag starts, stays true through the fling that follows, and clears at idle.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
            super.onScrollStateChanged(recyclerView, i)
            if (!this.dragging) {
                this.dragging = i == 1
            }
            if (i == 0) {
                this.dragging = false
            }
            // Any state change while the strip cannot scroll further right asks for the group
            // after the selected one; the requesting guard keeps repeated calls from starting a
            // second download.
            if (!this.filterRecycler.canScrollHorizontally(1)) {
                val i2 = owner.selectedGroupIndex + 1
                if (i2 < this.owner.filterGroups.size) {
                    this.owner.requestGroupFilters(i2)
                    return
                }
                return
            }
        }

        // Keeps the selected title in step with the groups of the visible filters.
        override fun onScrolled(recyclerView: RecyclerView, i: Int, i2: Int) {
            super.onScrolled(recyclerView, i, i2)
            if (!this.dragging) {
                return
            }

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            val findFirstVisibleItemPosition: Int = layoutManager!!.findFirstVisibleItemPosition()
            val findLastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
            // At position 0 the leading entry is visible, so title 0 is picked.
            if (findFirstVisibleItemPosition == 0) {
                owner.titleAdapter?.selectTitle(0)
                return
            }
            val firstFilterCode: String = this.owner.filters.get(findFirstVisibleItemPosition)
            val lastFilterCode = this.owner.filters.get(findLastVisibleItemPosition)
            // The group ids of the first and last visible filters decide which title to move to,
            // depending on the scroll direction.
            val filterWrap = owner.filterPackage.getFilterWrap(firstFilterCode)
            val i3 = filterWrap.option.groupId.toInt()
            val filterWrap2 = owner.filterPackage.getFilterWrap(lastFilterCode)
            val i4 = filterWrap2.option.groupId.toInt()
            val size = owner.filterGroups.size - 1
            if (0 <= size) {
                var i5 = 0
                while (true) {
                    val i6 = i5 + 1
                    val filterGroupBean = owner.filterGroups.get(i5)
                    // A dx below zero means scrolling back toward the start and uses the first
                    // visible filter; a dx above zero uses the last one. Example: with group 2
                    // selected and a forward drag, a last visible filter from group 3 selects
                    // title 3. If group 3 is not downloaded, it is requested instead, and the
                    // title waits for the callback.
                    if (i5 != owner.selectedGroupIndex) {
                        if (filterGroupBean.filterId == i3.toLong() && i < 0) {
                            val i7 = owner.selectedGroupIndex - 1
                            // Group 0 is never requested here, because i7 must be above zero.
                            if (i7 > 0) {
                                if (!FilterGroupManager.isGroupDownloaded(filterRecycler.context, owner.filterGroups.get(i7).filterId)) {
                                    owner.requestGroupFilters(i7)
                                    // Cleared even when the request was ignored because another is
                                    // running; that running request's callback sets it back to
                                    // true.
                                    owner.needRefreshTitleIndex = false
                                }
                            }
                            if (owner.needRefreshTitleIndex) {
                                owner.titleAdapter?.selectTitle(i5)
                            }
                        }
                        if (filterGroupBean.filterId == i4.toLong() && i > 0) {
                            val i8 = owner.selectedGroupIndex + 1
                            if (i8 < owner.filterGroups.size) {
                                if (!FilterGroupManager.isGroupDownloaded(filterRecycler.context, owner.filterGroups.get(i8).filterId)) {
                                    owner.requestGroupFilters(i8)
                                    owner.needRefreshTitleIndex = false
                                }
                            }
                            if (owner.needRefreshTitleIndex) {
                                owner.titleAdapter?.selectTitle(i5)
                            }
                        }
                    }
                    if (i6 > size) {
                        break
                    } else {
                        i5 = i6
                    }
                }
            }

        }
    }

    /**
     * Holds the label, the thumbnail and the frame that shows the selection for one filter item.
     */
    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textView: TextView = itemView.findViewById(R.id.control_recycler_text)
        var imageView: ImageView = itemView.findViewById(R.id.control_recycler_img)
        var frameLayout: FrameLayout = itemView.findViewById(R.id.fl_img)
    }

    private inner class FilterAdapter : RecyclerView.Adapter<FilterViewHolder>() {

        override fun getItemCount(): Int {
            return this@CameraFilterView.filters.size
        }

        override fun onBindViewHolder(filterViewHolder: FilterViewHolder, i: Int) {
            // Cleared first because holders are reused, and an earlier thumbnail would otherwise
            // show until the new one loads.
            ViewUtils.clearImage(filterViewHolder.imageView)

            // Position 0 is the codes[0] entry, drawn as a centered icon on grey with no label;
            // other positions look up their option by code to get the thumbnail and name.
            if (i == 0) {
                ViewUtils.setVisible(filterViewHolder.textView, false)
                filterViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER
                filterViewHolder.imageView.setImageResource(R.drawable.ic_filter_none)
                filterViewHolder.imageView.setBackgroundColor(Color.parseColor("#CCCCCC"))
            } else {
                ViewUtils.setVisible(filterViewHolder.textView, true)
                filterViewHolder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                filterViewHolder.imageView.setBackgroundColor(AppUtils.getColor2(R.color.colorTransparent))
                val filterOption = FilterLocalPackage.shared().option(filters[i])
                FilterLocalPackage.shared().loadFilterThumb(filterViewHolder.imageView, filterOption)
                filterViewHolder.textView.text = filterOption.name
            }

            // Only the item at selectedFilterIndex gets the frame and the selected text state.
            if (this@CameraFilterView.selectedFilterIndex == null || this@CameraFilterView.selectedFilterIndex != i) {
                filterViewHolder.frameLayout.setBackgroundResource(R.color.colorTransparent)
                filterViewHolder.textView.isSelected = false
            } else {
                filterViewHolder.frameLayout.setBackgroundResource(R.drawable.shape_filter_selected)
                filterViewHolder.textView.isSelected = true
            }

            filterViewHolder.itemView.setOnClickListener {
                // Selection and title highlight are updated before the listener receives the code.
                this@CameraFilterView.selectedFilterIndex = i
                this@FilterAdapter.notifyDataSetChanged()
                // Position 0 belongs to no group, so title 0 is highlighted directly, without
                // scrolling the title strip.
                if (i == 0) {
                    this@CameraFilterView.selectedGroupIndex = 0
                    this@CameraFilterView.titleAdapter?.notifyDataSetChanged()
                } else {
                    this@CameraFilterView.refreshTitleSelection(i)
                }
                this@CameraFilterView.onFilterClickListener?.invoke(this@CameraFilterView.filters[i])
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): FilterViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return FilterViewHolder(LayoutInflater.from(this@CameraFilterView.context).inflate(R.layout.item_take_pic_filter, viewGroup, false))
        }
    }
}
