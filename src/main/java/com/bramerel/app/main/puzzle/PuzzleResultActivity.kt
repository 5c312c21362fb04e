/*
 * Shows a finished picture with save and share actions, above a two-column grid of recommended
 * pictures that pages in from HotRecommendViewModel. The intent carries three paths: the
 * watermark-free image previewed in the header, an optional watermarked image, and a starting path
 * that the share actions use until a save replaces it. Saving the watermark-free copy goes through
 * an ad page keyed "page_ad_watermark". The copy runs at once when no ad page is shown, or after a
 * rewarded ad closes. The saved flag hides the header's watermark and save controls, and
 * PuzzleAdapter keeps that header at index 0 ahead of the recommendation items.
 */
package com.bramerel.app.main.puzzle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.support.AdListener
import app.analytics.PictureResultLog
import app.core2.PhotoFactory
import app.core.album.ImageSaver
import app.share.ShareManager
import app.photo.lib.databinding.PuzzleResultBinding
import app.ui.pager.BaseListAdapter
import app.util5.AdManager
import app.util5.BitmapUtils
import app.util5.ImageFileUtils
import app.util5.ImageLoader
import app.util5.ItemViewHolder
import cm.lib.utils.fullSpan
import app.photo.base.util.setPressEffect
import cm.lib.utils.clipCorner
import cm.lib.utils.useMediationMgr
import com.bumptech.glide.Glide
import cm.lib.utils.setVisible
import app.toast.ToastUtils2
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.main.art.MaterialActivity
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.fragments.HotRecommendViewModel
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.picdetail.PicDetailActivity
import com.bramerel.app.main.pictake.PhotoShowActivity
import com.bramerel.app.view.CustomRatioImageView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import kotlin.math.min

/**
 * Serves as the click listener for the back and home icons and as an AdListener for the ad hooks
 * below.
 */
class PuzzleResultActivity : BaseActivity(), View.OnClickListener, AdListener {

    companion object Launcher {

        /**
         * Held in the companion, so it outlives any one screen and is shown by every later
         * instance until replaced; an empty value keeps the layout's own placeholder text.
         */
        private var message: CharSequence = ""

        fun setMessage(msg: CharSequence) {
            message = msg
        }

        /**
         * pathWatermark and path may be null; a null pathWatermark makes the page treat the image
         * as already saved.
         */
        fun start(context: Context, pathImageWithNoWatermark: String, pathWatermark: String?, path: String?) {
            context.startActivity(
                Intent(context, PuzzleResultActivity::class.java)
                    .putExtra("path_no_watermark", pathImageWithNoWatermark)
                    .putExtra("path_watermark", pathWatermark)
                    .putExtra("key_path", path)
            )
            // The logged source is chosen by the caller's type; any other context starts the page
            // without a show log.
            when (context) {
                is EditImageActivity -> PictureResultLog.INSTANCE.logShow("edit")
                is CMPuzzleActivity -> PictureResultLog.INSTANCE.logShow("puzzle")
                is MakePictureActivity -> PictureResultLog.INSTANCE.logShow("customize")
            }
        }
    }

    /**
     * Wraps the path previewed in the header; a null path leaves the preview image unsized and
     * unloaded.
     */
    data class HeaderItem(var path: String?) : ArtItem

    /**
     * Path handed to every share action: it starts as the "key_path" extra and switches to the
     * saved copy after a successful save.
     */
    private var currentPath: String? = null
    /**
     * True once there is no watermarked copy or the copy has succeeded; bindHeader hides the
     * watermark and save controls while it is true.
     */
    private var saved = false
    /**
     * Set only by onAdReward for the watermark ad key; onAdClosed saves only when it is true, and
     * nothing here resets it.
     */
    private var rewarded = false
    /**
     * Keeps the ad lifecycle listener from being registered more than once per screen; it is set
     * only when showAdPage reports an ad page shown.
     */
    private var adListenerAdded = false
    /**
     * Created through PhotoFactory; onCreate calls init() before any share button can be tapped.
     */
    private val model: ShareManager = PhotoFactory.getInstance().createInstance(ShareManager::class.java)

    private val viewModel: HotRecommendViewModel by viewModels()
    private val adapter by lazy { PuzzleAdapter() }
    private val binding by lazy { PuzzleResultBinding.inflate(layoutInflater) }
    /**
     * The lazy intent reads return null when an extra was not supplied.
     */
    private val keyPath by lazy { intent.getStringExtra("key_path") }
    private val pathNoWatermark by lazy { intent.getStringExtra("path_no_watermark") }
    private val pathWatermark by lazy { intent.getStringExtra("path_watermark") }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> {
                finish()
            }

            R.id.imageHome -> {
                try {
                    // An implicit action intent; if no activity handles it, startActivity throws,
                    // and the catch falls back to closing this screen.
                    val intent = Intent("com.reading.news.elder.Home")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    finish()
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews, whose findViewById lookups depend on the content view being
        // set.
        setContentView(binding.root)
        model.init()
        currentPath = keyPath
        // Without a watermarked copy there is nothing left to remove
        if (pathWatermark == null) {
            saved = true
        }
        // Tapping the preview area opens PhotoShowActivity and logs the open.
        binding.showPhotoView.apply {
            setPressEffect()
            setOnClickListener {
                PhotoShowActivity.launch(this@PuzzleResultActivity)
                PictureResultLog.INSTANCE.logOpen()
            }
        }
        if (message.isNotEmpty()) {
            binding.placeholderView.text = message
        }
        binding.imageBack.setOnClickListener(this)
        binding.imageHome.setOnClickListener(this)
        // Runs last, after the content view and click handlers are ready, and starts the first
        // recommendation load.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Releases the watermark ad from the mediation manager once it has been shown.
     */
    override fun onAdShown() {
        AdManager.getMediationMgr().releaseAd("page_ad_watermark")
    }

    override fun requestAd() {

    }

    private fun loadHotRecommend(isRefresh: Boolean) {
        // Each call starts the next page's load (the view model moves on to the next page after a
        // successful one) and observes only that load's result.
        viewModel.fetchHotRecommend().observe(this) {
            // A null result or a null has_next leaves load-more enabled.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(it?.has_next ?: true)
            // A null result yields a null item list, which both adapter methods ignore, so only
            // the refresh or load-more indicator finishes.
            val groupList = it?.group_list
            // Keeps only the cover picture of each group
            val items = groupList?.let { list ->
                mutableListOf<HotPicBean>().apply {
                    // Every picture gets its group reference, which the click handlers need later,
                    // but only the cover is added: for cover_id 7 and pictures 5, 7 and 9, only 7
                    // is kept. A group with a null pic_list adds nothing.
                    list.forEach { group ->
                        val coverId = group.cover_id
                        addAll(group.pic_list?.onEach { photo ->
                            photo.group = group
                        }?.filter { photo ->
                            photo.pic_id == coverId
                        } ?: mutableListOf())
                    }
                }
            }
            // Only the first load from setupViews passes true, since pull-to-refresh is disabled.
            if (isRefresh) {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                adapter.prependItems(items)
            } else {
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                adapter.appendItems(items)
            }
        }
    }

    private fun setupViews() {
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Two columns; the header is made full-span in onViewAttachedToWindow.
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            adapter = this@PuzzleResultActivity.adapter
        }
        // Replaces the HeaderItem(null) placeholder that the adapter puts at index 0 on creation.
        adapter.setHeader(HeaderItem(pathNoWatermark))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).apply {
            // Paging fires loadHotRecommend(false); the setEnableRefresh(false) call is chained on
            // the layout after the listener is set.
            setOnLoadMoreListener {
                loadHotRecommend(false)
            }
        }.setEnableRefresh(false)
        // The first page is loaded as a refresh so that it is inserted right after the header.
        loadHotRecommend(true)
    }

    private fun performSaveNoWatermarkImage() {
        PictureResultLog.INSTANCE.logSave()
        useMediationMgr {
            // Requests the watermark ad in the background before trying to show one.
            requestAdAsync("page_ad_watermark", "watermark_save2")
            // A true result means an ad page is showing and saving waits for the listener; false
            // saves at once.
            if (showAdPage(this@PuzzleResultActivity, "page_ad_watermark", "save_result")) {
                if (!adListenerAdded) {
                adListenerAdded = true
                addLifecycleListener(object : SimpleMediationMgrListener() {
                    override fun onAdClosed(iMediationConfig: IMediationConfig, obj: Any?) {
                        super.onAdClosed(iMediationConfig, obj)
                        // Closing the ad without a reward leaves the image unsaved.
                        if (rewarded && "page_ad_watermark" == iMediationConfig.adKey) {
                            saveNoWatermarkImage()
                        }
                    }

                    override fun onAdImpression(iMediationConfig: IMediationConfig, obj: Any?) {
                        super.onAdImpression(iMediationConfig, obj)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            // After each impression of the watermark ad, another one is requested.
                            this@useMediationMgr.requestAdAsync("page_ad_watermark", "impression")
                        }
                    }

                    override fun onAdReward(iMediationConfig: IMediationConfig, obj: Any?) {
                        super.onAdReward(iMediationConfig, obj)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            rewarded = true
                        }
                    }
                }, this@PuzzleResultActivity)
                }
            } else {
                saveNoWatermarkImage()
            }
        }
    }

    private fun saveNoWatermarkImage() {
        // The watermark-free image is copied into the destination file that ImageSaver creates.
        val file = ImageSaver.INSTANCE.createCameraFile()
        val path = pathNoWatermark
        // With a null path or a failed copy, nothing changes: no toast, and saved and currentPath
        // keep their values.
        if (path != null && ImageFileUtils.copyFile(File(path), file)) {
            saved = true
            currentPath = file.absolutePath
            // Lets the media store pick up the new file.
            ImageSaver.INSTANCE.scanMedia(file.absolutePath)
            showSaveSuccessToast()
            if (saved) {
                // Rebinding row 0 runs bindHeader again, which now hides the watermark and save
                // controls.
                adapter.notifyItemChanged(0)
            }
        }
    }

    private fun showSaveSuccessToast() {
        // A long toast centred on screen, shown through ToastUtils2.
        val toast = Toast.makeText(this, R.string.toast_save_success, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastUtils2.show(toast)
    }

    /**
     * Holds the header at index 0 and the recommendation items after it, mapping them to view
     * types 0, 2 and 3.
     */
    private inner class PuzzleAdapter : BaseListAdapter<ItemViewHolder, ArtItem>() {

        init {
            // A placeholder header, so index 0 exists before setHeader runs and addAll(1, ...) in
            // prependItems has a valid index.
            items.add(0, HeaderItem(null))
        }

        override fun onViewAttachedToWindow(holder: ItemViewHolder) {
            super.onViewAttachedToWindow(holder)
            // Header rows span both grid columns; all other rows take one.
            holder.itemView.fullSpan(holder is HeaderViewHolder)
        }

        fun setHeader(header: HeaderItem) {
            // Replaces the header only when the list is non-empty, but row 0 is always notified.
            if (items.size > 0) {
                items[0] = header
            }
            notifyItemChanged(0)
        }

        /**
         * HeaderItem gives 0; a MaterialItem, read as HotPicBean, whose materialType() is 3 gives
         * 3; anything else gives 2.
         */
        override fun getItemViewType(position: Int): Int {
            return when (val item = items[position]) {
                is HeaderItem -> 0
                is MaterialItem -> when {
                    (item as HotPicBean).materialType() == 3 -> 3
                    else -> 2
                }
                else -> 2
            }
        }

        fun prependItems(items: List<HotPicBean>?) {
            if (items != null) {
                // Inserting at 1 keeps the header first: with a header and 4 items, prepending 3
                // fills positions 1 to 3 and shifts the old items to 4 to 7.
                this.items.addAll(1, items)
                notifyItemRangeInserted(1, items.size)
            }
        }

        fun appendItems(items: List<HotPicBean>?) {
            if (items != null) {
                this.items.addAll(items)
                // The start is the old size: 5 rows plus 4 appended gives size 9, so rows 5 to 8
                // are announced.
                notifyItemRangeInserted(this.items.size - items.size, items.size)
            }
        }

        private fun bindHeader(holder: HeaderViewHolder, item: HeaderItem) {
            // The share button and the scroll row are hidden on every bind.
            holder.shareButton.setVisible(false)
            holder.scrollView.setVisible(false)
            item.path?.let { path ->
                val imageSize = BitmapUtils.getBitmapSize(path)
                // Fit the preview into the screen width and 40% of its height
                val scale = min(
                    UtilsSize.getScreenWidth(this@PuzzleResultActivity)
                        .toFloat() / imageSize.width,
                    UtilsSize.getScreenHeight(this@PuzzleResultActivity) * 0.4f / imageSize.height
                )
                holder.imageView.apply {
                    val newParams = layoutParams.apply {
                        // Worked example: a 1000x2000 image on a 1080x2400 screen gives min(1.08,
                        // 960/2000 = 0.48) = 0.48, so the view becomes 480x960.
                        width = (imageSize.width * scale).toInt()
                        height = (imageSize.height * scale).toInt()
                    }
                    layoutParams = newParams
                    clipCorner(6)
                    ImageLoader.INSTANCE.loadUrl(this, path)
                }
            }
            // Both controls show only while the watermark-free copy has not been saved.
            holder.watermarkLayout.setVisible(!saved)
            holder.savePictureLayout.setVisible(!saved)
            // The watermarked preview is loaded only when that path was supplied.
            pathWatermark?.let {
                ImageLoader.INSTANCE.loadUrl(holder.watermarkImage, it)
            }
            // The watermark area and the save area start the same ad-then-save flow.
            holder.watermarkLayout.setOnClickListener {
                performSaveNoWatermarkImage()
            }
            holder.savePictureLayout.setOnClickListener {
                performSaveNoWatermarkImage()
            }
            // The four channel buttons pass channel numbers 0 to 3 to ShareManager with
            // currentPath; the "more" button uses ImageSaver's share.
            holder.weChatButton.setOnClickListener {
                model.shareImage(this@PuzzleResultActivity, currentPath, 0)
            }
            holder.friendButton.setOnClickListener {
                model.shareImage(this@PuzzleResultActivity, currentPath, 1)
            }
            holder.qqButton.setOnClickListener {
                model.shareImage(this@PuzzleResultActivity, currentPath, 2)
            }
            holder.qqZoneButton.setOnClickListener {
                model.shareImage(this@PuzzleResultActivity, currentPath, 3)
            }
            holder.moreButton.setOnClickListener {
                ImageSaver.INSTANCE.shareImage(this@PuzzleResultActivity, currentPath)
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The casts below rely on getItemViewType having chosen each holder from the item's
            // type.
            val item = items[position]
            when (holder) {
                is HeaderViewHolder -> {
                    bindHeader(holder, item as HeaderItem)
                }
                is RecommendViewHolder -> {
                    val hotPic = item as HotPicBean
                    holder.badge.setVisible(false)
                    // The badge is always hidden, and the newest tag follows showNewest().
                    holder.newestTag.setVisible(hotPic.showNewest())
                    holder.image.setRatio(hotPic.ratio)
                    holder.image.clipCorner(8)
                    // Glide loads the picture centre-cropped with a placeholder and no animation.
                    Glide.with(this@PuzzleResultActivity).load(hotPic.imageUrl)
                        .placeholder(R.drawable.ic_placeholder_img_middle).centerCrop().dontAnimate().into(holder.image)
                    holder.itemView.setOnClickListener {
                        val group = (item as HotPicBean).group
                        // Opens the clicked picture's whole group, starting at its index in
                        // pic_list; a picture with no group or list does nothing.
                        if (group?.pic_list != null) {
                            val index = group.pic_list!!.indexOf(item as HotPicBean)
                            MaterialActivity.start(
                                this@PuzzleResultActivity, group.pic_list!!, index, "result"
                            )
                        }
                    }
                }
                is UserViewHolder -> {
                    val material = item as HotPicBean
                    holder.image.setRatio(material.ratio)
                    holder.image.clipCorner(8)
                    ImageLoader.INSTANCE.loadUrl(holder.image, material.imageUrl)
                    holder.tvTag.setVisible(false)
                    material.tag_list?.let {
                        // Only the first tag is shown; with none the tag view stays hidden.
                        val tag: String? = it.firstOrNull()
                        if (tag != null) {
                            holder.tvTag.setVisible(true)
                            holder.tvTag.text = holder.tvTag.context.getString(R.string.format_tag, tag)
                        }
                    }
                    holder.itemView.setOnClickListener {
                        // Relies on the group reference set for each picture in loadHotRecommend.
                        val group = (item as HotPicBean).group!!
                        PicDetailActivity.start(this@PuzzleResultActivity, group, 0)
                    }
                }
                else -> Unit
            }
        }

        /**
         * Unknown view types get a bare TextView holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return when (viewType) {
                0 -> HeaderViewHolder(layoutInflater.inflate(R.layout.layout_result_header, parent, false))
                2 -> RecommendViewHolder(layoutInflater.inflate(R.layout.item_list_hot_recommend, parent, false))
                3 -> UserViewHolder(layoutInflater.inflate(R.layout.item_list_hot_user_layout, parent, false))
                else -> ItemViewHolder(TextView(parent.context))
            }
        }
    }

    /**
     * Looks up the header's views once, when the holder is created, so each bind reuses them.
     */
    class HeaderViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val cardLayout: FrameLayout = itemView.findViewById(R.id.view_card)
        val savePictureLayout: FrameLayout = itemView.findViewById(R.id.flSavePicture)
        val watermarkLayout: FrameLayout = itemView.findViewById(R.id.flWatermark)
        val watermarkImage: ImageView = itemView.findViewById(R.id.imageWatermark)
        val weChatButton: TextView = itemView.findViewById(R.id.tv_we_chat)
        val friendButton: TextView = itemView.findViewById(R.id.tv_friend)
        val qqButton: TextView = itemView.findViewById(R.id.tv_qq)
        val qqZoneButton: TextView = itemView.findViewById(R.id.tv_qq_space)
        val moreButton: TextView = itemView.findViewById(R.id.tv_more)
        val shareButton: TextView = itemView.findViewById(R.id.tv_share)
        val scrollView: HorizontalScrollView = itemView.findViewById(R.id.view_scroll)
    }

    /**
     * Holder for type-2 recommendation cells: a ratio-sized image, a badge and a newest tag.
     */
    class RecommendViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val image: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
        val badge: ImageView = itemView.findViewById(R.id.imageBadge)
        val newestTag: ImageView = itemView.findViewById(R.id.imageTagNewest)
    }

    /**
     * Holder for type-3 cells: a ratio-sized image and a single tag label.
     */
    class UserViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val image: CustomRatioImageView = itemView.findViewById(R.id.imageContent)
        val tvTag: TextView = itemView.findViewById(R.id.tv_tag)
    }

}
