/*
 * Hosts a single-image editor on Android. It reads a source path from the intent, loads it into an
 * ImageEditor and lists that editor's menu items in a horizontal bar. Tapping an item slides a
 * console panel up from the bottom and shows the matching overlay (paint, mosaic, stickers, crop,
 * text, rotate, frame or bokeh) through switchMode. Consoles either call previewBitmap with a
 * mode, so onBitmapPreview bakes the overlay into a copy and commits it with setBitmap, or they
 * commit a bitmap themselves; each commit returns through onBitmapUpdated, which redraws the image
 * and the undo/redo buttons. Saving shows a loading view, runs SaveBitmapCoroutine, may show an ad
 * in enterResult, and opens the result screen in onPendingResume.
 */
package com.bramerel.app.main.image

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.lib.CMLibFactory
import cm.lib.core.`in`.ICMThreadPool
import cm.lib.core.`in`.ICMTimer
import cm.lib.utils.UtilsLog
import cm.lib.utils.UtilsPermissions
import cm.lib.utils.UtilsSize
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import cm.tt.cmmediationchina.utils.UtilsAd

import com.bramerel.app.R
import com.bramerel.app.bean.ImageMenuItem
import com.bramerel.app.bean.NetStickerBean
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.adjust.AdjustView
import com.bramerel.app.main.image.bokeh.BokehControlView
import com.bramerel.app.main.image.crop.CropImageView
import com.bramerel.app.main.image.crop.CutView
import com.bramerel.app.main.image.frame.PhotoFrameListView
import com.bramerel.app.main.image.mosaic.MosaicConsoleView
import com.bramerel.app.main.image.paint.CustomPaintView
import com.bramerel.app.main.image.paint.PaintConsoleView
import com.bramerel.app.main.image.sticker.BottomStickerListView
import com.bramerel.app.main.image.sticker.StickerView
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.puzzle.PuzzleResultPhotoEditeActivity
import com.bramerel.app.view.FrameImageView
import com.bramerel.app.view.RotateImageView
import com.bramerel.app.view.TextStickerView
import com.bramerel.app.view.imagezoom.ImageViewTouch
import com.bramerel.app.view.imagezoom.ImageViewTouchBase

import app.support.AdListener
import app.analytics.EditLog
import app.core2.PhotoFactory
import app.config.AdConfig
import app.edit.EditListener
import app.edit.ImageEditor
import app.sticker.StickerListener
import app.sticker.StickerManager
import app.watermark.WatermarkRepository
import app.ui.clip.ClipHumanBodyDiyContract
import app.ui.clip.TextContract
import app.ui.clip.TextInfo
import app.ui.keyboard.KeyboardHeightWatcher
import app.ui.rotate.RotateView
import app.util5.ItemViewHolder
import app.util5.Matrix3
import cm.lib.utils.dp2px
import cm.lib.utils.getMediationMgr
import cm.lib.utils.gone
import cm.lib.utils.invisible
import app.ui.util.isValidInput
import cm.lib.utils.useMediationMgr
import cm.lib.utils.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.min

/**
 * Besides the activity lifecycle, the overrides here take sticker-manager callbacks
 * (onStickerResult, onBitmapReady) and ad callbacks (requestAd, onAdShown, onPendingResume). The
 * fields below carry panel layout, save and ad state between those callbacks.
 */
class EditImageActivity : BaseActivity(R.layout.activity_edit_image), StickerListener, AdListener {

    /**
     * Lets only one console open at a time: showConsoleView returns at once while this is true,
     * and only hideConsoleView clears it.
     */
    private var mConsoleShowing = false

    /**
     * Set only when enterResult actually shows the save ad page, so that closing the ad leads on
     * to onPendingResume; onPendingResume removes it from the mediation manager again.
     */
    private var mMediationListener: SimpleMediationMgrListener? = null

    /**
     * Registered in initLauncher during onCreate, because AndroidX allows
     * registerForActivityResult only before the activity is started. Its result goes through
     * callbackTextResult, which startTextSticker replaces before every launch.
     */
    lateinit var textLauncher: ActivityResultLauncher<TextInfo>

    /**
     * Opens the cut-out screen with mClipImagePath. Its PortraitInfo result goes through
     * callbackBokeh, which changeBokenView and toCheckAutoBokeh each set before launching, so one
     * launcher serves both follow-ups.
     */
    lateinit var clipBokehLauncher: ActivityResultLauncher<String>

    /**
     * The panel currently added to rl_root. hideMenuBottom slides it down and removes it, and does
     * nothing while this is null.
     */
    private var mConsoleView: View? = null
    /**
     * The upward shift given to fl_image_space while a panel is open. hideMenuBottom animates from
     * minus this value back to 0, so the value must still match the one showMenuBottom or the
     * sticker scroll listener last set.
     */
    private var mTranslateY = 0f
    /**
     * enterResult does nothing while this is null; onPendingResume prefers it over
     * mResultImagePath as the first path for the result screen.
     */
    internal var mSavedImagePath: String? = null
    /**
     * Filled in saveBitmap with the repository's default watermark path and passed on unchanged to
     * the result screen.
     */
    private var mWatermarkPath: String? = null
    /**
     * onPendingResume opens the result screen and finishes only when this is non-null; otherwise
     * resuming has no effect.
     */
    internal var mResultImagePath: String? = null
    /**
     * Holds the first bitmap this screen showed: the editor's existing bitmap in onCreate, or else
     * the first bitmap passed to onBitmapUpdated.
     */
    private var mOriginBitmap: Bitmap? = null
    /**
     * Last menu type opened. switchMode stores every type except 0 and 12, and type 12 is stored
     * by changeBokenView or toCheckAutoBokeh once they have compared against the old value.
     */
    internal var mCurrentType: Int? = null

    /**
     * Cached file of the bokeh original (see changeBokenView and saveBokehResult).
     */
    internal var bokenViewPath: String? = null
    /**
     * Panels keyed by menu type, filled by getConsoleView so that each panel is built and its
     * listeners are wired only once and then reused on later openings.
     */
    private val mConsoleViews = SparseArray<View>()

    /**
     * Serves as the dialog's content holder. showInputDialog clears it and adds a freshly inflated
     * input layout each time, so one dialog instance serves every text edit.
     */
    private val dialogContainer: ViewGroup by lazy {
        FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
    /**
     * Built on first use from dialogContainer. It is dismissed by its done button or when
     * KeyboardHeightWatcher reports that the keyboard has hidden.
     */
    private val mDialog: Dialog by lazy {
        AlertDialog.Builder(this, R.style.PuzzleInputEditextDialog)
            .setView(dialogContainer).create()
    }
    /**
     * Console for menu type 12. It is also used by changeBokenView and by the cut-out callbacks,
     * and onDestroy releases it.
     */
    internal val bokehControlView by lazy {
        BokehControlView(this)
    }
    private val mAdjustView by lazy {
        AdjustView(this)
    }
    /**
     * The lookup of view_rotate runs on first access, so this must not be touched before the
     * layout is set. The instance is reused as the type 7 console and recycled in onDestroy.
     */
    private val mRotateView by lazy {
        RotateView(this, findViewById<RotateImageView>(R.id.view_rotate))
    }
    private val bottomStickerListView by lazy {
        BottomStickerListView(this)
    }
    /**
     * Frame list bound to view_frame; its button clicks go to a PhotoFrameCallbackImpl that holds
     * this activity. It is returned as the type 10 console.
     */
    private val photoFrameView by lazy {
        PhotoFrameListView(this, findViewById<FrameImageView>(R.id.view_frame)).apply {
            setOnButtonClick(PhotoFrameCallbackImpl(this@EditImageActivity))
        }
    }

    private val mMosaicList: List<Int> by lazy {
        MosaicListProvider()
    }

    private val mMosaicConsoleView by lazy {
        MosaicConsoleView(this, mMosaicList)
    }
    /**
     * The nine brush colours offered by the paint console, in display order.
     */
    private val mPaintColors = listOf(Color.WHITE, Color.MAGENTA, Color.CYAN, Color.YELLOW, Color.BLUE, Color.GREEN, Color.RED, Color.LTGRAY, Color.DKGRAY)
    private val mPaintConsoleView by lazy {
        PaintConsoleView(this, mPaintColors)
    }
    /**
     * Both paths come from the intent in readIntent, and an empty value in either one finishes the
     * screen; the source path is also copied to mClipImagePath.
     */
    private var mImageSourcePath = ""
    private var mImageSavePath = ""
    /**
     * Stays -1 unless the caller passes image_type; the value 12 (sent by startBlur) makes
     * onCreate start the automatic bokeh flow.
     */
    private var mImageType = -1

    init {
        CMLibFactory.getInstance().createInstance(ICMThreadPool::class.java)
    }

    private var mTimer: ICMTimer = CMLibFactory.getInstance().createInstance(ICMTimer::class.java)
    /**
     * Holds the current bitmap, the undo/redo history and the menu items. mEditListener receives
     * its callbacks between onCreate and onDestroy.
     */
    internal var mImageMgr: ImageEditor = PhotoFactory.getInstance().createInstance(ImageEditor::class.java)
    private var mStickerMgr: StickerManager = PhotoFactory.getInstance().createInstance(StickerManager::class.java)
    /**
     * True until the first bitmap has been recorded in mOriginBitmap, by onCreate or by
     * onBitmapUpdated.
     */
    private var mFirstLoad = true

    /**
     * Copied from mImageSourcePath in onCreate. The cut-out screen is launched only when this is
     * non-empty.
     */
    private var mClipImagePath = ""
    /**
     * Called from the text launcher's result. The default does nothing, so a result arriving
     * before startTextSticker has run is ignored.
     */
    private var callbackTextResult: (TextInfo?) -> Unit = {}
    /**
     * Called from the cut-out launcher's result. It is reassigned before every launch so that only
     * the latest caller's follow-up runs.
     */
    private var callbackBokeh: (PortraitInfo?) -> Unit = {}
    /**
     * Scale given to fl_image_space while a panel is open. 1 means the image is only shifted, and
     * values below 1 shrink it so it stays visible above the panel.
     */
    private var mScale = 1.0f

    /**
     * Receives the image editor's callbacks. It is added in onCreate before any load starts, so
     * the first onBitmapUpdated is not missed, and it is removed in onDestroy.
     */
    private val mEditListener = object : EditListener() {
        // Bakes the overlay for the given mode into a mutable ARGB_8888 copy of the bitmap and
        // commits it with setBitmap. Mode 2 draws the paint or mosaic layer, mode 3 the image
        // stickers and mode 6 the text sticker; any other mode commits the copy unchanged. A
        // recycled bitmap is skipped without any commit.
        override fun onBitmapPreview(bitmap: Bitmap, mode: Int) {
            if (bitmap.isRecycled) {
                return
            }
            val imageViewMatrix = findViewById<ImageViewTouch>(R.id.view_image).imageViewMatrix
            // Canvas needs a mutable bitmap, so a mutable ARGB_8888 copy is drawn on instead of
            // the editor's bitmap.
            val bm = Bitmap.createBitmap(bitmap).copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(bm)
            val values = FloatArray(9)
            imageViewMatrix.getValues(values)
            // invert the view matrix so overlays are drawn in bitmap coordinates
            val inverse = Matrix3(values).inverse()
            val matrix = Matrix()
            matrix.setValues(inverse.getValues())
            when (mode) {
                // Only the translate entries (2 and 5) and scale entries (0 and 4) of the
                // row-major inverse are used, so rotation or skew is ignored and the translation
                // is cut to whole pixels. With a view scale of 2 and translation (100, 40), the
                // inverse has scale 0.5 and translation (-50, -20), so layer point (100, 40) lands
                // on bitmap (0, 0).
                2 -> {
                    val temp = FloatArray(9)
                    matrix.getValues(temp)
                    val p1 = temp[2].toInt()
                    val p2 = temp[5].toInt()
                    val p3 = temp[0]
                    val p4 = temp[4]
                    canvas.save()
                    canvas.translate(p1.toFloat(), p2.toFloat())
                    canvas.scale(p3, p4)
                    if (findViewById<CustomPaintView>(R.id.view_paint).paintBit != null) {
                        canvas.drawBitmap(findViewById<CustomPaintView>(R.id.view_paint).paintBit, 0f, 0f, null)
                    }
                    canvas.restore()
                    // Clears the strokes once they are baked, so that the next preview does not
                    // draw them a second time.
                    findViewById<CustomPaintView>(R.id.view_paint).reset()
                }
                3 -> {
                    // Each sticker matrix is post-concatenated with the inverse so that it maps
                    // from view to bitmap coordinates. The change is made in place on the bank's
                    // own matrices, and the `!!` relies on every key of the bank having a value.
                    val pack = findViewById<StickerView>(R.id.view_sticker_image).bank
                    pack.keys.forEach { index ->
                        val item = pack[index]!!
                        item.matrix.postConcat(matrix)
                        canvas.drawBitmap(item.bitmap, item.matrix, null)
                    }
                }
                // Uses the same translate-and-scale reduction as mode 2, then draws the text at
                // its layout position with its own scale and rotation. Clearing and resetting the
                // view afterwards leaves an empty text overlay for the next use.
                6 -> {
                    val temp = FloatArray(9)
                    matrix.getValues(temp)
                    val p1 = temp[2].toInt()
                    val p2 = temp[5].toInt()
                    val p3 = temp[0]
                    val p4 = temp[4]
                    canvas.save()
                    canvas.translate(p1.toFloat(), p2.toFloat())
                    canvas.scale(p3, p4)
                    findViewById<TextStickerView>(R.id.view_sticker_text).let { textStickerView ->
                        textStickerView.drawText(
                            canvas,
                            textStickerView.layoutX,
                            textStickerView.layoutY,
                            textStickerView.scale,
                            textStickerView.rotateAngle
                        )
                    }
                    canvas.restore()
                    findViewById<TextStickerView>(R.id.view_sticker_text).clearText()
                    findViewById<TextStickerView>(R.id.view_sticker_text).resetView()
                }
            }
            mImageMgr.setBitmap(bm, true)
        }

        // Refits the crop rectangle to the displayed bitmap bounds with the newly chosen aspect
        // ratio.
        override fun onScaleChanged(scale: Float) {
            findViewById<CropImageView>(R.id.view_crop).setRatioCropRect(
                findViewById<ImageViewTouch>(R.id.view_image).bitmapRect,
                scale
            )
        }

        // Commits a crop. The view-space crop rectangle is mapped through the inverted view matrix
        // into bitmap pixels and that region is cut out. Example: with view scale 2 and
        // translation (100, 40), a crop of (100, 40)–(300, 240) becomes bitmap (0, 0)–(100, 100),
        // giving a 100×100 result.
        override fun onCompareStart() {
            try {
                val cropRect = findViewById<CropImageView>(R.id.view_crop).cropRect
                val imageViewMatrix = findViewById<ImageViewTouch>(R.id.view_image).imageViewMatrix
                val values = FloatArray(9)
                imageViewMatrix.getValues(values)
                val inverse = Matrix3(values).inverse()
                val matrix = Matrix()
                matrix.setValues(inverse.getValues())
                matrix.mapRect(cropRect)
                val p1 = cropRect.left.toInt()
                val p2 = cropRect.top.toInt()
                val width = cropRect.width().toInt()
                val height = cropRect.height().toInt()
                // Bitmap.createBitmap throws IllegalArgumentException if the region runs past the
                // source bounds. The catch below then only prints the error, which leaves the
                // image unchanged and the console open.
                val newBitmap = Bitmap.createBitmap(mImageMgr.currentBitmap, p1, p2, width, height)
                mImageMgr.setBitmap(newBitmap, true)
                // Resets the crop rectangle to the bounds of the new, smaller bitmap before the
                // crop console closes.
                findViewById<CropImageView>(R.id.view_crop).setCropRect(findViewById<ImageViewTouch>(R.id.view_image).bitmapRect)
                hideConsoleView()
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }

        override fun onCompareEnd() {
            hideConsoleView()
        }

        // Each committed bitmap arrives here: the first is kept as the original, the view is
        // redrawn, and the undo/redo buttons follow the editor's history.
        override fun onBitmapUpdated(bitmap: Bitmap) {
            if (mFirstLoad) {
                mOriginBitmap = bitmap
                mFirstLoad = false
            }
            showBitmap(bitmap)
            updateUndoRedoState()
        }
    }

    private val loadingSaveView by lazy { LoadingSaveView(this) }

    /**
     * Starts from a clean state on every call: all overlays are hidden and the main image is shown
     * with scaling enabled. Only the views needed by the given type are then turned on, so type 0
     * leaves just the main image.
     */
    private fun switchMode(type: Int) {
        findViewById<StickerView>(R.id.view_sticker_image).gone()
        findViewById<TextStickerView>(R.id.view_sticker_text).gone()
        findViewById<CropImageView>(R.id.view_crop).gone()
        findViewById<CustomPaintView>(R.id.view_paint).gone()
        findViewById<RotateImageView>(R.id.view_rotate).gone()

        findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(true)
        findViewById<ImageViewTouch>(R.id.view_image).visible()

        findViewById<FrameImageView>(R.id.view_frame).gone()

        when (type) {
            2 -> {
                // Paint mode (2) and mosaic mode (9) share the same CustomPaintView and differ
                // only in setMosaicMode and the width source.
                findViewById<CustomPaintView>(R.id.view_paint).visible()
                findViewById<CustomPaintView>(R.id.view_paint).setWidth(
                    mPaintConsoleView.currentWidth,
                    false
                )
                findViewById<CustomPaintView>(R.id.view_paint).setMosaicMode(false)
            }
            3 -> {
                findViewById<StickerView>(R.id.view_sticker_image).visible()
            }
            4 -> {
                // Crop mode resets the zoom to 1 and disables scaling, so bitmapRect matches the
                // fitted image. The crop rectangle is set from a post, which runs after the
                // current message, once the zoom has been applied.
                findViewById<ImageViewTouch>(R.id.view_image).zoomTo(1f, 1f)
                findViewById<CropImageView>(R.id.view_crop).visible()
                findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
                findViewById<ImageViewTouch>(R.id.view_image).post {
                    findViewById<CropImageView>(R.id.view_crop).setCropRect(findViewById<ImageViewTouch>(R.id.view_image).bitmapRect)
                }
            }
            5 -> {
                findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
            }
            6 -> {
                UtilsLog.log("edit", "text", null)
                findViewById<TextStickerView>(R.id.view_sticker_text).visible()
                findViewById<TextStickerView>(R.id.view_sticker_text).setText(getString(R.string.text_input_hint))
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(
                    Color.WHITE
                )
            }
            7 -> {
                // Rotate mode hides the main image and hands the current bitmap and its on-screen
                // rectangle to RotateImageView, so that the rotation preview starts where the
                // image was drawn.
                findViewById<ImageViewTouch>(R.id.view_image).zoomTo(
                    1f,
                    50f
                )
                mRotateView.reset()
                findViewById<ImageViewTouch>(R.id.view_image).invisible()
                findViewById<RotateImageView>(R.id.view_rotate).setImage(
                    mImageMgr.currentBitmap,
                    findViewById<ImageViewTouch>(R.id.view_image).bitmapRect
                )
                findViewById<RotateImageView>(R.id.view_rotate).reset()
                findViewById<RotateImageView>(R.id.view_rotate).visible()
            }
            8 -> {
                mAdjustView.reset()
            }
            9 -> {
                findViewById<CustomPaintView>(R.id.view_paint).visible()
                findViewById<CustomPaintView>(R.id.view_paint).setWidth(
                    mMosaicConsoleView.currentWidth,
                    false
                )
                findViewById<CustomPaintView>(R.id.view_paint).setMosaicMode(true)
            }
            10 -> {
                // Frame mode shows the current bitmap in view_frame in place of the main image.
                findViewById<ImageViewTouch>(R.id.view_image).invisible()
                findViewById<FrameImageView>(R.id.view_frame).visible()
                findViewById<FrameImageView>(R.id.view_frame).setBitmap(mImageMgr.currentBitmap)
            }
            12 -> {
                findViewById<ImageViewTouch>(R.id.view_image).setScaleEnabled(false)
                // Bokeh mode only disables scaling here; changeBokenView loads its resources and
                // decides whether a cut-out is needed.
                changeBokenView(type)
            }
        }
        // Type 12 must not be stored here: changeBokenView checks mCurrentType against 12 after
        // its IO step, and storing it first would make that check always fail, so the cut-out
        // screen would never open.
        if (type != 0 && type != 12) {
            mCurrentType = type
        }
    }

    override fun onStickerResult(success: Boolean, bean: NetStickerBean?) {
        if (success) {
            bean?.data?.sticker
        }
    }

    /**
     * Loads the bokeh resources on the IO dispatcher, then decides on the main thread. On first
     * entry (last type not 12) with a clip path, it launches the cut-out screen and hands the
     * resulting PortraitInfo to the console. When bokeh was already the last type and index 1 is
     * selected, it only refreshes. Either way 12 becomes the current type.
     */
    private fun changeBokenView(type: Int) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                bokehControlView.loadResource(type)
            }
            if (mCurrentType != type) {
                if (!TextUtils.isEmpty(mClipImagePath)) {
                    callbackBokeh = { info ->
                        if (info != null) {
                            bokehControlView.setPortraitInfo(info)
                        }
                    }
                    clipBokehLauncher.launch(mClipImagePath)
                }
            } else if (bokehControlView.mRVSelectIndex == 1) {
                bokehControlView.refreshBokeh()
            }
            mCurrentType = 12
        }
    }

    /**
     * Does nothing until mSavedImagePath is set. With needAd, it tries to show the save ad page;
     * if the ad shows, the result screen waits for onAdClosed, otherwise onPendingResume runs at
     * once.
     */
    internal fun enterResult(needAd: Boolean) {
        if (mSavedImagePath != null) {
            if (needAd) {
                useMediationMgr {
                    val showAdPage = showAdPage(this@EditImageActivity, "page_ad_save", "save_result")
                    // Coming back from a shown ad page closes this screen (see BaseActivity.onResume).
                    backAdShown = showAdPage
                    if (showAdPage) {
                        // the result page opens once the ad is closed
                        mMediationListener = object : SimpleMediationMgrListener() {
                            override fun onAdClosed(config: IMediationConfig, obj: Any?) {
                                onPendingResume()
                            }
                        }
                        addListener(this@EditImageActivity, mMediationListener)
                    } else {
                        onPendingResume()
                    }
                }
            } else {
                onPendingResume()
            }
        }
    }

    /**
     * Returns the console view for the given menu type, creating and caching it on first use.
     */
    private fun getConsoleView(type: Int): View? {
        mConsoleViews.get(type)?.let {
            return it
        }

        val view: View? = when (type) {
            2 -> {
                // The paint console edits the CustomPaintView layer directly; only onSave commits,
                // by asking for a mode 2 preview so that onBitmapPreview bakes the strokes.
                mPaintConsoleView.setListener(object : PaintConsoleView.Listener {
                    override fun onSave() {
                        mImageMgr.previewBitmap(mImageMgr.currentBitmap, 2)
                    }

                    override fun onWidthChanged(width: Float) {
                        findViewById<CustomPaintView>(R.id.view_paint).setWidth(
                            width,
                            true
                        )
                    }

                    override fun onUndo() {
                        findViewById<CustomPaintView>(R.id.view_paint).undo()
                    }

                    override fun onColorChanged(color: Int) {
                        findViewById<CustomPaintView>(R.id.view_paint).setColor(color)
                    }

                    override fun onModeChanged(mode: PaintConsoleView.Mode) {
                        findViewById<CustomPaintView>(R.id.view_paint).setEraser(mode == PaintConsoleView.Mode.MODE_ERASER)
                    }

                    override fun onCancel() {
                        findViewById<CustomPaintView>(R.id.view_paint).reset()
                    }
                })
                findViewById<CustomPaintView>(R.id.view_paint).setWidth(
                    mPaintConsoleView.currentWidth,
                    false
                )
                mPaintConsoleView
            }

            3 -> {
                // Runs the same fit-and-shift calculation as showMenuBottom, but with the sticker
                // panel's current scroll height in place of its measured height, so the image
                // keeps making room as the panel is dragged taller.
                bottomStickerListView.setOnScrollListener { scrollHeight ->
                    val frameHeight = findViewById<FrameLayout>(R.id.fl_image_space).height
                    val bitmap = mImageMgr.currentBitmap
                    if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                        val scale = min(
                            findViewById<FrameLayout>(R.id.fl_image_space).width.toFloat() / bitmap.width,
                            findViewById<FrameLayout>(R.id.fl_image_space).height.toFloat() / bitmap.height
                        )
                        val imgHeight = bitmap.height * scale
                        val left = findViewById<FrameLayout>(R.id.fl_image_space).height - imgHeight
                        mTranslateY = min((scrollHeight - findViewById<RecyclerView>(R.id.rv_menu).height) / 2f, left / 2f)
                        // The height the panel can take before the image must shrink: all free
                        // space beside the fitted image plus the menu bar's height.
                        val showMenuHeight = left / 2f * 2f + findViewById<RecyclerView>(R.id.rv_menu).height
                        val frameHeightF = frameHeight.toFloat()
                        val scrollHeightF = scrollHeight.toFloat()
                        mScale = if (scrollHeightF < showMenuHeight) {
                            1f
                        } else {
                            (frameHeightF - (scrollHeightF - showMenuHeight) * (frameHeightF / imgHeight)) * 1f / frameHeightF
                        }
                        findViewById<FrameLayout>(R.id.fl_image_space).translationY = -mTranslateY
                        findViewById<FrameLayout>(R.id.fl_image_space).scaleY = mScale
                        findViewById<FrameLayout>(R.id.fl_image_space).scaleX = mScale
                    }
                }
                // Give up only closes the panel. Apply bakes every sticker into a copy of the
                // current bitmap, commits it, and empties the sticker overlay.
                bottomStickerListView.setOnButtonClick(object : BottomStickerListView.StickerListener() {
                    override fun onGiveUp() {
                        hideConsoleView()
                    }

                    override fun onApply() {
                        val bitmap = mImageMgr.currentBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                        if (bitmap != null && !bitmap.isRecycled) {
                            val imageViewMatrix = findViewById<ImageViewTouch>(R.id.view_image).imageViewMatrix
                            // Stickers are drawn onto a mutable copy of the current main bitmap
                            // (a crop leaves an immutable one). Each sticker matrix is
                            // changed in place by postConcat.
                            val paintCanvas = Canvas(bitmap)
                            paintCanvas.drawFilter = PaintFlagsDrawFilter(
                                0,
                                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                            )
                            val values = FloatArray(9)
                            imageViewMatrix.getValues(values)
                            val matrix3 = Matrix3(values).inverse()
                            val temp = Matrix()
                            temp.setValues(matrix3.getValues())
                            val addItems = findViewById<StickerView>(R.id.view_sticker_image).bank
                            for (entry in addItems.entries) {
                                entry.value.matrix.postConcat(temp)
                                paintCanvas.drawBitmap(entry.value.bitmap, entry.value.matrix, null)
                            }
                        }
                        mImageMgr.setBitmap(bitmap, true)
                        // Removes the baked stickers from the overlay so that they are not shown
                        // on top of the committed bitmap.
                        findViewById<StickerView>(R.id.view_sticker_image).clear()
                        hideConsoleView()
                    }
                })
                bottomStickerListView
            }

            4 -> {
                CutView(this)
            }

            6 -> {
                // The text panel styles the single TextStickerView; only onApply commits, through
                // a mode 6 preview that bakes the text and then clears the view.
                TextStickerListView(this).apply {
                    setCopyBtn(false)
                    setBottomName(getString(R.string.text))
                    setSaveBtnState(0)
                    setOnButtonClick(object : TextStickerListView.OnStickerActionListener {
                        override fun onCancel() {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(
                                Color.WHITE
                            )
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(
                                Typeface.DEFAULT
                            )
                            hideConsoleView()
                        }

                        // Hides the sticker's help box while typing and opens the inline input
                        // dialog, prefilled with the current text.
                        override fun onInput() {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setShowHelpBox(
                                false
                            )
                            showInputDialog(findViewById<TextStickerView>(R.id.view_sticker_text).text)
                        }

                        // The panel has no refresh action; nothing calls this.
                        fun onRefresh() {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setText(
                                findViewById<TextStickerView>(R.id.view_sticker_text).text
                            )
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(
                                findViewById<TextStickerView>(R.id.view_sticker_text).textStickerStytle
                            )
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(
                                findViewById<TextStickerView>(R.id.view_sticker_text).textColor.toInt()
                            )
                        }

                        override fun onFontSelected(textType: Typeface) {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(
                                textType
                            )
                        }

                        override fun onApply() {
                            mImageMgr.previewBitmap(
                                mImageMgr.currentBitmap,
                                6
                            )
                            hideConsoleView()
                        }

                        // Resets to the defaults that switchMode also uses for type 6: white text
                        // and the default typeface.
                        override fun onClearState() {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(
                                Color.WHITE
                            )
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(
                                Typeface.DEFAULT
                            )
                        }

                        // The copy button is hidden (setCopyBtn(false)), so this never runs.
                        override fun onCopy() {
                        }

                        // Opens the full text editor screen through startTextSticker, whose result
                        // replaces both the text and the colour.
                        override fun onAddText() {
                            val value = { startTextSticker() }
                            value.invoke()
                        }

                        override fun onColorSelected(color: Int) {
                            findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(color)
                        }
                    })
                }
            }

            7 -> {
                mRotateView
            }

            8 -> {
                mAdjustView
            }

            9 -> {
                // Mosaic draws on the same CustomPaintView as paint, so the pattern is set before
                // the listener is wired, and saving uses the paint preview mode 2.
                findViewById<CustomPaintView>(R.id.view_paint).setMosaic(mMosaicConsoleView.mosaicRes)
                mMosaicConsoleView.setListener(object : MosaicConsoleView.Listener {
                    override fun onSave() {
                        mImageMgr.previewBitmap(
                            mImageMgr.currentBitmap,
                            2
                        )
                    }

                    override fun onWidthChanged(width: Float) {
                        findViewById<CustomPaintView>(R.id.view_paint).setWidth(
                            width,
                            true
                        )
                    }

                    override fun onUndo() {
                        findViewById<CustomPaintView>(R.id.view_paint).undo()
                    }

                    override fun onMosaicChanged(mosaicRes: Int) {
                        findViewById<CustomPaintView>(R.id.view_paint).setMosaic(mosaicRes)
                    }

                    override fun onModeChanged(mode: MosaicConsoleView.Mode) {
                        findViewById<CustomPaintView>(R.id.view_paint).setEraser(mode == MosaicConsoleView.Mode.MODE_ERASER)
                    }

                    override fun onCancel() {
                        findViewById<CustomPaintView>(R.id.view_paint).reset()
                    }
                })
                mMosaicConsoleView
            }

            10 -> {
                photoFrameView
            }

            12 -> {
                // The bokeh console draws its previews straight into the views without committing.
                // Only onSave with a bokeh bitmap goes through setBitmap and so enters the undo
                // history; onComplete only displays the bitmap.
                bokehControlView.setMListener(object : BokehControlView.OnBokehListener {
                    override fun onEffectResult(bitmap: Bitmap?) {
                        findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
                        hideLoading()
                    }

                    override fun onSave(bitmap: Bitmap?, bokehBitmap: Bitmap?, maskBitmap: Bitmap?) {
                        // With no bokeh layer, the plain bitmap is shown through onComplete and
                        // the panel closes.
                        if (bokehBitmap == null) {
                            onComplete(bitmap)
                            return
                        }
                        lifecycleScope.launch {
                            val result = withContext(Dispatchers.IO) {
                                // The merge runs on the IO dispatcher: the mask is drawn over a
                                // mutable copy of the bokeh bitmap, and only the commit and the
                                // view changes run back on the main thread.
                                val merged = bokehBitmap.copy(Bitmap.Config.ARGB_8888, true)
                                if (maskBitmap != null) {
                                    Canvas(merged).drawBitmap(maskBitmap, 0f, 0f, null)
                                }
                                merged
                            }
                            findViewById<ImageView>(R.id.view_bokeh).gone()
                            mImageMgr.setBitmap(result, true)
                            hideConsoleView()
                        }
                    }

                    override fun onStartLoading() {
                        showLoading()
                    }

                    // Shows the bokeh layer in view_bokeh and the base bitmap in the main view,
                    // then hides the loading indicator.
                    override fun onBokehResult(bitmap: Bitmap?, bokehBitmap: Bitmap?) {
                        findViewById<ImageView>(R.id.view_bokeh).visible()
                        findViewById<ImageView>(R.id.view_bokeh).setImageBitmap(bokehBitmap)
                        findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
                        hideLoading()
                    }

                    override fun onComplete(bitmap: Bitmap?) {
                        findViewById<ImageView>(R.id.view_bokeh).gone()
                        showBitmap(bitmap)
                        hideConsoleView()
                    }
                })
                bokehControlView
            }

            else -> null
        }
        // Only built panels are cached, so unknown types are tried again on each call and still
        // give null.
        if (view != null) {
            mConsoleViews.put(type, view)
        }
        return view
    }

    /**
     * Both extras are required. finish does not stop onCreate, which goes on; with an empty source
     * path, loadImagePath returns early and nothing is loaded.
     */
    private fun readIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        mImageSourcePath = intent.getStringExtra("image_source_path") ?: ""
        mImageSavePath = intent.getStringExtra("image_save_path") ?: ""
        if (TextUtils.isEmpty(mImageSourcePath) || TextUtils.isEmpty(mImageSavePath)) {
            finish()
        }
    }

    /**
     * Each row is a TextView built in code, with its icon above the label. The item count and
     * every binding come from the editor's menu list, and a tap opens that item's console type.
     */
    private fun initMenu() {
        findViewById<RecyclerView>(R.id.rv_menu).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_menu).adapter = object : RecyclerView.Adapter<ItemViewHolder>() {
            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                val itemView = holder.itemView as TextView
                val item = mImageMgr.getMenuItems()[position] as ImageMenuItem
                itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.normalIcon, 0, 0)
                itemView.text = getText(item.getmMenuName()).toString()
                itemView.setOnClickListener {
                    showConsoleView(item.menuType)
                }
            }

            override fun getItemCount(): Int {
                return mImageMgr.getMenuItems().size
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val view = TextView(parent.context)
                val k16 = dp2px(16)
                // 16 dp padding all round, 13 dip text and 4 dp between icon and label.
                view.setPadding(k16, k16, k16, k16)
                view.gravity = Gravity.CENTER
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                view.compoundDrawablePadding = dp2px(4)
                view.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                view.setTextColor(parent.context.resources.getColorStateList(R.color.puzzle_func_textcolor))
                return ItemViewHolder(view)
            }
        }
    }

    /**
     * Skips null or empty paths. A loaded image arrives later through
     * mEditListener.onBitmapUpdated.
     */
    private fun loadImagePath(path: String?) {
        if (TextUtils.isEmpty(path)) return
        mImageMgr.loadImage(path, true)
    }

    /**
     * Opens the result screen with the saved path (or the result path when none is saved), the
     * watermark path and the result path. It then drops the ad listener and closes this editor.
     */
    override fun onPendingResume() {
        val path = mResultImagePath
        if (path != null) {
            PuzzleResultPhotoEditeActivity.launch(this, mSavedImagePath ?: path, mWatermarkPath, path)
            getMediationMgr().removeListener(mMediationListener)
            finish()
        }
    }

    internal fun showLoading() {
        findViewById<View>(R.id.view_loading).visible()
    }

    /**
     * Launchers must be registered before the activity is started, which is why onCreate calls
     * this first.
     */
    private fun initLauncher() {
        textLauncher = registerForActivityResult(TextContract()) {
            callbackTextResult(it)
        }
        clipBokehLauncher = registerForActivityResult(ClipHumanBodyDiyContract()) {
            callbackBokeh(it)
        }
    }

    /**
     * Reverses showMenuBottom: the image scales from mScale back to 1 and its shift returns to 0,
     * while the panel slides down by its own height. The panel is removed from rl_root when that
     * slide ends.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun hideMenuBottom() {
        if (mConsoleView == null) return
        val scaleAnim = ValueAnimator.ofFloat(mScale, 1f)
        val animY = ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_image_space), "translationY", -mTranslateY, 0f)
        findViewById<FrameLayout>(R.id.fl_image_space).pivotX = findViewById<FrameLayout>(R.id.fl_image_space).width / 2f
        // Pins scaling to the top edge while restoring, whereas showMenuBottom scales about left /
        // 2.
        findViewById<FrameLayout>(R.id.fl_image_space).pivotY = 0f
        scaleAnim.addUpdateListener { animation ->
            findViewById<FrameLayout>(R.id.fl_image_space).scaleY = animation.animatedValue as Float
            findViewById<FrameLayout>(R.id.fl_image_space).scaleX = animation.animatedValue as Float
        }
        val view = mConsoleView
        val animFrame = ObjectAnimator.ofFloat(view, "translationY", 0f, view!!.height.toFloat())
        animFrame.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<RelativeLayout>(R.id.rl_root).removeView(view)
            }
        })
        AnimatorSet().apply {
            playTogether(scaleAnim, animFrame, animY)
        }.start()
    }

    /**
     * A bitmap handed over by the sticker manager is added as a new sticker on the image overlay.
     * Null or recycled bitmaps are ignored.
     */
    override fun onBitmapReady(bitmap: Bitmap?) {
        super.onBitmapReady(bitmap)
        if (bitmap != null && !bitmap.isRecycled) {
            findViewById<StickerView>(R.id.view_sticker_image).addBitImage(bitmap)
        }
    }

    /**
     * Swaps the save button for a progress bar and grabs the bitmap currently shown in the main
     * view. It returns early if that view has none; onResume puts the save button back.
     */
    private fun saveBitmap() {
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.edit_image_saved_fl).visibility = View.VISIBLE
        val bitmapFromView = findViewById<ImageViewTouch>(R.id.view_image).bitmapCurrent ?: return
        val defaultWatermarkLocalPath = WatermarkRepository.INSTANCE.getDefaultWatermarkPath(this)
        mWatermarkPath = defaultWatermarkLocalPath
        val saveFun: (Boolean) -> Unit = { needAd ->
            lifecycleScope.launch {
                SaveBitmapCoroutine(bitmapFromView, defaultWatermarkLocalPath, this@EditImageActivity, needAd).run()
            }
        }
        // The save starts only after the loading view reaches its threshold or finishes. Both
        // paths pass needAd=true to enterResult.
        findViewById<RelativeLayout>(R.id.rl_root).addView(loadingSaveView, -1, -1)
        // Passed to startLoading; the save itself starts from one of the two callbacks below.
        val showOrLoad = PhotoFactory.getInstance().createInstance(AdConfig::class.java).shouldShowSaveAd()
        loadingSaveView.startLoading(showOrLoad, object : LoadingSaveView.Callback {
            // The loading view is taken off rl_root before saving continues.
            override fun onThresholdReached(loadingView: LoadingSaveView) {
                findViewById<RelativeLayout>(R.id.rl_root).removeView(loadingView)
                saveFun(true)
            }

            override fun onLoadingFinished(loadingView: LoadingSaveView) {
                loadingView.stopLoading()
                saveFun(true)
            }
        })
    }

    /**
     * A height of -2 means WRAP_CONTENT, and the panel's UNSPECIFIED measured height is then used.
     * Example: frame 1000×1200, bitmap 2000×1000, menu bar 150: the image fits at 500 high with
     * 700 free. A 600 panel gives a shift of min(225, 350) = 225 and, being under 850, a scale of
     * 1. A 1000 panel gives a shift of 350 and a scale of (1200 − 150 × 2.4) / 1200 = 0.7.
     */
    private fun showMenuBottom(v: View?, h: Int = -2) {
        if (v == null) return
        v.measure(0, 0)
        val menuHeight = if (h == -2) v.measuredHeight else h
        val frameHeight = findViewById<FrameLayout>(R.id.fl_image_space).height
        val bitmap = mImageMgr.currentBitmap
        // Without a usable bitmap the panel is neither added nor animated.
        if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
            // size of the image once fitted into the FrameLayout
            val scale = min(
                findViewById<FrameLayout>(R.id.fl_image_space).width.toFloat() / bitmap.width,
                findViewById<FrameLayout>(R.id.fl_image_space).height.toFloat() / bitmap.height
            )
            val imgHeight = (bitmap.height * scale)
            // remaining vertical space
            val left = findViewById<FrameLayout>(R.id.fl_image_space).height - imgHeight
            mTranslateY = min(
                (menuHeight - findViewById<RecyclerView>(R.id.rv_menu).height) / 2f,
                left / 2f
            )
            val animY =
                ObjectAnimator.ofFloat(findViewById<FrameLayout>(R.id.fl_image_space), "translationY", 0f, -mTranslateY)
            val showMenuHeight = 2f * (left / 2f) + findViewById<RecyclerView>(R.id.rv_menu).height
            val scaleMenu = frameHeight.toFloat() / imgHeight
            mScale = if (menuHeight.toFloat() < showMenuHeight) {
                1f
            } else {
                (frameHeight.toFloat() - (menuHeight.toFloat() - showMenuHeight) * scaleMenu) * 1f / frameHeight
            }

            val scaleAniM = ValueAnimator.ofFloat(1f, mScale)

            findViewById<FrameLayout>(R.id.fl_image_space).pivotX = findViewById<FrameLayout>(R.id.fl_image_space).width / 2f
            findViewById<FrameLayout>(R.id.fl_image_space).pivotY = left / 2f
            scaleAniM.addUpdateListener { animation ->
                findViewById<FrameLayout>(R.id.fl_image_space).scaleY = animation.animatedValue as Float
                findViewById<FrameLayout>(R.id.fl_image_space).scaleX = animation.animatedValue as Float
            }
            scaleAniM.addListener(object : AnimatorListenerAdapter() {})
            // The layout height is h itself: WRAP_CONTENT for the default, or the fixed pixel
            // height given by showConsoleView.
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Cached panels can still be attached from a previous opening, and addView throws
            // IllegalStateException for a child that already has a parent, so the panel is
            // detached first.
            UtilsAd.removeViewFromParent(v)
            findViewById<RelativeLayout>(R.id.rl_root).addView(v, params)
            mConsoleView = v
            // Kept invisible until the slide starts, so the panel does not flash in its final
            // place before the translation is applied.
            v.visibility = View.INVISIBLE
            val animFrame = ObjectAnimator.ofFloat(v, "translationY", menuHeight.toFloat(), 0f)
            animFrame.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    v.visibility = View.VISIBLE
                }
            })
            AnimatorSet().apply {
                playTogether(scaleAniM, animFrame, animY)
            }.start()
        }
    }

    /**
     * Back always asks first: yes discards the edits and closes, no saves through saveBitmap, and
     * close only dismisses the dialog.
     */
    override fun onBackPressed() {
        GiveupDialog(this).run {
            setOnYesClick {
                dismiss()
                finish()
            }
            setOnCloseClick {
                dismiss()
            }
            setOnNoClick {
                dismiss()
                saveBitmap()
            }
            show()
        }
    }

    /**
     * Launchers and click listeners are set up first. The editor listener is added before any load
     * starts, so the first bitmap is caught. If the editor already holds a bitmap, it is shown at
     * once and the intent is not read, so mClipImagePath stays empty in that case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLauncher()
        onViewClicked()
        intent.getBooleanExtra("is_from_camera", false)
        mImageType = intent.getIntExtra("image_type", -1)
        mImageMgr.addLifecycleListener(mEditListener, this)
        if (mImageMgr.currentBitmap != null) {
            showBitmap(mImageMgr.currentBitmap)
            mOriginBitmap = mImageMgr.currentBitmap
            mFirstLoad = false
        } else {
            readIntent(intent)
            loadImagePath(mImageSourcePath)
        }

        mClipImagePath = mImageSourcePath

        initMenu()

        // When the keyboard closes, the input dialog closes too and the text sticker's help box
        // comes back.
        KeyboardHeightWatcher.attachListener(this, object : KeyboardHeightWatcher.KeyboardListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                mDialog.dismiss()
                findViewById<TextStickerView>(R.id.view_sticker_text)?.setShowHelpBox(true)
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
            }
        })

        // Both history buttons start disabled; updateUndoRedoState enables them once bitmaps start
        // arriving.
        setButtonEnable(findViewById(R.id.iv_next), false)
        setButtonEnable(findViewById(R.id.iv_last), false)

        mStickerMgr.addLifecycleListener(this, this)
        mStickerMgr.loadStickers()
        // An image_type of 12, which startBlur sends, opens the bokeh flow by itself.
        if (mImageType == 12) {
            toCheckAutoBokeh()
        }
    }

    /**
     * Releases the editor, detaches both listeners, stops the timer and frees the rotate and bokeh
     * bitmaps.
     */
    override fun onDestroy() {
        super.onDestroy()
        mImageMgr.release()
        mImageMgr.removeListener(mEditListener)
        mTimer.stop()
        mStickerMgr.removeListener(this)
        mRotateView.recycleBitmap()
        bokehControlView.release()
    }

    /**
     * Undoes the save-in-progress state that saveBitmap sets, for example after returning from
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.tv_save).visible()
        findViewById<ProgressBar>(R.id.progress).gone()
        findViewById<FrameLayout>(R.id.edit_image_saved_fl).gone()
    }

    /**
     * Save runs only when both storage permissions are granted. Undo and redo only call the
     * editor; the button states then follow through onBitmapUpdated.
     */
    private fun onViewClicked() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            UtilsPermissions.requestPermission(
                this,
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            ) { granted, _, _ ->
                if (granted) {
                    saveBitmap()
                    EditLog.Companion.logClickByType("save")
                }
            }
        }
        findViewById<ImageView>(R.id.iv_last).setOnClickListener {
            mImageMgr.undo()
            EditLog.Companion.logClickByType("last")
        }
        findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            mImageMgr.redo()
            EditLog.Companion.logClickByType("next")
        }

        // Deleting the text sticker clears it, restores white and the default typeface, and closes
        // the console; editing opens the full text editor.
        findViewById<TextStickerView>(R.id.view_sticker_text).setOnStickerClick(object : TextStickerView.OnStickerClickListener {
            override fun onDelete() {
                findViewById<TextStickerView>(R.id.view_sticker_text).clearText()
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(
                    Color.WHITE
                )
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextStytle(
                    Typeface.DEFAULT
                )
                hideConsoleView()
            }

            override fun onEdit(etString: String) {
                startTextSticker()
            }
        })
    }

    /**
     * Once the save ad has shown, its slot is released.
     */
    override fun onAdShown() {
        useMediationMgr {
            releaseAd("page_ad_save")
        }
    }

    /**
     * Every displayed bitmap is fitted to the screen again, so any zoom is reset; null or recycled
     * bitmaps are ignored.
     */
    private fun showBitmap(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled) {
            findViewById<ImageViewTouch>(R.id.view_image).setImageBitmap(bitmap)
            findViewById<ImageViewTouch>(R.id.view_image).setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        }
    }

    internal fun hideLoading() {
        findViewById<View>(R.id.view_loading).gone()
    }

    /**
     * Preloads the save ad for the same slot and key that enterResult later uses with showAdPage.
     */
    override fun requestAd() {
        useMediationMgr {
            requestAdAsync("page_ad_save", "save_result")
        }
    }

    /**
     * Disabled buttons are dimmed to 40% alpha as well as made unclickable.
     */
    private fun setButtonEnable(iv: ImageView, enable: Boolean) {
        if (enable) {
            iv.alpha = 1f
            iv.isEnabled = true
        } else {
            iv.alpha = 0.4f
            iv.isEnabled = false
        }
    }

    /**
     * Every valid change in the field is pushed straight to the text sticker. Because the listener
     * is attached before setText, the prefilled text also passes through it. The cursor is placed
     * at the end of the text.
     */
    private fun showInputDialog(text: String) {
        val view = LayoutInflater.from(this).inflate(R.layout.puzzle_input_dialog_layout, null)
        val editText = view.findViewById<EditText>(R.id.puzzle_dialog_input_et)
        view.findViewById<ImageView>(R.id.puzzle_dialog_done_iv).setOnClickListener {
            mDialog.dismiss()
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isValidInput()) {
                    findViewById<TextStickerView>(R.id.view_sticker_text).setText(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
        })
        editText.setText(text)
        editText.setSelection(editText.length())
        val dialog = mDialog
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // The reused dialog gets only this new layout, so views from earlier openings do not pile
        // up.
        dialogContainer.removeAllViews()
        dialogContainer.addView(view)
        dialog.show()
        val window = dialog.window
        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM and asking for STATE_ALWAYS_VISIBLE let the soft
            // keyboard attach to the EditText and open with the dialog; ADJUST_PAN pans the window
            // rather than resizing it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    /**
     * Clears the guard first so a new console can open, restores the toolbar, animates the panel
     * away and then hides every overlay through switchMode(0).
     */
    internal fun hideConsoleView() {
        mConsoleShowing = false
        findViewById<RelativeLayout>(R.id.rl_toolbar).visible()
        hideMenuBottom()
        switchMode(0)
    }

    /**
     * Menu type 0 opens no console and keeps the toolbar. The sticker panel gets a fixed 230 dp
     * height; other panels wrap their content.
     */
    internal fun showConsoleView(type: Int) {
        if (mConsoleShowing)
            return
        mConsoleShowing = true
        if (type != 0) {
            findViewById<RelativeLayout>(R.id.rl_toolbar).invisible()
            EditLog.Companion.logClickByCode(type)
        }
        val view = getConsoleView(type) ?: return
        if (view is BottomStickerListView) {
            val dpToPx2 = UtilsSize.dpToPx(this, 230f)
            view.viewHeight = dpToPx2
            showMenuBottom(view, dpToPx2)
        } else {
            showMenuBottom(view)
        }
        // Records the panel that hideMenuBottom will slide out before switchMode shows the
        // overlays for the type.
        mConsoleView = view
        switchMode(type)
    }

    /**
     * The callback is set before launching, so the result writes the returned text and colour to
     * the sticker. The editor opens with the sticker's current text and colour.
     */
    internal fun startTextSticker() {
        callbackTextResult = { info ->
            if (info != null) {
                findViewById<TextStickerView>(R.id.view_sticker_text).setText(info.text)
                findViewById<TextStickerView>(R.id.view_sticker_text).setTextColor(info.color)
            }
        }
        val text = findViewById<TextStickerView>(R.id.view_sticker_text).text
        val color = findViewById<TextStickerView>(R.id.view_sticker_text).textColor.toInt()
        textLauncher.launch(TextInfo(text, color, false))
    }

    /**
     * After a 300 ms delay, launches the cut-out screen; a non-null result feeds the console and
     * opens it as type 12. Setting 12 right after launching means changeBokenView later sees an
     * unchanged type and does not launch the cut-out again.
     */
    private fun toCheckAutoBokeh() {
        lifecycleScope.launch {
            delay(300)
            if (!TextUtils.isEmpty(mClipImagePath)) {
                callbackBokeh = { info ->
                    if (info != null) {
                        bokehControlView.setPortraitInfo(info)
                        showConsoleView(12)
                    }
                }
                clipBokehLauncher.launch(mClipImagePath)
            }
            mCurrentType = 12
        }
    }

    /**
     * Mirrors the editor's history into the two buttons after each bitmap update.
     */
    private fun updateUndoRedoState() {
        setButtonEnable(findViewById(R.id.iv_last), mImageMgr.canUndo())
        setButtonEnable(findViewById(R.id.iv_next), mImageMgr.canRedo())
    }

    /**
     * All four starters skip an empty source path and pass both paths. They differ only in the
     * logged source name, and startBlur also sends the image type. readIntent finishes the screen
     * when the save path is empty.
     */
    companion object {
        fun startFromMain(context: Context, sourcePath: String?, savePath: String?) {
            if (TextUtils.isEmpty(sourcePath)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("image_source_path", sourcePath)
            intent.putExtra("image_save_path", savePath)
            context.startActivity(intent)
            EditLog.Companion.logShow("main")
        }

        fun startBlur(context: Context, sourcePath: String?, savePath: String?, type: Int) {
            if (TextUtils.isEmpty(sourcePath)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("image_source_path", sourcePath)
            intent.putExtra("image_save_path", savePath)
            intent.putExtra("image_type", type)
            context.startActivity(intent)
            EditLog.Companion.logShow("blur")
        }

        fun startFromPhoto(context: Context, sourcePath: String?, savePath: String?) {
            if (TextUtils.isEmpty(sourcePath)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("image_source_path", sourcePath)
            intent.putExtra("image_save_path", savePath)
            context.startActivity(intent)
            EditLog.Companion.logShow("photo")
        }

        fun startFromPuzzle(context: Context, sourcePath: String?, savePath: String?) {
            if (TextUtils.isEmpty(sourcePath)) {
                return
            }
            val intent = Intent(context, EditImageActivity::class.java)
            intent.putExtra("image_source_path", sourcePath)
            intent.putExtra("image_save_path", savePath)
            context.startActivity(intent)
            EditLog.Companion.logShow("puzzle")
        }
    }
}
