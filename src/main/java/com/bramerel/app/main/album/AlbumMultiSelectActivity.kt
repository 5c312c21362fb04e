/*
 * Hosts a tabbed, multi-album photo picker with a running preview strip of the chosen photos and a
 * half-page ad. Once storage permission is granted, the album service scans the device and
 * initView builds one ViewPager2 page per album, each a three-column grid. Every tap or preview
 * removal goes through onPhotoSelectChanged, which keeps mapPhotoSelect, the grid item's checked
 * state, the counter and the bottom strip in step. onCreate must set up the map, the adapter array
 * and the preview adapter before the permission callback can reach initView.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.core.`in`.IMediationMgr

import com.google.android.material.tabs.TabLayoutMediator
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R

import app.support.AdListener
import app.core2.PhotoFactory
import app.core.album.AlbumObserver
import app.core.album.AlbumService
import app.config.AdConfig
import app.analytics.PhotoLog
import app.ui.pager.BaseListAdapter
import app.ui.pager.ItemClickListener
import app.album.adapter.CancelableImageViewHolder
import app.album.adapter.PermissionActivity
import app.album.adapter.SelectImageAdapter
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import app.util5.ViewUtils
import base.widget.list.ListCallback

class AlbumMultiSelectActivity : PermissionActivity(R.layout.activity_album_multi_select), AdListener {

    companion object : PhotoConst() {
        /**
         * Starting an activity from a non-Activity context, such as an application or service,
         * requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
         */
        fun launch(context: Context) {
            val intent = Intent(context, AlbumMultiSelectActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Keys keep insertion order, so the preview strip lists photos in the order they were picked.
     * Each value is the pager index of the album the photo was picked from, so a removal from the
     * strip can find that album's grid adapter.
     */
    private lateinit var mapPhotoSelect: LinkedHashMap<Photo, Int>
    /**
     * Keyed by pager position; setupAlbumGrid replaces the entry each time a page is bound.
     */
    lateinit var imageAdapterList: SparseArray<SelectImageAdapter>
    lateinit var bottomPreviewAdapter: BottomPreviewAdapter
    private val albumPresenter = PhotoFactory.getInstance().createInstance(AlbumService::class.java)
    private val mediationMgr: IMediationMgr = AdManager.getMediationMgr()
    /**
     * Passed as the extra info of the first request, so the listener can tell that load apart from
     * later reloads.
     */
    private val adFirstRequestKey = "ad_first_request"

    /**
     * Shows the ad only when the first request's load completes while the screen is resumed; after
     * each impression it starts loading another ad.
     */
    private val mediationListener = object : SimpleMediationMgrListener() {
        override fun onAdLoaded(config: IMediationConfig, extInfo: Any?) {
            if ("page_ad_album_half" == config.adKey) {
                if (adFirstRequestKey == extInfo) {
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                        AdManager.getMediationMgr().showAdPage(this@AlbumMultiSelectActivity, "page_ad_album_half", "album")
                    }
                }
            }
        }

        override fun onAdImpression(config: IMediationConfig, extInfo: Any?) {
            if ("page_ad_album_half" == config.adKey) {
                AdManager.getMediationMgr().requestAdAsync("page_ad_album_half", "impression")
            }
        }
    }

    /**
     * Null when the caller passed no list; initView and setupViews then skip restoring a prior
     * selection.
     */
    private val selectedPhotos by lazy {
        intent.getParcelableArrayListExtra<Photo>(PhotoConst.KEY_PHOTO_LIST)
    }

    private val maxSize by lazy {
        // Caps how many photos can be selected at once.
        intent.getIntExtra(PhotoConst.KEY_SELECT_SIZE, 9)
    }

    private val maxPicSize by lazy {
        // Passed to the album scan; the Long.MAX_VALUE default sets no size limit.
        intent.getLongExtra(PhotoConst.KEY_PIC_SIZE, Long.MAX_VALUE)
    }

    private val entry by lazy {
        // May be null; getEntryOrDefault falls back to Entry.PUZZLE.
        intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
    }

    override fun onPermissionsGranted() {
        // The observer is registered before the scan starts, and initView rebuilds the pages
        // whenever onSelectionCleared fires.
        albumPresenter.addListener(this, object : AlbumObserver {
            override fun onSelectionCleared() {
                initView()
            }
        })
        albumPresenter.startScanAlbum(false, maxPicSize)
    }

    private fun initView() {
        val textNewest = getString(R.string.text_newest)
        val albums = mutableListOf<AlbumItem>()

        albumPresenter.getAlbums().forEach {
            // Drops the album whose name matches the text_newest string, so no tab is made for it.
            if (textNewest != it.name) {
                albums += it
            }
        }

        // Restores a prior selection by marking matching photos and recording their album index.
        // If the same photo is in albums 0 and 2, the later pass wins and the map stores 2.
        selectedPhotos?.let { selList ->
            albums.forEachIndexed { index, album ->
                album.photos?.forEach {
                    if (selList.contains(it)) {
                        it.selected = true
                        mapPhotoSelect[it] = index
                    }
                }
            }
        } ?: run {
            // With no prior selection, every photo starts unchecked, including state left over
            // from an earlier pass.
            albums.forEach {
                it.photos?.forEach {
                    it.selected = false
                }
            }
        }

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The adapter must be set before attach, because TabLayoutMediator.attach fails on a
        // ViewPager2 that has no adapter.
        viewPager.adapter = createAlbumAdapter(albums.toList())
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            tab.text = albums[position].name
        }.attach()
    }

    private fun createAlbumAdapter(albums: List<AlbumItem>) =
        object : BaseListAdapter<ItemViewHolder, AlbumItem>(albums) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                // Each page is a bare RecyclerView, and ViewPager2 requires its pages to use
                // MATCH_PARENT in both directions.
                val recyclerView = RecyclerView(parent.context)
                recyclerView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
                return ItemViewHolder(recyclerView)
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val frameLayout = holder.itemView as RecyclerView
                ViewUtils.setupRecyclerView(frameLayout)
                // Every bind builds a new grid adapter for that page, so imageAdapterList always
                // holds the adapter that is on screen.
                setupAlbumGrid(position, frameLayout, items[position])
            }
        }

    private fun setupAlbumGrid(position: Int, view: RecyclerView, album: AlbumItem) {
        val layoutManager = GridLayoutManager(view.context, 3, RecyclerView.VERTICAL, false)
        val list = album.photos
        val adapter = SelectImageAdapter(list)

        adapter.setOnItemClickListener(object : ItemClickListener<Photo> {
            // The captured position is the album's pager index, and each tap flips the photo's
            // current selected flag.
            override fun onItemClick(itemPos: Int, clickView: View, item: Photo) {
                onPhotoSelectChanged(item, !item.selected, position)
            }

        })
        view.layoutManager = layoutManager
        view.adapter = adapter
        imageAdapterList.put(position, adapter)
    }

    private fun onPhotoSelectChanged(photo: Photo, selected: Boolean, index: Int) {
        // Only new selections are capped, and removals always go through. With maxSize 9 and nine
        // photos chosen, tapping a tenth shows the toast and changes nothing.
        if (selected && mapPhotoSelect.size >= maxSize) {
            AppUtils.showToast(R.string.limit_count_tip, 0)
            return
        }

        // No grid exists for an unknown album index (-1) or before the albums are shown
        val imageAdapter: SelectImageAdapter? = imageAdapterList[index]
        if (imageAdapter != null) {
            val list = imageAdapter.items
            // The lookup relies on Photo equality; a photo not in this grid leaves the grid
            // unchanged.
            val itemPos = list.indexOf(photo)
            if (itemPos != -1) {
                list[itemPos].selected = selected
                imageAdapter.notifyItemChanged(itemPos)
            }
        }

        // The map is updated even when no grid adapter was found, so removing a photo from the
        // strip still works.
        if (selected) {
            mapPhotoSelect[photo] = index
        } else {
            mapPhotoSelect.remove(photo)
            albumPresenter.getAlbums().forEach { album -> album.photos?.forEach { if (it == photo) it.selected = false } }
        }

        // This is a live view of the map's keys, in selection order; the bar stays hidden while it
        // is empty.
        val selectedPhotos = mapPhotoSelect.keys
        findViewById<TextView>(R.id.tvSelectCount).text = selectedPhotos.size.toString()
        findViewById<LinearLayout>(R.id.blockSelect).run {
            if (selectedPhotos.size == 0) {
                ViewUtils.hide(this)
            } else {
                ViewUtils.show(this)
            }
        }
        val list2 = selectedPhotos.toList()

        // The strip's list is replaced outright and fully redrawn on each change.
        bottomPreviewAdapter.items.run {
            clear()
            addAll(list2)
        }
        bottomPreviewAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up first, because setupViews, the permission callback and the ad callbacks all use
        // these.
        mapPhotoSelect = linkedMapOf()
        imageAdapterList = SparseArray()
        if (PhotoFactory.getInstance().createInstance(AdConfig::class.java).shouldShowAlbumAd()) {
            showOrRequestAd()
        }

        findViewById<RecyclerView>(R.id.rvSelect).apply {
            ViewUtils.setupRecyclerView(this)
        }

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            onBackClick(it)
        }

        findViewById<TextView>(R.id.textTitle).setText(R.string.photo)

        setupViews()
        // setupViews has already created bottomPreviewAdapter, so onPhotoSelectChanged can use it
        // once the scan fills the pages.
        requestPermissions(false) {
            if (it) {
                onPermissionsGranted()
            }
        }

        PhotoLog.setClickFrom(PhotoLog.getShowFrom())
        PhotoLog.logShow()
    }

    /**
     * Releasing the ad and removing the listener keeps later loads from showing the page again.
     */
    override fun onAdShown() {
        //处理广告的释放释放和消耗
        mediationMgr.releaseAd("page_ad_album_half")
        mediationMgr.removeListener(mediationListener)
    }

    /**
     * The listener must be registered before a load completes, or the first load's result is
     * missed.
     */
    override fun requestAd() {
        mediationMgr.addListener(this, mediationListener)
    }

    //检查广告的加载状态，未加载则立即加载
    private fun showOrRequestAd() {
        // A preloaded ad is shown at once; otherwise the request is tagged with adFirstRequestKey
        // so the listener shows it when it arrives.
        if (AdManager.getMediationMgr().isAdLoaded("page_ad_album_half")) {
            AdManager.getMediationMgr().showAdPage(this, "page_ad_album_half", "album")
        } else {
            AdManager.getMediationMgr().requestAdAsync(
                "page_ad_album_half",
                "album_create",
                adFirstRequestKey
            )
        }
    }

    private fun onStartClick(view: View?) {
        PhotoLog.logClick("image")
        // Passes the strip's photos in selection order to enterPage as varargs.
        enterPage(this, getEntryOrDefault(), *bottomPreviewAdapter.items.toTypedArray())
    }

    private fun getEntryOrDefault(): Entry {
        return entry ?: Entry.PUZZLE
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.textStart).setOnClickListener {
            onStartClick(it)
        }

        bottomPreviewAdapter = BottomPreviewAdapter()
        findViewById<RecyclerView>(R.id.rvSelect).apply {
            layoutManager = LinearLayoutManager(this@AlbumMultiSelectActivity, RecyclerView.HORIZONTAL, false)
            adapter = bottomPreviewAdapter
        }

        selectedPhotos?.let {
            // Shows a prior selection in the strip straight away, before the scan finishes;
            // initView later fills in each photo's album index in mapPhotoSelect.
            it.forEach { photo -> mapPhotoSelect[photo] = -1 }
            bottomPreviewAdapter.setData(it.toList())
            ViewUtils.show(findViewById<LinearLayout>(R.id.blockSelect))
            findViewById<TextView>(R.id.tvSelectCount).text = it.size.toString()
        }
        // The tip string is formatted with the selection cap.
        findViewById<TextView>(R.id.text_tip).text = resources.getString(R.string.multi_album_select_tip, maxSize)
    }

    /**
     * Declared inner so that binding and removal can reach mapPhotoSelect and
     * onPhotoSelectChanged.
     */
    inner class BottomPreviewAdapter : BaseListAdapter<CancelableImageViewHolder, Photo>(ArrayList(), object : ListCallback<Photo>() {}) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelableImageViewHolder {
            return CancelableImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_select_image_preview, parent, false))
        }

        override fun onBindViewHolder(holder: CancelableImageViewHolder, position: Int) {
            items[position].let { item ->
                ViewUtils.setCornerRadius(holder.imageContent, 5)
                ImageLoader.INSTANCE.loadUri(holder.imageContent, item.uri)
                // The click listener is set again on each bind, so a recycled holder removes the
                // photo it now shows.
                holder.imageCancel.setOnClickListener {
                    onPreviewRemoveClick(item, it)
                }
            }
        }

        private fun onPreviewRemoveClick(item: Photo, it: View?) {
            // Uses the album index stored at selection time. A missing entry maps to -1, which has
            // no grid, so only the map, counter and strip change.
            onPhotoSelectChanged(item, false, mapPhotoSelect[item] ?: -1)
        }
    }
}
