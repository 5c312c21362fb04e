/*
 * Shows the result of an edit, puzzle or custom picture and lets the user save a copy without the
 * watermark. launch passes up to three file paths as extras and logs which screen opened it.
 * onCreate and initView size the preview, load the images, and hide the save controls when there
 * is nothing to save. A save click first tries a rewarded ad, and the unwatermarked file is copied
 * to a new camera file only after a reward and close, or at once when no ad is shown. The saved
 * flag decides which controls are visible.
 */
package com.bramerel.app.main.puzzle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.support.AdListener
import app.analytics.PictureResultLog
import app.core2.PhotoFactory
import app.core.album.ImageSaver
import app.share.ShareManager
import app.photo.lib.databinding.PuzzleResultBinding
import app.util5.AdManager
import app.util5.BitmapUtils
import app.util5.ImageFileUtils
import app.util5.ImageLoader
import app.util5.ViewUtils
import cm.lib.utils.UtilsSize
import cm.lib.utils.setVisible
import cm.lib.utils.useMediationMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.pictake.PhotoShowActivity
import java.io.File
import kotlin.math.min

class PuzzleResultPhotoEditeActivity : BaseActivity(), View.OnClickListener, AdListener {

    /**
     * This is the source for saveImage, and when it is null a save attempt copies nothing.
     */
    val pathNoWatermark: String? by lazy {
        intent.getStringExtra("path_no_watermark")
    }
    /**
     * This is the watermarked preview path, and null means the result counts as saved from the
     * start.
     */
    val pathWatermark: String? by lazy {
        intent.getStringExtra("path_watermark")
    }
    /**
     * This image fills the main preview and is sized by initView.
     */
    val pathWithWater: String? by lazy {
        intent.getStringExtra("key_path")
    }

    val binding: PuzzleResultBinding by lazy { PuzzleResultBinding.inflate(layoutInflater) }

    var saved = false
    /**
     * The ad listener's reward callback sets this, and its close callback uses it up.
     */
    private var adRewarded = false
    private val adManager = PhotoFactory.getInstance().createInstance(ShareManager::class.java)


    companion object Launcher {
        // Shared by all instances, this text is copied into placeholderView on each onCreate when
        // it is non-empty. Callers set it before launching, and it keeps its value until it is
        // changed.
        var placeholderText: CharSequence = ""

        fun launch(context: Context, pathImageWithNoWatermark: String, pathImageWithWatermark: String?, pathShare: String?) {
            context.startActivity(Intent(context, PuzzleResultPhotoEditeActivity::class.java)
                .putExtra("path_no_watermark", pathImageWithNoWatermark)
                .putExtra("path_watermark", pathImageWithWatermark)
                .putExtra("key_path", pathShare))

            // Only these three caller types log a show event, and any other context opens the
            // screen without logging.
            if (context is EditImageActivity) {
                PictureResultLog.INSTANCE.logShow("edit")
            } else if (context is CMPuzzleActivity) {
                PictureResultLog.INSTANCE.logShow("puzzle")
            } else if (context is MakePictureActivity) {
                PictureResultLog.INSTANCE.logShow("customize")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        adManager.init()
        val path = pathWithWater

        // This must run before initView, which reads saved to choose the visibility of the save
        // controls.
        if (pathWatermark == null) {
            // 没有水印图片时视为已保存
            saved = true
        }

        // 加下划线，点击打开 PhotoShowActivity
        binding.showPhotoView.let {
            ViewUtils.setUnderline(it)
            it.setOnClickListener(this::onShowPhotoClick)
        }

        if (placeholderText.isNotEmpty()) {
            binding.placeholderView.text = placeholderText
        }

        binding.imageBack.setOnClickListener(this)
        binding.imageHome.setOnClickListener(this)

        initView()
    }

    private fun initView() {
        pathWithWater?.let { path ->
            val bitmapSize = BitmapUtils.getBitmapSize(path)
            val screenWidth = UtilsSize.getScreenWidth(this).toFloat()
            val screenHeight = UtilsSize.getScreenHeight(this).toFloat()
            // 按屏幕宽度和 40% 屏幕高度等比缩放
            val ratio = min(screenWidth / bitmapSize.width, screenHeight * 0.4f / bitmapSize.height)
            val layoutParams = binding.imageView.layoutParams
            layoutParams.width = (ratio * bitmapSize.width).toInt()
            layoutParams.height = (ratio * bitmapSize.height).toInt()
            binding.imageView.layoutParams = layoutParams
            ViewUtils.setCornerRadius(binding.imageView, 6)
            ImageLoader.INSTANCE.loadUrl(binding.imageView, path)
        }

        // These visibilities are set here, and saveImage hides both once it sets saved.
        binding.flWatermark.let { it.setVisible(!saved) }
        binding.btnSave.let { it.setVisible(!saved) }
        pathWatermark?.let { binding.imageWatermark.let { view -> ImageLoader.INSTANCE.loadUrl(view, it) } }

        // Both save controls go through the same ad-gated save path.
        binding.flWatermark.setOnClickListener(this::onWatermarkClick)
        binding.btnSave.setOnClickListener(this::onSaveButtonClick)
    }

    fun onWatermarkClick(view: View) {
        // 保存不带水印的图片
        performSaveNoWatermarkImage()
    }

    fun onSaveButtonClick(view: View) {
        // 保存不带水印的图片
        performSaveNoWatermarkImage()
    }

    fun onShowPhotoClick(view: View) {
        PhotoShowActivity.launch(this)
        PictureResultLog.INSTANCE.logOpen()
    }

    fun performSaveNoWatermarkImage() {
        PictureResultLog.INSTANCE.logSave()
        useMediationMgr {
            // An ad is requested before trying to show one, and showAdPage's result decides
            // whether the save waits for the ad or happens at once.
            requestAdAsync("page_ad_watermark", "watermark_save2")
            if (showAdPage(this@PuzzleResultPhotoEditeActivity, "page_ad_watermark", "save_result")) {
                addLifecycleListener(object : SimpleMediationMgrListener() {
                    override fun onAdImpression(
                        iMediationConfig: IMediationConfig,
                        adInfo: Any?
                    ) {
                        super.onAdImpression(iMediationConfig, adInfo)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            // Each displayed watermark ad triggers a new request under the same
                            // key.
                            this@useMediationMgr.requestAdAsync("page_ad_watermark", "impression")
                        }
                    }

                    override fun onAdReward(iMediationConfig: IMediationConfig, adInfo: Any?) {
                        super.onAdReward(iMediationConfig, adInfo)
                        if ("page_ad_watermark" == iMediationConfig.adKey) {
                            adRewarded = true
                        }
                    }

                    override fun onAdClosed(iMediationConfig: IMediationConfig, adInfo: Any?) {
                        super.onAdClosed(iMediationConfig, adInfo)
                        // The save runs only after a rewarded ad closes, so closing it early saves
                        // nothing. adRewarded is cleared once used, so each save needs a new reward.
                        if (adRewarded && "page_ad_watermark" == iMediationConfig.adKey) {
                            adRewarded = false
                            saveImage()
                        }
                    }
                }, this@PuzzleResultPhotoEditeActivity)
            } else {
                saveImage()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> finish()
            // The home screen is opened by an implicit action. If no activity handles it,
            // startActivity throws and this screen just closes.
            R.id.imageHome -> try {
                startActivity(Intent("com.reading.news.elder.Home"));
            } catch (e: Exception) {
                e.printStackTrace();
                finish()
            }
        }
    }

    override fun requestAd() {
    }

    override fun onAdShown() {
        // Releases the watermark ad held by the mediation manager once an ad is shown.
        AdManager.getMediationMgr().releaseAd("page_ad_watermark")
    }

    private fun saveImage() {
        // Each save writes to a newly created camera file and copies the unwatermarked image into
        // it.
        val imageFile = ImageSaver.INSTANCE.createCameraFile()
        // When the copy fails, saved stays false and the controls stay visible so the user can try
        // again, and no error is shown.
        if (pathNoWatermark != null && ImageFileUtils.copyFile(File(pathNoWatermark), imageFile)) {
            saved = true
            binding.flWatermark.setVisible(false)
            binding.btnSave.setVisible(false)
            ImageSaver.INSTANCE.scanMedia(imageFile.absolutePath)
            showSaveSuccessToast()
        }
    }

    private fun showSaveSuccessToast() {
        val toast = Toast.makeText(this, R.string.toast_save_success, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
