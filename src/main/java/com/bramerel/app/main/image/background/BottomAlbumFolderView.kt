/*
 * Album picker panel that waits until its window is visible, asks for storage permissions after a
 * short delay, and then builds one swipeable photo grid per album. Visibility events go through
 * scheduleLazyInit to requestStoragePermissions. On grant, an AlbumObserver calls setupAlbumTabs,
 * which fills a ViewPager2 linked to a TabLayout. The initialized and initPending flags, together
 * with the last window visibility, stop this sequence from starting twice or running again after
 * it finishes.
 */
package com.bramerel.app.main.image.background

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core2.PhotoFactory
import app.core.album.AlbumObserver
import app.core.album.AlbumService
import app.ui.util.ResourceExt.getColor
import app.ui.pager.BaseListAdapter
import app.util5.ItemViewHolder
import cm.lib.utils.dp2px
import app.ui.util.setCanTouchEvent
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.UtilsSize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.view.BgItemView
import com.bramerel.app.view.StateTextView
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 这是一个自定义 Android 视图，以网格结构显示相册和照片，提供从相册中选择照片的用户界面。该组件使用 ViewPager2 和 TabLayout 来实现分页和相册选择。
 * 检测视图窗口何时可见，以在适当时触发延迟数据加载。
 * **功能：**
 * - 显示带有标签的相册，允许用户在不同相册之间滑动。
 * - 显示相册中的照片。
 * - 处理访问设备媒体的权限请求。
 * **关键组件：**
 * - `ViewPager2` 和 `TabLayout` 用于浏览相册。
 * - `RecyclerView` 以网格格式显示照片。
 * - `Adapter` 用于相册和照片列表，用于管理项目创建和数据绑定。
 * **用户界面更新：**
 * - 显示和隐藏加载指示器。
 * ** 回调接口：**
 * - `onImageLoaded`：当用户选择照片时调用，提供照片路径。
 */
class BottomAlbumFolderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Receives the tapped photo's path, and the grid adapter always passes false as the flag.
     * While this is null, a tap only moves the selection highlight.
     */
    var onImageLoaded: ((path: String, isTemporary: Boolean) -> Unit)? = null

    private val albumManager: AlbumService =
        PhotoFactory.getInstance().createInstance(AlbumService::class.java)
    /**
     * Holds the last value from onWindowVisibilityChanged. It is -1 until the first event, so
     * every VISIBLE check fails before then.
     */
    private var windowVisibility: Int = -1
    /**
     * Set at the end of setupAlbumTabs, and once it is true, visibility changes no longer start
     * loading.
     */
    private var initialized = false
    /**
     * True while a delayed request or scan is outstanding. It is cleared on denial, or when the
     * window is hidden before the delay ends, so the next visible event can retry.
     */
    private var initPending = false

    init {
        inflate(context, R.layout.fragment_bg_group_album, this)

        val screenWidth = UtilsSize.getScreenWidth(context) - dp2px(11 + 11)
        val screenHeight = UtilsSize.getScreenHeight(context)
    }

    /**
     * Does nothing unless the window is visible and the context is an AppCompatActivity. On grant,
     * it registers the observer whose onSelectionCleared builds the tabs before it starts the
     * scan, and initPending stays true meanwhile.
     */
    private fun requestStoragePermissions() {
        val context = context
        if (windowVisibility == View.VISIBLE && context is AppCompatActivity) {
            UtilsPermissions.requestPermission(
                context,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), { granted, grantedPermissions, deniedPermissions ->
                    if (granted) {
                        albumManager.addLifecycleListener(object : AlbumObserver {
                            override fun onSelectionCleared() {
                                setupAlbumTabs()
                            }
                        }, context)
                        albumManager.startScanAlbum(false)
                    } else {
                        initPending = false
                    }
                }
            )
        }
    }


    private class BgItemViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val bgItemView: BgItemView = itemView.findViewById(R.id.bg_item_view)
        val rootLayout: FrameLayout = itemView.findViewById(R.id.fl_root)
    }

    /**
     * Grid adapter for one album's photos. Every pager bind creates a new instance, so the
     * highlighted selection is lost when a page is rebound.
     */
    private inner class AlbumPhotoAdapter(
        datas: List<Photo>
    ) : BaseListAdapter<ItemViewHolder, Photo>(datas) {

        private var selectedPosition: Int = -1
        private var itemSize: Int = 1

        init {
            // Square cell size for four columns, matching the grid span. For example, a 1080 px
            // screen at density 3 gives (1080 - 66) / 4 = 253 px, rounded down.
            itemSize = (UtilsSize.getScreenWidth(context) - dp2px(22)) / 4
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return BgItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bg_item_list, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = getDatas()[position]
            (holder as BgItemViewHolder).bgItemView.bindPhoto(item, 5)
            holder.bgItemView.isSelected = position == selectedPosition
            holder.rootLayout.layoutParams.width = itemSize
            holder.rootLayout.layoutParams.height = itemSize
            // The listener captures the position at bind time. After reporting the path, it
            // records that position and redraws the whole list so that only the tapped cell stays
            // selected.
            holder.itemView.setOnClickListener {
                onImageLoaded?.invoke(item.path, false)
                selectedPosition = position
                notifyDataSetChanged()
            }
        }

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        windowVisibility = visibility
        // Until setupAlbumTabs sets initialized, a visible-window event launches a delayed
        // permission request unless one is already in flight.
        if (!initialized && !initPending) {
            scheduleLazyInit()
        }
    }

    /**
     * Shows the progress bar, and after 500 ms in the activity's lifecycleScope it requests
     * permissions only if the window is still visible. Otherwise it clears initPending. A context
     * that is not an activity leaves the bar showing and nothing pending.
     */
    private fun scheduleLazyInit() {
        if (windowVisibility == View.VISIBLE) {
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
            val context = context
            if (context is AppCompatActivity) {
                initPending = true
                context.lifecycleScope.launch {
                    delay(500)
                    if (windowVisibility == View.VISIBLE) requestStoragePermissions() else initPending = false
                }
            }
        }
    }


    /**
     * Swaps any album named Camera into index 0 in place, so the list must be mutable and the
     * order of the other albums is not kept: [A, B, Camera] becomes [Camera, B, A]. If there are
     * several matches, the last one ends up first.
     */
    private fun moveCameraAlbumFirst(photoList: List<AlbumItem>?) {
        if (photoList.isNullOrEmpty()) {
            return
        }
        photoList.indices.forEach {
            val item = photoList[it]
            if (item.name == "Camera") {
                Collections.swap(photoList, it, 0)
            }
        }
    }

    /**
     * Called from the observer's onSelectionCleared. It hides the progress bar, drops the album
     * whose name equals text_newest, moves Camera first, binds the pager and tabs, and then marks
     * the view initialized.
     */
    private fun setupAlbumTabs() {
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        progressBar.visibility = View.GONE
        val mineText = context.getString(R.string.text_newest)
        val photoList = albumManager.getAlbums().filter { o -> mineText != o.name }
        moveCameraAlbumFirst(photoList)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The pager gets a copy while the tab titles read photoList. Both lists are in the same
        // order after moveCameraAlbumFirst, so tab i names page i.
        val list2 = photoList.toList()
        viewPager.adapter = createAlbumPagerAdapter(list2)
        TabLayoutMediator(
            findViewById(R.id.tab_layout),
            viewPager
        ) { tab, position ->
            configureTab(photoList, tab, position)
        }.attach()
        initialized = true
    }

    /**
     * Each page is inflated from layout_album_list and cast to RecyclerView, so that layout's root
     * must be a RecyclerView. Every bind rebuilds the page's grid.
     */
    private fun createAlbumPagerAdapter(albums: List<AlbumItem>): BaseListAdapter<ItemViewHolder, AlbumItem> {
        return object : BaseListAdapter<ItemViewHolder, AlbumItem>(albums) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_album_list, parent, false)
                )
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val contentView = holder.itemView as RecyclerView
                contentView.setCanTouchEvent()
                setupPhotoGrid(position, contentView, getDatas()[position])
            }
        }
    }


    /**
     * Each tab shows a StateTextView with the select and unselect colors. Position indexes albums
     * directly, so albums must be in the same order as the pager data.
     */
    private fun configureTab(
        albums: List<AlbumItem>, tab: TabLayout.Tab, position: Int
    ) {
        val context = context
        tab.customView = if (context != null) {
            StateTextView(
                context, dp2px(12).toFloat(), dp2px(12).toFloat(), getColor(
                    R.color.colorModifySelect, context
                ), getColor(
                    R.color.colorModifyUnSelect, context
                )
            ).apply {
                text = albums[position].name
            }

        }else{
            null
        }

    }

    /**
     * Each call replaces the layout manager and adapter with a new four-column vertical grid of
     * the album's photos.
     */
    private fun setupPhotoGrid(
        position: Int, contentView: RecyclerView, album: AlbumItem
    ) {
        val context = contentView.context
        contentView.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        contentView.adapter = AlbumPhotoAdapter(album.photos)
    }
}
