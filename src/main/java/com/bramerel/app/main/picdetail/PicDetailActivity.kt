/*
 * Shows a vertical feed of pictures from a HotGroupBean, with ad rows and one extra row mixed in,
 * and lets the user like, share, report or use each picture. setupRecyclerView builds the mixed
 * list once in onCreate, and PicDetailAdapter chooses a row layout for each entry by its class.
 * Using a picture goes through usePicture: it reuses a local copy or downloads one behind a Lottie
 * overlay. It then calls toNext, which chains photo pick, then clip, then MakePictureActivity.
 * Pictures for which isUnlocked returns true first go through useWithAdGate, which shows a
 * rewarded ad page and only continues once the reward has arrived and the page has closed.
 */
package com.bramerel.app.main.picdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.ArtItem
import com.bramerel.app.bean.HotGroupBean
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.PicDetail
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.viewmodel.MaterialLibViewModel
import com.bramerel.app.main.HomeActivity
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.material.MaterialLibActivity
import com.bramerel.app.main.material.MaterialMoreActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.view.LabelList
import com.bramerel.app.view.PicDetailItemAdView

import app.support.AdListener
import app.core2.PhotoFactory
import app.feature.files.FileMgr
import app.feature.files.ResultListener
import app.callback.PhotoAdManager
import app.core.album.ImageSaver
import app.ui.binding3.PicDetailBinding
import app.analytics.BackgroundDetailLog
import app.analytics.PhotoLog
import app.analytics.PictureUnlockLog
import app.ui.pager.BaseListAdapter
import app.album.adapter.PhotoPickContract
import app.ui.clip.ClipHumanBodyContract
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.HotPicStore
import app.util5.ItemViewHolder
import app.util5.ScreenUtils2
import app.util5.ThemeIcons
import app.util5.ViewUtils
import com.bumptech.glide.Glide

import kotlin.random.Random

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PicDetailActivity : BaseActivity(), AdListener {

    val materialLibViewModel: MaterialLibViewModel by viewModels()
    /**
     * Shared for likes, sharing and expiry checks; the share result comes back through the
     * listener set up in setupShareListener.
     */
    val picManager = PhotoFactory.getInstance().createInstance(FileMgr::class.java) as FileMgr

    val binding: PicDetailBinding by lazy {
        PicDetailBinding.inflate(layoutInflater)
    }
    val mediationMgr = AdManager.getMediationMgr()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launchers are registered here in onCreate because registerForActivityResult must be
        // called before the activity reaches STARTED; registering later, for example from a click,
        // throws.
        setContentView(binding.root)
        registerResultLaunchers()
        makeStatusBarTransparent()
        // The status bar is made transparent, so the content is padded down by its height to keep
        // the title bar out from under it.
        ViewCompat.setPaddingRelative(binding.llContent, 0, ScreenUtils2.getStatusBarHeight(this), 0, 0)

        val groupBean = intent.getSerializableExtra("pic_list") as HotGroupBean?
        categoryName = intent.getStringExtra("category_name")
        pageType = intent.getIntExtra("page_type", 0)
        // This copies the value into the companion field, which all instances share.
        Launcher.pageType = pageType
        binding.smartRefresh.setEnableRefresh(false)
        binding.smartRefresh.setEnableLoadMore(false)

        setupRecyclerView(groupBean)

        // 设置分享监听
        setupShareListener()
    }

    override fun onResume() {
        super.onResume()
        // Written again on resume so the shared field holds the value of the instance that resumed
        // last.
        Launcher.pageType = pageType
    }

    override fun onStop() {
        super.onStop()
        // Stops and hides the download overlay so it is not left running when the user comes back
        // from the editor.
        binding.lottieView.cancelAnimation()
        ViewUtils.hide(binding.lottieView)
    }

    // 释放广告
    override fun onAdShown() {
        // Both ad keys requested in requestAd are released together.
        mediationMgr.releaseAd("view_ad_pic_detail")
        mediationMgr.releaseAd("page_ad_material")
    }

    override fun requestAd() {
        // The feed ad is sized to the screen width minus a 30dp margin, converted back to dp. For
        // example, a 1080px screen at density 3 gives 1080 − 90 = 990px, which is 330dp.
        val pixelWidth = UtilsSize.getScreenWidth(this) - AppUtils.dp2px(30)
        val desWidth = UtilsSize.pxToDp(this, pixelWidth.toFloat())
        //信息流广告请求
        mediationMgr.requestAdAsync("view_ad_pic_detail", "pic_detail_create", desWidth, 0)
        //页面广告请求
        mediationMgr.requestAdAsync("page_ad_material", "pic_detail_create")
    }

    /**
     * Both launchers are filled in by registerResultLaunchers and must not be used before onCreate
     * has run.
     */
    lateinit var selectSinglePhotoLauncher: ActivityResultLauncher<Int?>
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private var recycleAdapter: PicDetailAdapter? = null

    private var categoryName: String? = null
    private var pageType = 0
    /**
     * Keys are adapter positions, including ad and text rows, so each picture row is logged as
     * shown at most once per activity instance.
     */
    private val visitedPositions = SparseArray<Boolean>(20)
    /**
     * Set only by the rewarded-ad listener in useWithAdGate and read when that ad closes; it is
     * reset before each ad page is shown.
     */
    private var rewarded = false

    private fun setupShareListener() {
        // 设置分享监听
        picManager.addLifecycleListener(object : ResultListener {
            override fun onResult(result: String?) {
                result?.let { ImageSaver.INSTANCE.shareImage(this@PicDetailActivity, it) } ?: run {
                    showToast(this@PicDetailActivity, "分享失败，url为空")
                }

            }
        }, this)
    }

    private fun setupRecyclerView(groupBean: HotGroupBean?) {
        binding.imageBack.setOnClickListener {
            finish()
        }

        binding.textTitle.text = "详细信息"

        val recyclerView = binding.viewRecycler
        (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        // When the group or its pic_list is null, no adapter is set and recycleAdapter stays null,
        // which makes the scroll listener below return early.
        groupBean?.pic_list?.let {

            val newItemList = mutableListOf<ArtItem>()
            // 第一项后插入广告，之后每隔 3~4 项再插入一条
            var nextAdIndex = Random.nextInt(3, 5)
            var lastAdPos = 0
            for (i in 0..<it.size) {
                newItemList.add(it[i])
                if (i == 0) {
                    newItemList.add(ADItem(null))
                }
                // Gaps are measured in source pictures. With gaps 3 then 4 and 8 pictures, ads
                // follow p0, p3 and p7: p0, AD, p1, p2, p3, AD, p4 … p7, AD.
                if (i == lastAdPos + nextAdIndex) {
                    nextAdIndex = Random.nextInt(3, 5)
                    lastAdPos = i
                    newItemList.add(ADItem(null))
                }
            }


            // 列表超过两项时，在第二个位置插入文字项
            if (newItemList.size > 2) {
                newItemList.add(1, TextItem(null))
            }

            recycleAdapter = PicDetailAdapter(newItemList)
            recyclerView.adapter = recycleAdapter
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                // The first and last positions are NO_POSITION (−1) while the list is empty, so
                // the range check below also covers that case.
                if (recycleAdapter == null) return
                if (firstItemPosition < 0 || lastItemPosition >= recycleAdapter!!.items.size) return
                // Only HotPicBean entries are logged; ad and text rows in the visible range are
                // skipped.
                for (i in firstItemPosition..lastItemPosition) {
                    val data = recycleAdapter?.items?.get(i)
                    if (data is HotPicBean) {
                        val visit = visitedPositions.get(i)
                        if (visit != true) {
                            visitedPositions.put(i, true)
                            BackgroundDetailLog.INSTANCE.logPicShow(categoryName, data, pageType)
                        }
                    }
                }
            }
        })


    }

    inner class PicDetailAdapter(list: MutableList<ArtItem>) : BaseListAdapter<ItemViewHolder, ArtItem>(list) {
        /**
         * View types: 1 for ADItem, 2 for TextItem, and 0 for every other ArtItem.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is ADItem) {
                1
            } else if (items[position] is TextItem) {
                2
            } else {
                0
            }

        }

        /**
         * When this returns true, the row shows the VIP icon and the watch-video button, and
         * useWithAdGate puts the picture behind the ad page.
         */
        fun isUnlocked(item: HotPicBean): Boolean {
            return HotPicStore.INSTANCE.isBadgeShown(pageType, item)
        }

        /**
         * Without the gate, the picture is used at once. Otherwise the rewarded ad page is shown,
         * and usePicture only runs from onAdClosed if onAdReward fired first. If the page cannot
         * be shown, the picture is used directly.
         */
        fun useWithAdGate(item: HotPicBean) {
            if (!isUnlocked(item)) {
                usePicture(item)
                return
            }

            rewarded = false
            if (mediationMgr.showAdPage(this@PicDetailActivity, "page_ad_material", "pic_detail")) {
                // The listener is tied to the activity and removes itself when the
                // page_ad_material ad closes. Events for other ad keys are ignored.
                mediationMgr.addListener(this@PicDetailActivity, object : SimpleMediationMgrListener() {
                    override fun onAdReward(iMediationConfig: IMediationConfig, ext: Any?) {
                        if (iMediationConfig.adKey == "page_ad_material") {
                            rewarded = true
                        }
                    }

                    override fun onAdImpression(iMediationConfig: IMediationConfig, ext: Any?) {
                        if (iMediationConfig.adKey == "page_ad_material") {
                            // Each impression triggers a new request so the next gated tap has an
                            // ad ready.
                            mediationMgr.requestAdAsync("page_ad_material", "impression");
                            Log.e("WS==--", "请求广告")
                        }
                    }

                    override fun onAdClosed(iMediationConfig: IMediationConfig, ext: Any?) {
                        if (iMediationConfig.adKey == "page_ad_material") {
                            if (rewarded) {
                                rewarded = false
                                usePicture(item)
                                PictureUnlockLog.INSTANCE.logUnlock(categoryName, item.pic_id, "background_detail")
                                // After the badge is marked read, the row is rebound. indexOf
                                // gives −1 if the item is no longer in the list, and the range
                                // check skips the refresh in that case.
                                HotPicStore.INSTANCE.markBadgeRead(pageType, item.pic_id)
                                val index = recycleAdapter?.items?.indexOf(item) ?: return

                                if (index in 0..<(recycleAdapter?.items?.size!!)) {
                                    recycleAdapter?.notifyItemChanged(index)
                                }
                            }
                            mediationMgr.removeListener(this);
                        }
                    }

                })
            } else {
                usePicture(item)
            }

            // Runs whether or not the page was shown, asking for another page_ad_material ad.
            mediationMgr.requestAdAsync("page_ad_material", "detail_button_click");
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return if (viewType == 0) {
                val view = inflater.inflate(R.layout.item_pic_detail, parent, false)
                PicDetailViewHolder(view)
            } else if (viewType == 1) {
                val view = inflater.inflate(R.layout.item_pic_detail_ad, parent, false)
                AdViewHolder(view)
            } else if (viewType == 2) {
                val view = inflater.inflate(R.layout.item_pic_detail_like, parent, false)
                LikeViewHolder(view)
            } else {
                // Fallback for any view type other than 0, 1 and 2, which getItemViewType never
                // returns.
                ItemViewHolder(TextView(this@PicDetailActivity))
            }


        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items.get(position)
            // A type-0 row whose item is not a HotPicBean is left unbound.
            if (holder is PicDetailViewHolder) {
                if (item is HotPicBean) {
                    // Avatars come from bundled assets named after the author, with a placeholder
                    // shown when the file is missing.
                    val avatarUrl = "file:///android_asset/author_pic/" + item.author_name + ".webp"

                    Glide.with(holder.avatarView).load(avatarUrl).placeholder(R.drawable.icon_filter_sample).centerCrop().dontAnimate().circleCrop()
                        .into(holder.avatarView)
                    ViewUtils.setCornerRadius(holder.imageView, 6)
                    holder.userNameView.setText(item.author_name)

                    Glide.with(holder.itemView.context).load(item.pic_url).placeholder(R.drawable.ic_placeholder_img).dontAnimate().centerCrop()
                        .skipMemoryCache(false).into(holder.imageView)

                    val unlock = isUnlocked(item);

                    // The VIP icon and watch-video button appear together, and the use button
                    // appears only when they are hidden, so each row shows exactly one of the two
                    // buttons.
                    ViewUtils.setVisible(holder.vipIcon, unlock)
                    holder.vipIcon.setImageResource(ThemeIcons.INSTANCE.vipWhiteIcon)


                    ViewUtils.setVisible(holder.watchVideoButton, unlock)

                    // When isExpired returns true, the row is drawn as liked, and the count shown
                    // is like_count plus one.
                    val isExpire = picManager.isExpired(pageType, item.pic_id)

                    ViewUtils.setVisible(holder.useButton, !unlock)

                    holder.likeIcon.apply {
                        if (isExpire) {
                            setImageResource(R.drawable.icon_like)
                            holder.likeCountView.setText((item.like_count?.plus(1)).toString())
                        } else {
                            setImageResource(R.drawable.icon_like_normal)
                            holder.likeCountView.setText(item.like_count.toString())
                        }

                        setOnClickListener {
                            //获取当前状态
                            val isLike = picManager.isExpired(pageType, item.pic_id)
                            if (!isLike) {
                                item.pic_id?.let {
                                    // The detail request is made only when going from not-liked to
                                    // liked; pic_id must parse as an Int, or toInt throws.
                                    loadPicDetail(it.toInt(), item.materialType())
                                }
                            }
                            // This flips the stored state, and the rebind that follows redraws the
                            // icon and count from it.
                            picManager.updateTimestamp(pageType, item.pic_id, !isLike)
                            notifyItemChanged(position)
                        }
                    }

                    holder.shareIcon.setOnClickListener {
                        picManager.sharePic(item.pic_url, this@PicDetailActivity)
                    }

                    holder.moreIcon.setOnClickListener {
                        ReportDialog(this@PicDetailActivity, item.pic_id, item.materialType()).apply {
                            showAt(holder.moreIcon)
                            show()
                        }
                    }

                    // The watch-video button and the image both go through the ad gate, while the
                    // use button skips it. The use button is only visible when the gate would not
                    // apply.
                    holder.watchVideoButton.setOnClickListener {
                        BackgroundDetailLog.INSTANCE.logPicClick(categoryName, item, pageType)
                        useWithAdGate(item)
                    }

                    holder.useButton.setOnClickListener {
                        BackgroundDetailLog.INSTANCE.logPicClick(categoryName, item, pageType)
                        usePicture(item)
                    }

                    holder.imageView.setOnClickListener {
                        BackgroundDetailLog.INSTANCE.logPicClick(categoryName, item, pageType)
                        useWithAdGate(item)
                    }


                    holder.labelList.setLabels(item.tag_list)
                }


            } else if (holder is AdViewHolder) {
                // Every bind sets the position and key and then refreshes the ad, so a recycled
                // holder reloads its ad.
                holder.adView.setShowPosition(position)
                holder.adView.setAdKey("view_ad_pic_detail");
                holder.adView.refreshAd()
            }
        }
    }

    /**
     * Marker row for a feed ad; setupRecyclerView always passes null.
     */
    data class ADItem(val url: String?) : ArtItem {

    }

    /**
     * Marker row placed at index 1; it maps to LikeViewHolder, which onBindViewHolder does not
     * bind.
     */
    data class TextItem(val text: String?) : ArtItem {

    }

    class LikeViewHolder(itemView: View) : ItemViewHolder(itemView) {

    }

    class AdViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * Looked up once per holder; the ad key is set at bind time, not here.
         */
        val adView: PicDetailItemAdView = itemView.findViewById<PicDetailItemAdView>(R.id.pic_detail_ad_view);
    }

    class PicDetailViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.iv_head_portrait)
        val userNameView: TextView = itemView.findViewById(R.id.tv_user_name)

        val imageView: ImageView = itemView.findViewById(R.id.iv_img)

        val likeIcon: ImageView = itemView.findViewById(R.id.iv_like)
        val likeCountView: TextView = itemView.findViewById(R.id.tv_like_count)
        val shareIcon: ImageView = itemView.findViewById(R.id.iv_share)
        val moreIcon: ImageView = itemView.findViewById(R.id.iv_more)
        val useButton: TextView = itemView.findViewById(R.id.bt_to_used)  // 素材使用按钮
        val watchVideoButton: TextView = itemView.findViewById(R.id.bt_watch_video)  // 看视频解锁
        val labelList: LabelList = itemView.findViewById(R.id.tool_view_label)  // 标签列表
        val vipIcon: ImageView = itemView.findViewById(R.id.iv_vip)

    }

    private fun registerResultLaunchers() {
        // Both callbacks pass the result to the mutable lambdas below, so toNext can swap in the
        // next step of each flow without registering again.
        selectSinglePhotoLauncher = registerForActivityResult(PhotoPickContract()) {
            callbackSelectPhotoResult(it)
        }
        clipPhotoLauncher =
            registerForActivityResult(ClipHumanBodyContract()) {
                callClipPhotoResult(it)
            }
    }

    /**
     * Empty until toNext runs, so a result that arrives before then is dropped.
     */
    private var callbackSelectPhotoResult: (Photo?) -> Unit = {}
    private var callClipPhotoResult: (PortraitInfo?) -> Unit = {}
    val picDetailViewModel: PicDetailViewModel by viewModels()


    /**
     * The chain is: the picker launches with input 0, a non-null photo's path is sent to the clip
     * screen, and a non-null portrait opens the editor with backgroundPath. A null result at
     * either step ends the chain.
     */
    fun toNext(backgroundPath: String, withToast: Boolean) {
        PhotoLog.setShowFrom("background")
        callClipPhotoResult = { portrait ->
            if (portrait != null) {
                MakePictureActivity.startWithBackground(this@PicDetailActivity, portrait, backgroundPath)
            }
        }

        callbackSelectPhotoResult = { photo ->
            if (photo != null) {
                clipPhotoLauncher.launch(photo.path)
            }
        }
        selectSinglePhotoLauncher.launch(0)
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object Launcher {
        /**
         * pageType lives in the companion, so it is shared by every PicDetailActivity instance.
         * Each instance keeps its own copy and writes it here in onCreate and onResume.
         */
        var pageType = 0

        /**
         * Logs where the screen was opened from, based on the caller's type. Any other context, or
         * null, logs nothing.
         */
        fun trackEntrySource(context: Context?) {
            when (context) {
                is MaterialLibActivity, is MaterialMoreActivity -> {
                    BackgroundDetailLog.INSTANCE.logShow("library")
                }

                is HomeActivity -> {
                    BackgroundDetailLog.INSTANCE.logShow("main")
                }

                is PuzzleResultActivity -> {
                    BackgroundDetailLog.INSTANCE.logShow("result")
                }
            }
        }

        fun start(context: Context?, groupBean: HotGroupBean, pageType: Int) {
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putExtra("pic_list", groupBean)
            intent.putExtra("page_type", pageType)
            // A non-Activity context has no task to start into, so NEW_TASK is required for
            // startActivity to succeed.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // With a null context, nothing is started, and trackEntrySource logs nothing.
            context?.startActivity(intent)
            trackEntrySource(context)
        }

        /**
         * The same as start, but it also passes the category name used by every log call in the
         * activity.
         */
        fun startWithCategory(context: Context?, groupBean: HotGroupBean, pageType: Int, categoryName: String?) {
            val intent = Intent(context, PicDetailActivity::class.java)
            intent.putExtra("pic_list", groupBean)
            intent.putExtra("page_type", pageType)
            intent.putExtra("category_name", categoryName)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
            trackEntrySource(context)
        }
    }


    private fun handleDownloadResult(result: String?, activity: PicDetailActivity, pic: HotPicBean) {
        // A null result means the download failed. The overlay started in downLoadMaterialImg is
        // stopped here; on success it stays until onStop.
        if (result == null) {
            activity.binding.lottieView.cancelAnimation()
            ViewUtils.hide(activity.binding.lottieView)
            AppUtils.showToast(R.string.download_failed, Toast.LENGTH_SHORT)
            return;
        }

        activity.toNext(result, true)
        // The downloaded path is stored on the bean after the editor flow starts.
        pic.localUrlPath = result;
    }

    private fun usePicture(pic: HotPicBean) {
        // A picture with no URL is ignored.
        pic.pic_url?.let {
            val localPath = (PhotoFactory.getInstance().createInstance(PhotoAdManager::class.java) as PhotoAdManager).buildTitle(
                this@PicDetailActivity,
                pageType,
                it
            )
            // A non-null path from buildTitle is treated as a ready local file and skips the
            // download.
            if (localPath != null) {
                toNext(localPath, false)
            } else {
                downLoadMaterialImg(it, pic)
            }
        }
    }

    fun downLoadMaterialImg(url: String, picBean: HotPicBean) {
        ViewUtils.show(binding.lottieView)
        binding.lottieView.playAnimation()
        val startTime = System.currentTimeMillis()
        // Observed with this activity as owner, so a result is not delivered after it is
        // destroyed.
        materialLibViewModel.downloadMaterialImage(url, pageType).observe(this) {
            onMaterialDownloaded(startTime, picBean, it)
        }
    }

    /**
     * Keeps the overlay up for at least one full animation. For example, a duration of 1500 ms
     * with the result after 400 ms waits a further 1100 ms; a result after 2000 ms is handled at
     * once.
     */
    private fun onMaterialDownloaded(startTime: Long, pic: HotPicBean, result: String?) {
        val dst = System.currentTimeMillis() - startTime
        val duration = binding.lottieView.duration
        // 动画未播完时，等待剩余时长后再处理结果
        if (dst < duration) {
            // lifecycleScope cancels the wait if the activity is destroyed, so
            // handleDownloadResult does not run then.
            lifecycleScope.launch {
                delay(duration - dst)
                handleDownloadResult(result, this@PicDetailActivity, pic)
            }
        } else {
            handleDownloadResult(result, this, pic)
        }
    }

    /**
     * The second argument is the item's materialType() at the call site in the adapter. The result
     * is observed for the activity's lifetime.
     */
    fun loadPicDetail(pic_id: Int, pageType: Int) {
        picDetailViewModel.requestLike(pic_id, pageType)
            .observe(this, ::onPicDetailLoaded)
    }

    private fun onPicDetailLoaded(detail: PicDetail?) {

    }
}
