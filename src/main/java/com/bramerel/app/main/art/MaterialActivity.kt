/*
 * Shows one group of material pictures as swipeable ViewPager2 pages, with an ad page inserted
 * when a slide ad is already loaded, and turns a tapped picture into a picture-making session. A
 * tap first asks for storage permission. A locked picture also needs a rewarded ad to end with a
 * reward. The material is then found locally or downloaded while a Lottie animation plays. After
 * that the user picks a photo, it is clipped, and `MakePictureActivity` opens. `isDownloading`,
 * `adRewarded`, `portraitCallback` and the adapter's ad position are the state shared along this
 * chain.
 */
package com.bramerel.app.main.art

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.support.AdListener
import app.core2.PhotoFactory
import app.config.AdConfig
import app.analytics.PhotoLog
import app.analytics.SlideLog
import app.analytics.PictureUnlockLog
import app.hot.list.AdRequests
import app.album.adapter.PhotoPickContract
import app.ui.clip.ClipHumanBodyContract
import base.photo.app.ui.material.MaterialAdapter
import app.util5.PermissionTextFactory
import app.util5.HotPicStore
import cm.lib.utils.dp2px
import cm.lib.utils.getMediationMgr
import app.util5.ScreenUtils2
import cm.lib.utils.gone
import cm.lib.utils.setVisible
import app.util3.FontSizeManager
import cm.lib.utils.showToast
import cm.lib.utils.visible
import app.ui.ViewPager2IndicatorBinder
import cm.lib.utils.Bus
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.airbnb.lottie.LottieAnimationView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.IDailyItem
import com.bramerel.app.bean.MaterialItem
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.bramerel.app.utils.PermissionUtil
import com.bramerel.app.view.ViewPagerIndicator
import java.io.Serializable
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MaterialActivity : BaseActivity(R.layout.activity_material), AdListener {

    /**
     * Index of the opened picture in the list without the ad page; it defaults to 0 when the extra
     * is missing.
     */
    private val initialPosition: Int by lazy {
        intent.getIntExtra("tag_pic_position", 0)
    }

    /**
     * Guards against starting a second lookup or download. It is cleared by `startMakePicture`, or
     * by `resetState` 500 ms after it is set, whichever comes first.
     */
    private var isDownloading = false

    /**
     * Registered in `onCreate`; fed the picked photo's path by `onPhotoClipped`, and its result
     * goes to `onPortraitResult`.
     */
    lateinit var launcherClip: ActivityResultLauncher<String>
    /**
     * First step of the photo chain started by `startMakePicture`; its result goes to
     * `onPhotoClipped`.
     */
    lateinit var launcherSelectPhoto: ActivityResultLauncher<Int>


    /**
     * Set by `startMakePicture` to capture the material path and bean, then run once the clip
     * screen returns a non-null portrait.
     */
    private var portraitCallback: ((PortraitInfo) -> Unit)? = null

    /**
     * The click callback casts every clicked item to `HotPicBean` before handing it to
     * `skipToMakePic`.
     */
    val rvAdapter: MaterialAdapter by lazy {
        MaterialAdapter { picUrl, item ->
            skipToMakePic(picUrl, item as HotPicBean)
        }
    }
    private val mediationMgr = getMediationMgr()
    /**
     * Written by `onAdReward` and read in `onAdClosed`, so the unlock happens only when a reward
     * came before the close.
     */
    private var adRewarded = false

    private val viewModel: MaterialViewModel by viewModels()

    private fun observeDownloadSize() {
        // A null size hides the label; the text is still set, and the value is shown in KB.
        viewModel.size.observe(this) { size ->
            findViewById<TextView>(R.id.tvDownloadSize).setVisible(size != null)
            findViewById<TextView>(R.id.tvDownloadSize).text = "文件大小：${size}KB"
        }
    }

    /**
     * Works only after all requested permissions are granted. A picture with a badge and no unlock
     * file goes through the rewarded ad. Every other picture goes straight to
     * `checkOrDownloadMaterial`.
     */
    private fun skipToMakePic(url: String, pictureBean: HotPicBean) {
        PermissionUtil.requestPermission(
            activity = this,
            policyContent = PermissionTextFactory.getPolicyText(),
            permissionContent = PermissionTextFactory.getStoragePermissionText(),
            permissions = PermissionTextFactory.PHOTO_PERMISSIONS,
            deniedToast = "请到设置界面开启文件权限后在使用哦~",
            block = { allGranted, _, _ ->
                if (allGranted) {
                    if (pictureBean.showBadge() && !HotPicStore.INSTANCE.hasPicFile(pictureBean.pic_id)) {
                        // 重置激励标记，开始播放激励广告
                        adRewarded = false
                        // `showed` is false when the ad page could not be shown; in that case the
                        // picture is made without unlocking it.
                        val showed =
                            mediationMgr.showAdPage(this, "page_ad_picture_photo", "material")
                        if (showed) {
                            // A new listener is added for each showing and removed only when the
                            // matching ad key closes. Closing without a reward just removes it,
                            // and nothing is made.
                            mediationMgr.addListener(this, object : SimpleMediationMgrListener() {
                                override fun onAdClosed(config: IMediationConfig, ad: Any?) {
                                    if (config.adKey == "page_ad_picture_photo") {
                                        // 关闭后再根据激励结果决定
                                        if (adRewarded) {
                                            adRewarded = false
                                            checkOrDownloadMaterial(url, pictureBean)
                                            // 标记解锁并刷新
                                            HotPicStore.INSTANCE.createPicFile(pictureBean.pic_id)
                                            PictureUnlockLog.INSTANCE.logUnlock(
                                                pictureBean.group_name,
                                                pictureBean.pic_id,
                                                "slide"
                                            )
                                            // After unlocking, the page is redrawn and the page
                                            // logic is rerun so the lock row and badge image hide.
                                            // The bounds check skips this when the bean is no
                                            // longer in the adapter.
                                            val index = rvAdapter.indexOf(pictureBean)
                                            if (index >= 0 && index < rvAdapter.itemCount) {
                                                rvAdapter.notifyItemChanged(index)
                                                pageChangeListener.onPageSelected(index)
                                            }
                                            Bus.postEvent("event_type_unlock", pictureBean)
                                        }
                                        mediationMgr.removeListener(this)
                                    }
                                }

                                override fun onAdReward(config: IMediationConfig, ad: Any?) {
                                    if (config.adKey == "page_ad_picture_photo") {
                                        adRewarded = true
                                    }
                                }
                            })
                        } else {
                            // 广告未展示，直接进入制作
                            checkOrDownloadMaterial(url, pictureBean)
                        }
                        // 预拉取激励广告
                        mediationMgr.requestAdAsync(
                            "page_ad_picture_photo",
                            "material_button_click"
                        )
                    } else {
                        // 无需激励，直接进入
                        checkOrDownloadMaterial(url, pictureBean)
                    }
                }
            }
        )
    }


    private fun startMakePicture(path: String, pictureBean: HotPicBean) {
        // 记录模板制作来源
        PhotoLog.setShowFrom("template")
        isDownloading = false
        portraitCallback = {
            MakePictureActivity.start(this, path, pictureBean, it, "template")
        }
        launcherSelectPhoto.launch(0)
    }

    private inner class PageChangeListener(private val activity: MaterialActivity) :
        ViewPager2.OnPageChangeCallback() {
        /**
         * Recomputes the overlay views for the page at `position`, requests its material size, and
         * logs the show for picture pages.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val item = rvAdapter.getItemOrNull(position)
            val isAd = position == rvAdapter.getAdPosition()
            val pictureBean = item as HotPicBean?
            val hasUnlocked = HotPicStore.INSTANCE.hasPicFile(pictureBean?.pic_id)
            // Reduces to: not the ad page, the item shows a badge, and it is not unlocked. For
            // example, a badged item without an unlock file shows the lock row; once the file
            // exists the row hides.
            activity.findViewById<LinearLayout>(R.id.ll_lock)
                .setVisible(!(isAd || !(item?.showBadge() ?: false) || hasUnlocked))
            activity.findViewById<LinearLayout>(R.id.fl_button).setVisible(!isAd)
            activity.findViewById<TextView>(R.id.tvDownloadSize).setVisible(!isAd)
            //有角标且未解锁时显示image_same
            activity.findViewById<ImageView>(R.id.image_same)
                .setVisible((item?.showBadge() ?: false) && !hasUnlocked)
            pictureBean?.pic_url?.let { picUrl ->
                activity.viewModel.fetchMaterialSize(picUrl)
            }
            //素材展示埋点
            if (item is HotPicBean) {
                // `badge` and `isFree` come from the same check, so they are always logged as
                // opposite 0/1 values.
                val badge = !HotPicStore.INSTANCE.hasPicFile(item.pic_id)
                val isFree = HotPicStore.INSTANCE.hasPicFile(item.pic_id)
                SlideLog.INSTANCE.logPicShow(
                    item.group_name, item.pic_id,
                    item.lock, if (badge) 1 else 0, if (isFree) 1 else 0
                )
            }
        }
    }

    /**
     * Kept in a field so the same instance is both registered on the pager and called directly
     * after an unlock and at start.
     */
    private val pageChangeListener = PageChangeListener(this)

    //初始化视图
    private fun initView() {
        findViewById<LinearLayout>(R.id.fl_button).setOnClickListener {
            onDownloadClick(it)
        }
        findViewById<ImageView>(R.id.imageBack).setOnClickListener(this::onBackClick)
        // The extra must be a `MutableList<MaterialItem>` whose first item is a `HotPicBean`;
        // `first()` throws on an empty list.
        intent?.getSerializableExtra("tag_pic_group")?.let { group ->
            @Suppress("UNCHECKED_CAST")
            (group as MutableList<MaterialItem>).run materials@{
                findViewById<TextView>(R.id.textTitle).text = (first() as HotPicBean).group_name
                // 记录并同步素材标题
                PuzzleResultActivity.setMessage(findViewById<TextView>(R.id.textTitle).text)
                findViewById<ViewPager2>(R.id.viewPager).run {
                    registerOnPageChangeCallback(pageChangeListener)
                    // The 25 dp side padding, with clipping turned off on the pager's inner
                    // RecyclerView, lets the neighbouring pages show at the edges.
                    val pagePadding = dp2px(25)
                    getChildAt(0).let { child ->
                        child.setPadding(pagePadding, 0, pagePadding, 0)
                        if (child is RecyclerView) {
                            child.clipToPadding = false
                            child.clipChildren = false
                        }
                    }

                    //插入广告
                    val adPosition = chooseStartIndex(this@materials)
                    rvAdapter.setAdPosition(adPosition)
                    rvAdapter.setData(this@materials)
                    adapter = rvAdapter
                    // Shifts the start page past an ad page inserted at or before the opened
                    // picture. With `initialPosition` 3, an ad at 2 or 3 gives start 4, and an ad
                    // at 5 gives start 3.
                    val startIndex =
                        if (adPosition < 0 || adPosition > initialPosition) initialPosition else initialPosition + 1
                    setCurrentItem(startIndex, false)

                    // Called directly so the lock, button and size views match the first page
                    // without waiting for a callback.
                    pageChangeListener.onPageSelected(startIndex)
                }
                ViewPager2IndicatorBinder(
                    findViewById<ViewPager2>(R.id.viewPager),
                    findViewById<ViewPagerIndicator>(R.id.indicator)
                ).bind()
                FontSizeManager.applyFontScale(findViewById<TextView>(R.id.textTitle),
                    R.dimen.titleTextSize)
                FontSizeManager.applyFontScale(findViewById<TextView>(R.id.tvDownloadSize),
                    R.dimen.pho_text_size_download_size)
                FontSizeManager.applyFontScale(findViewById<TextView>(R.id.textView),
                    R.dimen.pho_text_size_material_button)
            }
        }
    }

    /**
     * The launchers are registered here, in `onCreate`, before the activity is started. `tag_from`
     * is read with `!!`, so a missing extra throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent()
        ViewCompat.setPaddingRelative(
            findViewById<LinearLayout>(R.id.llContent),
            0,
            ScreenUtils2.getStatusBarHeight(this),
            0,
            0
        )
        observeDownloadSize()
        initView()
        //拿到来源
        val from = intent.getStringExtra("tag_from")!!
        //素材页打开埋点
        SlideLog.INSTANCE.logShow(from)

        launcherClip = registerForActivityResult(ClipHumanBodyContract()) {
            onPortraitResult(it)
        }
        launcherSelectPhoto = registerForActivityResult(PhotoPickContract()) {
            onPhotoClipped(it)
        }
    }


    override fun onStop() {
        super.onStop()
        // Stops and hides the download animation when the screen is no longer visible.
        with(findViewById<LottieAnimationView>(R.id.lottieView)) {
            cancelAnimation()
            gone()
        }
    }

    private fun checkOrDownloadMaterial(url: String, pictureBean: HotPicBean) {
        // Repeated taps while the guard is set are ignored.
        if (isDownloading) return
        isDownloading = true
        resetState()

        lifecycleScope.launch {
            // A non-null directory from the view model means the material is already local, so no
            // download or animation is needed.
            viewModel.getMaterialDir(applicationContext, url)?.let {
                startMakePicture(it, pictureBean)
            } ?: downloadMaterial(url, pictureBean)
        }
    }

    private fun downloadMaterial(url: String, pictureBean: HotPicBean) {
        findViewById<LottieAnimationView>(R.id.lottieView).visible()
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        // Recorded so `waitThenDownload` can keep the animation running for at least one full
        // cycle.
        val startTime = System.currentTimeMillis()
        viewModel.downloadMaterial(applicationContext, url).observe(this) {
            waitThenDownload(startTime, this, pictureBean, it)
        }
    }

    override fun requestAd() {
        // Ties `adListener` to this activity's lifecycle in the mediation manager.
        mediationMgr.addLifecycleListener(adListener, this)
    }

    /**
     * Handles only the `view_ad_slide` key. An impression requests the next slide ad, a load adds
     * or refreshes the ad page, and a close removes the ad page with a full refresh.
     */
    private val adListener = object : SimpleMediationMgrListener() {
        override fun onAdImpression(config: IMediationConfig, ad: Any?) {
            if (config.adKey == "view_ad_slide") {
                AdRequests.loadSlideAd(getMediationMgr(), "impression")
            }
        }

        override fun onAdLoaded(config: IMediationConfig, ad: Any?) {
            if (config.adKey == "view_ad_slide") {
                toggleAdSlot()
            }
        }

        override fun onAdClosed(config: IMediationConfig, ad: Any?) {
            if (config.adKey == "view_ad_slide") {
                rvAdapter.setAdPosition(-1)
                rvAdapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Returns where the ad page goes. With `isSlideNext` it is right after the opened picture;
     * otherwise it is a random index in [0, size), for example 0–4 for five items. It returns -1
     * when the slide ad is not loaded.
     */
    private fun chooseStartIndex(
        list: List<MaterialItem>
    ): Int {
        val config = if (PhotoFactory.getInstance().createInstance(AdConfig::class.java).isSlideNext()) {
            initialPosition + 1
        } else {
            Random.nextInt(list.size)
        }
        return if (getMediationMgr().isAdLoaded("view_ad_slide")) config else -1
    }

    private fun onDownloadClick(view: View?) {
        // `currentItem` counts the ad page, so the adapter, not the raw list, is asked for the
        // item.
        val item = rvAdapter.getItemOrNull(findViewById<ViewPager2>(R.id.viewPager).currentItem) as HotPicBean?
        item?.pic_url?.run {
            skipToMakePic(this, item)
        }
        item?.let {
            // Logged after the permission flow is started, as complementary 0/1 flags like the
            // show log.
            val unlRelationship = !HotPicStore.INSTANCE.hasPicFile(item.pic_id)
            val isFree = HotPicStore.INSTANCE.hasPicFile(item.pic_id)
            SlideLog.INSTANCE.logPicClick(
                it.group_name, it.pic_id, it.lock, if (unlRelationship) 1 else 0, if (isFree) 1 else 0
            )
        }

    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onPortraitResult(it: PortraitInfo?) {
        // A cancelled clip ends the chain without making anything.
        it ?: return
        portraitCallback?.invoke(it)
    }

    private fun onPhotoClipped(it: Photo?) {
        // A cancelled photo pick ends the chain before clipping.
        it ?: return
        launcherClip.launch(it.path)
    }

    /**
     * Delays the result until the animation has run its full duration. For example, with a 1500 ms
     * animation and a 400 ms download, the result is handled after another 1100 ms.
     */
    private fun waitThenDownload(
        startTime: Long,
        activity: MaterialActivity,
        pictureBean: HotPicBean,
        localPath: String?
    ) {
        val endTime = System.currentTimeMillis()
        val dt = endTime - startTime
        val animDuration = activity.findViewById<LottieAnimationView>(R.id.lottieView).duration
        if (dt < animDuration) {
            lifecycleScope.launch {
                delay(animDuration - dt)
                onDownloadResult(localPath, activity, pictureBean)
            }
        } else {
            onDownloadResult(localPath, activity, pictureBean)
        }
    }

    private fun onDownloadResult(
        localPath: String?, activity: MaterialActivity, pictureBean: HotPicBean
    ) {
        // A null path means the download failed, so the animation is stopped and a toast shown. On
        // success the animation stays until `onStop`.
        if (localPath == null) {
            activity.findViewById<LottieAnimationView>(R.id.lottieView).run {
                cancelAnimation()
                gone()
            }
            R.string.download_failed.showToast()
        } else {
            activity.startMakePicture(localPath, pictureBean)
            // The bean is saved with its local path after the picture making is started.
            pictureBean.localUrlPath = localPath
            activity.viewModel.savePicBean(pictureBean)
        }
    }

    companion object {

        fun start(
            context: Context,
            groups: List<IDailyItem>,
            position: Int,
            from: String,
            extras: Bundle? = null
        ) {
            val intent = Intent(context, MaterialActivity::class.java)
            // The list itself is put as `Serializable`, so at run time it must be a serializable
            // list.
            intent.putExtra("tag_pic_group", groups as Serializable)
            intent.putExtra("tag_pic_position", position)
            intent.putExtra("tag_from", from)
            intent.putExtra("tag_extras", extras)
            // A non-Activity context has no task to start into, so a new task is requested.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)

            // Starts loading a slide ad so it may be ready when `chooseStartIndex` runs on the new
            // screen.
            AdRequests.loadSlideAd(getMediationMgr(), "photo_click")
        }

    }

    private fun resetState() {
        // Clears the guard 500 ms later whatever the result, so the guard only covers a short
        // window.
        lifecycleScope.launch {
            delay(500)
            isDownloading = false
        }
    }

    private fun toggleAdSlot() {
        // With no ad page yet, one is inserted when a slide ad loads. The upper bound of size + 1
        // allows appending after the last picture; for example, with 5 items, position 5 is
        // accepted.
        if (rvAdapter.getAdPosition() == -1) {
            val adPosition = chooseStartIndex(rvAdapter.getData())
            if (adPosition >= 0 && adPosition < rvAdapter.getData().size + 1) {
                rvAdapter.setAdPosition(adPosition)
                rvAdapter.notifyItemInserted(rvAdapter.getAdPosition())
            }
        } else {
            rvAdapter.refreshAd()
        }
    }

    override fun onAdShown() {
        // 不需要操作
    }
}
