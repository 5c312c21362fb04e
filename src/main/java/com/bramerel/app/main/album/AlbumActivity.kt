/*
 * Shows a three-page picker of photos, portraits and albums in a ViewPager2 tabbed by a TabLayout,
 * fed by an AlbumService instance that scans only after permissions are granted. The pager adapter
 * builds each page by position. Pages 0 and 2 return empty until permission is granted and no scan
 * is running. Page 1 is filled by observer callbacks that replace photoAdapter's items. Feed ads
 * sit as PhotoAd rows in the photo grid and are refreshed when "view_ad_album" loads, while a
 * half-page ad is shown at creation or when its first request loads during RESUMED. Portrait
 * clipping goes through an activity-result launcher whose callback is swapped in for each request.
 */
package com.bramerel.app.main.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.PhotoAd
import com.bramerel.app.bean.PhotoTitle
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.dialog.SelectGuideDialog
import app.support.AdListener
import app.analytics.PhotoLog
import app.core2.PhotoFactory
import app.core.album.AlbumObserver
import app.core.album.AlbumService
import app.config.AdConfig
import app.ui.pager.ItemClickListener
import app.album.adapter.AlbumListAdapter
import app.album.adapter.PermissionActivity
import app.album.adapter.PortraitInfoCallback
import app.album.adapter.RecyclerViewHolder
import app.ui.clip.ClipHumanBodyContract
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.ItemViewHolder
import app.util5.ViewUtils

class AlbumActivity : PermissionActivity(R.layout.activity_album), AdListener, PortraitInfoCallback {
    /**
     * Read from the intent in onCreate and null when the extra is absent; album clicks fall back
     * to Entry.EDIT, while the photo adapters receive it as is.
     */
    var entry: Entry? = null
        private set
    private var showGuide = false
    private var permissionGranted = false
    /**
     * Loading overlay of the page-1 holder, captured on bind so the scan callback can hide it
     * later.
     */
    private var headerView: View? = null
    /**
     * Both grid fields stay null until page 0 is bound after permission is granted, so every use
     * goes through safe calls.
     */
    private var gridAdapter: PhotoAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Drives the tab titles, the pager's item count and its offscreen limit, so all three must
     * agree with the when branches below.
     */
    val tabCount = 3
    private val photoModel: AlbumService =
        PhotoFactory.getInstance().createInstance(AlbumService::class.java)
    /**
     * Besides the super calls, its only visible action is a toast for a non-empty scan error
     * message.
     */
    private val mlistener: AlbumObserver by lazy {
        object : AlbumObserver {
            override fun onPhotosSelected(portraits: List<Photo>) {
                super.onPhotosSelected(portraits)
            }

            override fun onSelectionCleared() {
                super.onSelectionCleared()
            }

            override fun onScanError(str: String) {
                super.onScanError(str)
                if (!TextUtils.isEmpty(str)) AppUtils.showToast(str, 0)
            }

            override fun onPhotosChanged(portraits: List<Photo>) {
                super.onPhotosChanged(portraits)
            }
        }
    }
    private val firstEnterKey = "first_enter_album"


    val mediationMgr: IMediationMgr = AdManager.getMediationMgr()
    private val adFirstRequestKey = "ad_first_request"
    /**
     * On each impression the feed slot is requested again and the half-page slot is reloaded with
     * the "impression" tag. A loaded half-page ad is shown only if the loaded value equals
     * adFirstRequestKey, the string showPageAd passes with its request, and the activity is
     * RESUMED.
     */
    private val adListener = object : SimpleMediationMgrListener() {
        override fun onAdImpression(config: IMediationConfig, ad: Any?) {
            if ("view_ad_album" == config.adKey) requestViewAd()
            else if ("page_ad_album_half" == config.adKey) AdManager.getMediationMgr().requestAdAsync("page_ad_album_half", "impression")
        }
        override fun onAdLoaded(config: IMediationConfig, ad: Any?) {
            if ("view_ad_album" == config.adKey) onViewAdLoaded()
            else if ("page_ad_album_half" == config.adKey
                && ad == adFirstRequestKey
                && lifecycle.currentState == Lifecycle.State.RESUMED
            ) AdManager.getMediationMgr().showAdPage(this@AlbumActivity, "page_ad_album_half", "album")
        }
    }
    /**
     * Replaced by each fetchPortrait call, so the launcher result always goes to the most recent
     * caller's callback.
     */
    private var callClipPhotoResult: (PortraitInfo) -> Unit = { }
    /**
     * Lets a drag log a slide only when it starts from idle, so one gesture logs at most once.
     */
    var scrollIdle = true
    /**
     * Assigned in onCreate; calling fetchPortrait before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entry = intent.getSerializableExtra(PhotoConst.KEY_ENTRY) as Entry?
        intent.getBooleanExtra(PhotoConst.KEY_AUTO_LOAD, true)
        showGuide = intent.getBooleanExtra(PhotoConst.KEY_SHOW_GUIDE, false)
        // Registers the toast observer with this activity as owner, before any scan can start.
        photoModel.addListener(this, mlistener)
        if ((PhotoFactory.getInstance().createInstance(AdConfig::class.java) as AdConfig).shouldShowAlbumAd()) showPageAd()
        initView()
        // Pages 0 and 2 bound before the grant return early. After onPermissionsGranted starts the
        // scan, only its onSelectionCleared callback rebinds the pager.
        requestPermissions(false) { if (it) onPermissionsGranted() }
        // Registered during onCreate, which the activity-result API requires before the activity
        // is started.
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) {
            callClipPhotoResult(it)
        }
        // Copies the current showFrom into clickFrom before the show event is logged.
        PhotoLog.clickFrom = PhotoLog.showFrom
        PhotoLog.logShow()
        UtilsLog.log("picture", "show", null)
    }

    fun initView() {
        findViewById<ImageView>(R.id.imageBack).setOnClickListener { finish() }
        val dcim = Environment.DIRECTORY_DCIM
        val titles = Array(tabCount) {
            when (it) {
                0 -> getString(R.string.photo)
                1 -> getString(R.string.portrait)
                2 -> getString(R.string.album)
                else -> ""
            }
        }
        findViewById<ViewPager2>(R.id.viewPager).orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // With three pages and a limit of three, every page stays attached once created.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = tabCount
        findViewById<ViewPager2>(R.id.viewPager).adapter = pagerAdapter
        // The true argument makes the mediator repopulate tabs when the pager adapter's data
        // changes.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager),
            true
        ) { tab, position -> tab.text = titles[position] }.attach()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result counts only if it is OK, carries this request code and has data. It is then
        // forwarded unchanged as this activity's result.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoConst.REQUEST_CODE && data != null) {
            mediationMgr.removeListener(adListener)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared only when the guide is actually shown, so visits without showGuide
        // leave it set for a later guided visit.
        if (UtilsSp.getBoolean(firstEnterKey, true)) {
            if (showGuide) {
                SelectGuideDialog(this).show(true, true)
                UtilsSp.putBoolean(firstEnterKey, false)
            }
        }
    }

    /**
     * Once an ad has shown, both slots are released and the listener is detached, which stops the
     * impression-driven re-requests.
     */
    override fun onAdShown() {
        mediationMgr.releaseAd("view_ad_album")
        mediationMgr.releaseAd("page_ad_album_half")
        mediationMgr.removeListener(adListener)
    }

    override fun requestAd() {
        // The listener is attached before the request so the loaded callback for it is received.
        mediationMgr.addListener(this, adListener)
        requestViewAd()
    }

    private fun requestViewAd() {
        // The ad width is the screen width minus AppUtils.dp2px(30), converted with pxToDp; the
        // trailing 0 is passed as the height argument.
        mediationMgr.requestAdAsync(
            "view_ad_album",
            "album_create",
            UtilsSize.pxToDp(this, UtilsSize.getScreenWidth(this).toFloat() - AppUtils.dp2px(30)),
            0
        )
    }

    // Refreshes the ad slots of the photo grid once the feed ad is loaded
    private fun onViewAdLoaded() {
        val items = gridAdapter?.items ?: return
        // Scans every position and refreshes each PhotoAd slot. It does nothing when the grid was
        // never built.
        for (index in items.indices) {
            if (items[index] is PhotoAd) {
                gridAdapter?.refreshEmptyItem(index)
            }
        }
    }

    fun showPageAd() {
        // Shows the half-page ad at once when it is cached; otherwise it requests it tagged with
        // adFirstRequestKey, and adListener shows it on load.
        if (AdManager.getMediationMgr().isAdLoaded("page_ad_album_half")) {
            AdManager.getMediationMgr().showAdPage(this, "page_ad_album_half", "album")
        } else {
            AdManager.getMediationMgr().requestAdAsync("page_ad_album_half", "album_create", adFirstRequestKey)
        }
    }

    /**
     * True while a scan runs or before permission is granted; page setup returns early then.
     */
    fun shouldSkipLoad(): Boolean = photoModel.isScanning() || !permissionGranted

    private fun addScrollListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> scrollIdle = true
                        // On the first drag after idle, logs the first PhotoAd strictly after the
                        // first visible position. The return exits onScrollStateChanged, so later
                        // ads are not logged. Example: first visible 4, ads at 2 and 9, logs ad
                        // 9's num.
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (scrollIdle) {
                            scrollIdle = false
                            val pos = gridLayoutManager?.findFirstVisibleItemPosition() ?: 0
                            gridAdapter?.items?.forEachIndexed { index, photo ->
                                if (index > pos && photo is PhotoAd) {
                                    PhotoLog.logSlide(photo.num)
                                    return
                                }
                            }
                        }
                        else -> {}
                    }
                }
            },
        )
    }

    private fun setupAlbumList(recyclerView: RecyclerView) {
        if (shouldSkipLoad()) return
        // Albums are laid out in two columns with a dimension-based margin applied on all four
        // sides.
        val layoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        val albums = photoModel.getAlbums()
        val adapter = AlbumListAdapter(albums.toMutableList())
        adapter.setOnItemClickListener(object : ItemClickListener<AlbumItem> {
            override fun onItemClick(position: Int, view: View, data: AlbumItem) {
                // Matches the album name against the localized "newest" string, so only that album
                // opens FolderNewestActivity through previewAlbum. Any other album goes through
                // selectAlbum to FolderPhotosActivity.
                if (getString(R.string.text_newest) == data.name) {
                    val service = PhotoFactory.getInstance().createInstance(AlbumService::class.java)
                    service.previewAlbum(data)
                    FolderNewestActivity.launch(this@AlbumActivity, data, entry ?: Entry.EDIT)
                } else {
                    val service = PhotoFactory.getInstance().createInstance(AlbumService::class.java)
                    service.selectAlbum(data)
                    FolderPhotosActivity.launch(this@AlbumActivity, data, entry ?: Entry.EDIT)
                }
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val margin = recyclerView.resources.getDimensionPixelSize(R.dimen.item_space_2span)
        (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin, margin, margin, margin)
    }

    override fun fetchPortrait(path: String, callback: (PortraitInfo) -> Unit) {
        // Stores the callback before launching, so the contract's result reaches it.
        callClipPhotoResult = callback
        clipPhotoLauncher.launch(path)
    }

    private fun setupPhotoGrid(recyclerView: RecyclerView) {
        if (shouldSkipLoad()) return
        // Three columns; the span lookup reads the same list handed to the adapter, so title rows
        // take the full width.
        gridLayoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        val photos = photoModel.loadPhotos(true)
        gridLayoutManager?.run { spanSizeLookup = PhotoSpanSizeLookup(photos) }
        recyclerView.layoutManager = gridLayoutManager
        gridAdapter = PhotoAdapter(photos)
        gridAdapter?.entry = entry
        gridAdapter?.setOnItemClickListener(object : ItemClickListener<Photo> {
            override fun onItemClick(position: Int, view: View, data: Photo) {
                enterPage(this@AlbumActivity, entry, data)
            }
        })
        recyclerView.adapter = gridAdapter
    }

    fun previewPhoto(data: Photo) {
        enterPage(this, entry, data)
    }

    /**
     * Created empty with the activity and filled only by the observer added in
     * onPermissionsGranted.
     */
    private val photoAdapter = PhotoAdapter(ArrayList()).apply {
        setOnItemClickListener(object : ItemClickListener<Photo> {
            override fun onItemClick(position: Int, view: View, data: Photo) {
                previewPhoto(data)
            }
        })
    }

    private val pagerAdapter = object : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Only page 1 uses RecyclerViewHolder. Its overlay is captured and set from
            // loadingVisible, so a rebind after loading keeps it hidden.
            val recyclerView = if (holder is RecyclerViewHolder) {
                headerView = holder.flLoading
                headerView?.run { ViewUtils.setVisible(this, loadingVisible) }
                holder.recyclerView
            } else holder.itemView as RecyclerView
            when (position) {
                0 -> {
                    setupPhotoGrid(recyclerView)
                    // Each bind of page 0 replaces the scroll listener on its RecyclerView.
                    recyclerView.clearOnScrollListeners()
                    addScrollListener(recyclerView)
                }
                1 -> setupPortraitGrid(recyclerView)
                2 -> setupAlbumList(recyclerView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when (viewType) {
            0 -> ItemViewHolder(RecyclerView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(-1, -1) })
            else -> RecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_page_portrait, parent, false))
        }

        override fun getItemCount(): Int = tabCount

        // Page 1 gets type 1, the inflated portrait layout; the default type 0 for pages 0 and 2
        // creates a plain full-size RecyclerView.
        override fun getItemViewType(position: Int): Int = when (position) {
            1 -> 1
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Starts true and is cleared on the first selection callback, so later binds of page 1 keep
     * the overlay hidden.
     */
    var loadingVisible = true
    override fun onPermissionsGranted() {
        // Set before the scan starts, so shouldSkipLoad passes once the scan ends and the pager
        // rebinds.
        permissionGranted = true
        photoModel.addListener(this, object : AlbumObserver {
            override fun onPhotosSelected(portraits: List<Photo>) {
                super.onPhotosSelected(portraits)
                loadingVisible = false
                // Replaces the portrait list in place; the span lookup reads these items live, so
                // titles stay aligned.
                photoAdapter.run {
                    items.clear()
                    items.addAll(portraits)
                    notifyDataSetChanged()
                }
                headerView?.run { ViewUtils.setVisible(this, false) }
            }

            override fun onSelectionCleared() {
                // Rebinding the pager rebuilds the photo grid and album list from the model.
                pagerAdapter.notifyDataSetChanged()
            }

            override fun onScanError(str: String) {
                super.onScanError(str)
            }

            override fun onPhotosChanged(portraits: List<Photo>) {
                super.onPhotosChanged(portraits)
                photoAdapter.run {
                    items.clear()
                    items.addAll(portraits)
                    notifyDataSetChanged()
                }
            }
        })
        photoModel.startScanAlbum(false)
    }

    private fun setupPortraitGrid(recyclerView: RecyclerView) {
        // No shouldSkipLoad check here. The page binds the shared adapter, which the observer
        // fills later.
        photoAdapter.entry = entry
        val layoutManager = GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false)
        // Looks up photoAdapter.items at call time, so spans follow each replacement of the list.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = when (photoAdapter.items[position]) {
                is PhotoTitle -> 3
                else -> 1
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = photoAdapter
    }

    override fun finish() {
        // Every finish path, including the forwarded result, cancels any running scan first.
        photoModel.cancelScan()
        super.finish()
    }

    // Title rows span the whole grid width
    private class PhotoSpanSizeLookup(private val photos: List<Photo>) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position indexes the list given to the grid adapter; 3 equals the grid's column count.
         */
        override fun getSpanSize(position: Int): Int = when (photos[position]) {
            is PhotoTitle -> 3
            else -> 1
        }
    }

    companion object : PhotoConst() {
        /**
         * SINGLE_SELECT starts for a result so the caller receives the forwarded selection; other
         * entries start normally. KEY_SHOW_GUIDE is not set, so showGuide reads false.
         */
        fun launch(activity: Activity, entry: Entry, autoLoad: Boolean) {
            val intent = Intent(activity, AlbumActivity::class.java)
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            intent.putExtra(PhotoConst.KEY_AUTO_LOAD, autoLoad)
            if (entry == Entry.SINGLE_SELECT) {
                activity.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * Same as launch, but also passes the guide flag read into showGuide in onCreate.
         */
        fun launchWithGuide(activity: Activity, entry: Entry, autoLoad: Boolean, showGuide: Boolean) {
            val intent = Intent(activity, AlbumActivity::class.java)
            intent.putExtra(PhotoConst.KEY_ENTRY, entry)
            intent.putExtra(PhotoConst.KEY_AUTO_LOAD, autoLoad)
            intent.putExtra(PhotoConst.KEY_SHOW_GUIDE, showGuide)
            if (entry == Entry.SINGLE_SELECT) {
                activity.startActivityForResult(intent, PhotoConst.REQUEST_CODE)
            } else {
                activity.startActivity(intent)
            }
        }
    }

}
