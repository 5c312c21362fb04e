/*
 * Loads a photo path from the intent, shows it as a preview under a Lottie animation, and runs the
 * HMS ML Kit image segmentation analyzer on a copy decoded to fit the screen. On success, the
 * foreground is saved as a temporary PNG inside an IO-dispatched liveData. A second liveData then
 * measures the foreground's content bounds and builds a PortraitInfo, which is delivered once at
 * least 2000 ms have passed since the animation started. Every failure goes through onClipFailed,
 * which either opens the manual clip contract or returns a zero-bounds PortraitInfo. The
 * goto_modify extra decides whether the result opens ModifyClipActivity or is returned to the
 * caller.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.liveData

import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsSize

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity

import app.analytics.CutoutLog
import app.core.album.ImageSaver
import app.ui.clip.ModifyClipContract
import app.ui.clip.SourceClip
import app.ui.transform.BitmapTransparency
import app.util5.AppUtils
import app.util5.BitmapUtils
import app.util5.ViewUtils
import cm.lib.utils.show

import kotlinx.coroutines.Dispatchers

import org.json.JSONObject

import java.io.File

class ClipHumanBodyActivity : BaseActivity(R.layout.activity_clip_human_body) {

    companion object Launcher {
        /**
         * path: 原图路径
         */
        fun start(context: Context, path: String) {
            // Activities opened through start always have goto_modify set to true, so they forward
            // to ModifyClipActivity instead of returning a result.
            var intent = Intent(context, ClipHumanBodyActivity::class.java)
            // A non-Activity context has no task to join, so the new-task flag is needed for
            // startActivity to work.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("goto_modify", true)
            intent.putExtra("path_photo", path)
            context.startActivity(intent)
        }
    }

    /**
     * These values are read lazily from the intent. Because to_diy_clip defaults to true, failures
     * open the manual clip screen unless a caller passes false.
     */
    private val goToModify by lazy { intent.getBooleanExtra("goto_modify", false) }
    private val pathOrigin by lazy { intent.getStringExtra("path_photo") }
    private val toDiyClip by lazy { intent.getBooleanExtra("to_diy_clip", true) }

    /**
     * startLottie sets startTime, and onPortraitReady measures the 2000 ms minimum display time
     * from it.
     */
    private var startTime: Long = 0L
    /**
     * This field is kept so that onDestroy can remove the delayed delivery if it has not run yet.
     */
    private var pendingRunnable: Runnable? = null
    private lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>

    //分割图像相关
    private var lastFrame: MLFrame? = null
    private var segmentation: MLImageSegmentation? = null

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(RESULT_CANCELED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered before the early finish below, so onClipFailed can always use
        // it. Its callback forwards to modifyCallback, which onClipFailed replaces before each
        // launch.
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) { info ->
            modifyCallback(info)
        }
        // A null, blank or nonexistent path ends the activity before any analysis starts.
        if (pathOrigin.isNullOrBlank() || !File(pathOrigin!!).exists()) {
            AppUtils.showToast(getString(R.string.picture_not_exist), 0)
            finish()
            return
        }
        // Memory and disk caching are both skipped, so the preview always decodes the file as it
        // is now.
        Glide.with(this)
            .load(pathOrigin)
            .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(findViewById<ImageView>(R.id.imagePreview))

        try {
            // Exceptions from setting up segmentation show a toast and start the failure flow; the
            // preview and animation still start.
            segment(pathOrigin)
        } catch (e: java.lang.Exception) {
            e.message?.let { AppUtils.showToast(it, 0) }
            onClipFailed()
        }

        startLottie()
    }

    private fun segment(value: String?) {
        if (value == null) return

        val file = File(value!!)
        // A missing or empty file returns without calling onClipFailed.
        if (!file.exists() || file.length() <= 0) return

        val setting = MLImageSegmentationSetting
            .Factory()
            .setExact(false)
            .setAnalyzerType(0)
            .setScene(0)
            .create()
        val analyzer: MLImageSegmentationAnalyzer? = MLAnalyzerFactory.getInstance()
            .getImageSegmentationAnalyzer(setting)

        var bmpText = ""
        val bmp = BitmapUtils.getImageInfo(value!!)
        if (bmp != null) {
            bmpText = "$bmp"
        }

        val json = JSONObject()
        // The orientation is passed to the success handler, which uses it both when saving the
        // foreground and when rotating the mask.
        var orientation = BitmapUtils.readOrientation(value!!)
        UtilsJson.JsonSerialization(json, "msg", bmpText)
        UtilsJson.JsonSerialization(json, "orientation", "${orientation}")
        UtilsLog.log("clip", "bitmap", json)

        val screenWidth = UtilsSize.getScreenWidth(this)
        val screenHeight = UtilsSize.getScreenHeight(this)

        // Decoding is bounded by the screen size to limit memory; a null bitmap stops the analyzer
        // and starts the failure flow.
        val bitmap = BitmapUtils.decodeBitmap(value!!, screenWidth, screenHeight) ?: run {
            analyzer?.let { stopAnalyzer(it) }
            onClipFailed()
            return
        }
        val frame = MLFrame.fromBitmap(bitmap)
        lastFrame = frame

        // If the factory returns no analyzer, no listener is attached and no result or failure
        // flow starts.
        if (analyzer != null) {
            analyzer.asyncAnalyseFrame(frame)
                .addOnSuccessListener { segmentation ->
                    onSegmentationSuccess(orientation, analyzer, segmentation)
                }.addOnFailureListener { e ->
                    onSegmentationFailure(analyzer, e)
                }
        }

    }

    private fun onSegmentationSuccess(
        orientation: Int,
        analyzer: MLImageSegmentationAnalyzer,
        segmentation: MLImageSegmentation,
    ) {
        this.segmentation = segmentation
        val foreground: Bitmap = segmentation.foreground
        val grayscale = segmentation.grayscale

        // The block runs on Dispatchers.IO, and the activity observes it, so onDealtResult runs on
        // the main thread while the activity is active.
        liveData(Dispatchers.IO) {
            var path: String? = null
            foreground.let { foreground ->
                if (!BitmapUtils.isFullyTransparent(foreground)) {
                    path = ImageSaver.INSTANCE.saveTempPng(this@ClipHumanBodyActivity, foreground, orientation)

                    var grayscaleTmp: Bitmap? = grayscale
                    // The grayscale mask is rotated by the same orientation as the saved PNG. It
                    // is then shown through runOnUiThread, because this code runs on an IO thread.
                    if (orientation != 0)
                        grayscaleTmp = BitmapUtils.rotate(grayscale, orientation)
                    grayscaleTmp?.let {
                        //设置前景图
                        BitmapTransparency.instance.adjustPixels(it)
                            ?.let { transparentBitmap -> runOnUiThread { showForeground(transparentBitmap) } }
                    }
                }
            }
            emit(path)
        }.observe(this) { path ->
            onDealtResult(analyzer, path)
        }
    }

    /**
     * Only a non-null exception starts the failure flow, but the analyzer is stopped in both
     * cases.
     */
    private fun onSegmentationFailure(analyzer: MLImageSegmentationAnalyzer, e: Exception?) {
        e?.let {
            e.printStackTrace()
            onClipFailed()
        }
        stopAnalyzer(analyzer)
    }

    private fun onDealtResult(analyzer: MLImageSegmentationAnalyzer, path: String?) {
        if (path == null) {
            onClipFailed()
        } else {
            //偿试获取人像框
            dealResult(path)
        }
        stopAnalyzer(analyzer)
    }

    private fun showForeground(bitmap: Bitmap) {
        findViewById<ImageView>(R.id.imageForeground).setImageBitmap(bitmap)
    }

    private fun dealResult(path: String?) {
        if (path == null) {
            onClipFailed()
            return
        }
        UtilsLog.logD("xct", "path:$path")
        liveData(Dispatchers.IO) {
            val bitmap = BitmapUtils.decodeBitmap(path)
            // The four values from findContentBounds go into PortraitInfo in order. A null result
            // emits null, and onPortraitReady turns that into onClipFailed.
            val array = BitmapUtils.findContentBounds(bitmap)
            if (array == null) {
                emit(null)
            } else {
                // If pathOrigin is null, null is emitted and the failure flow runs.
                var portraitInfo = if (pathOrigin == null) null else
                    PortraitInfo(array[0], array[1], array[2], array[3], path, pathOrigin!!)
                emit(portraitInfo)
                BitmapUtils.recycleBitmap(bitmap)
            }
        }.observe(this) { info ->
            onPortraitReady(info)
        }
    }

    private fun onPortraitReady(info: PortraitInfo?) {
        if (info == null) {
            onClipFailed()
        } else {
            // If the portrait is ready after 1200 ms, delivery is posted 800 ms later. If it is
            // ready after 2500 ms, it is delivered at once.
            var diff = System.currentTimeMillis() - startTime
            if (diff >= 2000) {
                finishWithInfo(info)
            } else {
                val runnable = Runnable { deliverResult(info) }
                pendingRunnable = runnable
                // The runnable is posted on the Lottie view so that onDestroy can remove it from
                // that same view.
                findViewById<LottieAnimationView>(R.id.lottieView).postDelayed(runnable, 2000 - diff)
            }
        }
    }

    private fun deliverResult(info: PortraitInfo) {
        finishWithInfo(info)
    }

    override fun onDestroy() {
        // Removing the pending runnable keeps deliverResult from running after the activity is
        // destroyed.
        pendingRunnable?.let { findViewById<LottieAnimationView>(R.id.lottieView).removeCallbacks(it) }
        if (findViewById<LottieAnimationView>(R.id.lottieView).isAnimating) {
            stopLottie()
        }

        // This recycles the bitmap that lastFrame holds, which is the screen-bounded decode made
        // in segment.
        if (lastFrame != null) {
            BitmapUtils.recycleBitmap(lastFrame?.readBitmap())
        }

        super.onDestroy()
    }

    private fun startLottie() {
        findViewById<LottieAnimationView>(R.id.lottieView).show()
        findViewById<LottieAnimationView>(R.id.lottieView).playAnimation()
        startTime = System.currentTimeMillis()
    }

    private fun stopLottie() {
        findViewById<LottieAnimationView>(R.id.lottieView).cancelAnimation()
    }

    /**
     * modifyCallback is a no-op until onClipFailed replaces it. It receives the manual clip
     * screen's result.
     */
    private var modifyCallback: (PortraitInfo?) -> Unit = {}
    private fun onClipFailed() {
        if (toDiyClip) {
            CutoutLog.log("main_fail")
            // If the manual clip screen returns null, the activity backs out. Any other result is
            // delivered like a normal segmentation result.
            modifyCallback = { info -> if (info == null) onBackPressed() else deliverResult(info) }
            modifyClipLauncher.launch(SourceClip(pathOrigin, null))
        } else {
            // With to_diy_clip false, a PortraitInfo with zero bounds and an empty clip path is
            // delivered. A null origin path leads to onBackPressed instead.
            pathOrigin?.let {
                deliverResult(PortraitInfo(0, 0, 0, 0, "", it))
                return
            }
            onBackPressed()
        }
    }

    /**
     * Exceptions from stop are ignored, so the cleanup calls in the success, failure and decode
     * paths cannot throw.
     */
    private fun stopAnalyzer(analyzer: MLImageSegmentationAnalyzer) {
        try {
            analyzer.stop()
        } catch (e: java.lang.Exception) {
        }
    }

    private fun finishWithInfo(info: PortraitInfo?) {
        stopLottie()
        // ModifyClipActivity is started, and the activity finished, only when both info and
        // pathOrigin are non-null.
        if (goToModify) {
            if (info != null && pathOrigin != null) {
                ModifyClipActivity.start(this, info.pathClip, pathOrigin!!)
                finish()
            }
        } else {
            // Otherwise the PortraitInfo is returned to the caller under the path_photo key with
            // RESULT_OK.
            val intent = Intent()
            intent.putExtra("path_photo", info)
            setResult(RESULT_OK, intent)
            finish()
        }
    }
}
