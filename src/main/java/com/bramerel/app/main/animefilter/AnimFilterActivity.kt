/*
 * Shows a photo decoded from a path passed in the intent, updates the preview from a filter list,
 * and saves the shown image before opening a result screen. The decoded bitmap flows through
 * showBitmap into shownBitmap and the ImageView. saveBitmap shows a loading overlay, and its
 * callback runs an IO coroutine that writes a watermarked copy to the camera directory and an
 * unwatermarked temp file. It then calls enterResult on the UI thread, which stores the paths and
 * either opens the result screen now or waits for the save ad to close. That ad listener is
 * removed in onDestroy.
 */
package com.bramerel.app.main.animefilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import cm.lib.utils.UtilsPermissions
import cm.lib.utils.useMediationMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import app.core2.PhotoFactory
import app.config.AdConfig
import app.core.album.ImageSaver
import app.cutout.WatermarkEditor
import app.watermark.WatermarkRepository
import app.util5.AdManager
import app.util5.BitmapUtils

import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.puzzle.PuzzleResultPhotoEditeActivity
import com.bramerel.app.view.pictake.FilterListView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnimFilterActivity : BaseActivity(R.layout.activity_anim_filter) {

    companion object {
        /**
         * A null urlPath leaves currentBitmap null, so nothing is shown and saving returns early.
         * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
         * context.
         */
        fun start(context: Context, urlPath: String?) {
            context.startActivity(Intent(context, AnimFilterActivity::class.java).apply {
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                putExtra("value_current_bitmap_url", urlPath)
            })
        }
    }

    /**
     * Decoded once on first access. It is null when the extra is missing, and the same instance
     * backs both the first preview and getPreviewBitmap.
     */
    private val currentBitmap by lazy {
        intent.getStringExtra("value_current_bitmap_url")?.let {
            BitmapUtils.decodeSampledBitmap(it, 1)
        }
    }

    private val loadingSaveView by lazy { LoadingSaveView(this) }

    // bitmap currently shown in the preview; this is what gets saved
    private var shownBitmap: Bitmap? = null
    /**
     * pageTitle, resultPath and cleanPath are written only by enterResult and read by
     * onPendingResume. pageTitle actually receives the watermark file path.
     */
    private var pageTitle: String? = null
    private var resultPath: String? = null
    private var cleanPath: String? = null
    private var mediationListener: SimpleMediationMgrListener? = null


    /**
     * Opens the result screen only after enterResult has stored resultPath, preferring the
     * temp-file path and falling back to the camera export path. It finishes the activity either
     * way, so calling it earlier just closes the screen.
     */
    override fun onPendingResume() {
        if (resultPath != null) {
            PuzzleResultPhotoEditeActivity.launch(this, cleanPath ?: resultPath!!, pageTitle, resultPath!!)
        }
        finish()
    }


    override fun onBackPressed() {
        GiveupDialog(this).apply {
            onCloseClick = { dismiss() }
            onYesClick = {
                dismiss()
                closeWithAd()
            }
            onNoClick = {
                dismiss()
                saveBitmap()
            }
        }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        AdManager.getMediationMgr().removeListener(mediationListener)
        super.onDestroy()
    }

    private fun initView() {
        showBitmap(currentBitmap)
        // Selecting an item asks for storage permissions and saves only if they are granted. A
        // saved watermark replaces the preview, and a click goes through the same give-up dialog
        // as Back.
        findViewById<FilterListView>(R.id.view_filter).setActionListener(object : WatermarkEditor.WatermarkActionListener {
            override fun onItemSelected(position: Int) {
                UtilsPermissions.requestPermission(this@AnimFilterActivity, arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) { granted: Boolean, _, _ ->
                    if (granted) saveBitmap()
                }
            }

            override fun onWatermarkSaved(position: Int, exportPath: String?, previewBitmap: Bitmap?) = showBitmap(previewBitmap)

            override fun onItemClick(transformView: View, position: Int) = onBackPressed()

            override fun getPreviewBitmap() = currentBitmap
        })
    }

    private fun saveBitmap() {
        // Saving does nothing until some bitmap has passed showBitmap.
        val bitmapFromView = shownBitmap ?: return
        val defaultWatermarkLocalPath: String = WatermarkRepository.INSTANCE.getDefaultWatermarkPath(this)
        val saveFun: (Boolean) -> Unit = { showAd ->
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // A mutable copy takes the watermark, so the displayed bitmap stays untouched.
                    // The temp file below is written from the original, unwatermarked bitmap.
                    val copy = bitmapFromView.copy(Bitmap.Config.ARGB_8888, true)
                    val watermark = BitmapUtils.decodeBitmap(defaultWatermarkLocalPath, 300, 300)
                    BitmapUtils.drawWatermark(watermark, copy, 300, 0, 0, false)
                    val exportPath = ImageSaver.INSTANCE.saveToCameraDir(copy)
                    ImageSaver.INSTANCE.scanMedia(exportPath)
                    val path = ImageSaver.INSTANCE.saveTempBitmap(
                        this@AnimFilterActivity,
                        bitmapFromView,
                        false
                    )
                    runOnUiThread {
                        enterResult(path, defaultWatermarkLocalPath, showAd, exportPath)
                    }
                }
            }
        }
        // Detaches an overlay left attached by an earlier save, since addView throws if the view
        // already has a parent.
        if (loadingSaveView.parent != null && loadingSaveView.parent is ViewGroup) {
            (loadingSaveView.parent as ViewGroup).removeView(loadingSaveView)
        }
        // The two -1 values are MATCH_PARENT, so the overlay fills the root layout.
        findViewById<ConstraintLayout>(R.id.rl_root).addView(loadingSaveView, -1, -1)
        val  shouldShow=PhotoFactory.getInstance().createInstance(AdConfig::class.java).shouldShowSaveAd()
        loadingSaveView.startLoading(shouldShow, object : LoadingSaveView.Callback {
            // Each callback starts the save with a different ad flag: true when the threshold is
            // reached, false when loading finishes.
            override fun onThresholdReached(loadingView: LoadingSaveView) {
                findViewById<ConstraintLayout>(R.id.rl_root).removeView(loadingView)
                saveFun(true)
            }

            override fun onLoadingFinished(loadingView: LoadingSaveView) {
                loadingView.stopLoading()
                saveFun(false)
            }

        })
    }

    fun enterResult(path: String?, pageTitle: String, hasbg: Boolean, resultPath: String) {
        this.pageTitle = pageTitle
        this.resultPath = resultPath
        this.cleanPath = path
        // The fields are stored first, so with a null temp path the activity stays open with no
        // navigation.
        if (path == null) return
        when (hasbg) {
            false -> onPendingResume()
            // showAdPage reports whether to wait. If it does, navigation is deferred until the
            // listener sees the "page_ad_save" ad close; otherwise it happens at once.
            true -> useMediationMgr {
                val needWait = showAdPage(this@AnimFilterActivity, "page_ad_save", "save_result")
                setPendingOnResume(needWait)
                if (needWait) {
                    mediationListener = object : SimpleMediationMgrListener() {
                        override fun onAdClosed(iMediationConfig: IMediationConfig, adView: Any?) {
                            if (iMediationConfig.adKey == "page_ad_save") onPendingResume()
                        }
                    }
                    addListener(this@AnimFilterActivity, mediationListener)
                } else onPendingResume()
            }
        }
    }

    fun showBitmap(bitmap: Bitmap?) {
        // Null or recycled bitmaps are ignored, so shownBitmap keeps the last usable image.
        if (bitmap == null || bitmap.isRecycled) return
        shownBitmap = bitmap
        val imageView = findViewById<ImageView>(R.id.iv_current)
        imageView?.setImageBitmap(bitmap)
    }
}
