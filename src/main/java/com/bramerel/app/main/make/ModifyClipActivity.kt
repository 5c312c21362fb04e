/*
 * Lets the user refine a cutout mask laid over an original photo, then either forwards the
 * finished cutout to MakePictureActivity or returns it to the caller. onCreate decodes both images
 * from intent paths and, after layout, sizes ModifyClipView to fit inside flCanvas without
 * changing aspect ratio. initView connects the portrait, draw and eraser modes, undo/redo, the
 * brush size and offset bars, and the hold-to-preview button to ModifyClipView. On confirm, the
 * view is drawn into a bitmap on the main thread and written to a cache directory on IO. It is
 * then reloaded and scanned for content bounds, and a PortraitInfo (or null on failure) goes to
 * onSaveResult. The gotoMake flag decides whether the result is forwarded or returned with
 * setResult.
 */
package com.bramerel.app.main.make

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.liveData
import app.analytics.CutoutLog
import app.core.album.ImageSaver
import app.ui.util.ResourceExt.getColor
import app.util5.BitmapUtils
import app.photo.core.util.ClipFileUtils
import app.util5.ThemeIcons
import cm.lib.utils.hide
import cm.lib.utils.invisible
import cm.lib.utils.show
import cm.lib.utils.UtilsSp
import cm.logic.utils.ToastUtils
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.album.AlbumActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.dialog.UsedGuideDialog
import com.bramerel.app.main.make.view.ModifyClipView
import com.bramerel.app.view.ClipMenuItemView
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min

/**
 * Every view field is looked up lazily with findViewById, so none may be read before the layout
 * given to BaseActivity is set as content; onCreate touches them only after super.onCreate.
 */
class ModifyClipActivity : BaseActivity(R.layout.activity_modify_clip_2) {
    private val modifyClipView: ModifyClipView by lazy { findViewById(R.id.modifyClipView) }
    private val flCanvas: FrameLayout by lazy { findViewById(R.id.flCanvas) }
    private val textCursorSize: TextView by lazy { findViewById(R.id.textCursorSize) }
    private val textCursorOffset: TextView by lazy { findViewById(R.id.textCursorOffset) }
    private val containerCursorSize: LinearLayout by lazy { findViewById(R.id.containerCursorSize) }
    private val seekBarOffset: SeekBar by lazy { findViewById(R.id.seekBarOffset) }
    private val seekBarSize: SeekBar by lazy { findViewById(R.id.seekBarSize) }
    private val textSize: TextView by lazy { findViewById(R.id.textSize) }
    private val flSeekbar: FrameLayout by lazy { findViewById(R.id.flSeekbar) }
    private val llTitle: LinearLayout by lazy { findViewById(R.id.llTitle) }
    private val lottieView: LottieAnimationView by lazy { findViewById(R.id.lottieView) }
    private val imageTip: ImageView by lazy { findViewById(R.id.imageTip) }
    private val imageBack: ImageView by lazy { findViewById(R.id.imageBack) }
    private val imageForward: ImageView by lazy { findViewById(R.id.imageForward) }
    private val imageShowOrigin: ImageView by lazy { findViewById(R.id.imageShowOrigin) }
    private val imageConfirm: ImageView by lazy { findViewById(R.id.imageConfirm) }
    private val imageClose: ImageView by lazy { findViewById(R.id.imageClose) }
    private val imageDownLoad: ImageView by lazy { findViewById(R.id.imageDownLoad) }
    private val imagePortrait: ClipMenuItemView by lazy { findViewById(R.id.imagePortrait) }
    private val imageCut: ClipMenuItemView by lazy { findViewById(R.id.imageCut) }
    private val imageEraser: ClipMenuItemView by lazy { findViewById(R.id.imageEraser) }

    /**
     * Null when the extra is missing; saveResult then produces no PortraitInfo, so confirming
     * always ends in the failure dialog.
     */
    private val pathOrigin by lazy {
        intent.getStringExtra("path_origin_photo")
    }

    /**
     * May be null; initView then opens straight into cut mode.
     */
    private val pathClipPortrait by lazy {
        intent.getStringExtra("path_clip_portrait")
    }

    /**
     * Defaults to true, and start() never puts this extra, so screens opened through start() with
     * a clip path always begin in portrait mode.
     */
    private val showPreview by lazy {
        intent.getBooleanExtra("show_preview", true)
    }

    companion object {
        /**
         * Always sets goto_make to true, so a screen opened here forwards its result to
         * MakePictureActivity instead of returning it. FLAG_ACTIVITY_NEW_TASK is added because
         * Android requires it when starting an activity from a non-Activity context.
         */
        fun start(context: Context, pathClipPortrait: String, pathOrigin: String) {
            val intent = Intent(context, ModifyClipActivity::class.java)
            intent.putExtra("goto_make", true)
            intent.putExtra("path_origin_photo", pathOrigin)
            intent.putExtra("path_clip_portrait", pathClipPortrait)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Read after initView, which does not use it; it only matters once a save finishes.
        gotoMake = intent.getBooleanExtra("goto_make", false)
        // Both decodes run on the main thread, and either bitmap may be null.
        val originBitmap = BitmapUtils.decodeBitmap(pathOrigin)
        val clipBitmap = BitmapUtils.decodeBitmap(pathClipPortrait)
        // Posting defers sizing until the view has been laid out; read directly in onCreate,
        // flCanvas.width and height would still be 0.
        modifyClipView.post {
            setupClipCanvas(originBitmap, clipBitmap)
        }
        CutoutLog.logShow()
    }

    /**
     * True forwards the result to MakePictureActivity; false returns it to the caller through
     * setResult.
     */
    var gotoMake = false

    /**
     * 设置抠图的画布大小
     */
    private fun setupClipCanvas(originBitmap: Bitmap?, clipBitmap: Bitmap?) {
        // Without an original bitmap, the view is neither resized nor given any bitmaps.
        if (originBitmap == null) return
        // For 90 or 270 degrees, width and height are swapped so layout follows the displayed
        // orientation; a 4000x3000 bitmap rotated 90 is treated as 3000 wide and 4000 tall.
        val rotateDegree = BitmapUtils.readOrientation(pathOrigin)
        val bitmapWidth: Int
        val bitmapHeight: Int
        if (rotateDegree == 90 || rotateDegree == 270) {
            bitmapWidth = originBitmap.height
            bitmapHeight = originBitmap.width
        } else {
            bitmapWidth = originBitmap.width
            bitmapHeight = originBitmap.height
        }
        // 计算放缩大小
        val parentWidth = flCanvas.width * 1f
        val parentHeight = flCanvas.height * 1f
        val widthScale = parentWidth / bitmapWidth
        val heightScale = parentHeight / bitmapHeight
        // The smaller scale keeps the whole image inside the frame. With flCanvas at 1080x1500 and
        // a 3000x4000 image, widthScale is 0.36 and heightScale is 0.375, so the view becomes
        // 1080x1440.
        val scale = min(widthScale, heightScale)
        val layoutParams = modifyClipView.layoutParams
        layoutParams.width = (bitmapWidth * scale).toInt()
        layoutParams.height = (bitmapHeight * scale).toInt()
        modifyClipView.layoutParams = layoutParams
        // clipBitmap can still be null at this point; the rotation is handed on along with both
        // bitmaps.
        modifyClipView.setBitmaps(originBitmap, clipBitmap, rotateDegree)
    }

    /**
     * 处理抠图完成之后的结果
     */
    private fun handleClipResult(info: PortraitInfo?) {
        // saveResult only builds a PortraitInfo when pathOrigin is non-null, so this check holds
        // for every non-null info. onBackPressed then closes this screen after MakePictureActivity
        // is started.
        if (gotoMake) {
            if (pathOrigin != null) {
                MakePictureActivity.start(this, null, info)
                onBackPressed()
            }
        } else {
            // The cutout goes back to the caller under "path_clip_result" with RESULT_OK, so
            // PortraitInfo must be a type an Intent extra can carry.
            val intent = Intent()
            intent.putExtra("path_clip_result", info)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun saveResult() {
        // The loading animation stays up until onSaveResult hides it, whether or not the save
        // succeeded.
        showLoading()
        // The block runs on IO once observed with this activity as owner; its single emitted value
        // reaches onSaveResult on the main thread.
        liveData<PortraitInfo?>(Dispatchers.IO) {
            // Drawing a view has to happen on the main thread. The bitmap matches the view's
            // on-screen size, not the original photo's resolution.
            val bitmap: Bitmap = withContext(Dispatchers.Main) { modifyClipView.let { modifyClipView ->
                val bitmap = Bitmap.createBitmap(
                    modifyClipView.width,
                    modifyClipView.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                modifyClipView.draw(canvas)
                bitmap
            } }
            // A capture with no visible pixels counts as a failed cutout and shows the failure
            // dialog.
            if (BitmapUtils.isFullyTransparent(bitmap)) {
                emit(null)
                return@liveData
            }
            // 保存到一个单独的目录下
            val dirPath = ensureClipTempDir()
            val path = ClipFileUtils.saveBitmapToDir(
                bitmap,
                dirPath,
                ClipFileUtils.newFileName()
            )
            // recycle 掉
            BitmapUtils.recycleBitmap(bitmap)
            val decodeBitmap = BitmapUtils.decodeBitmap(path)
            // The first four entries of the returned bounds go into PortraitInfo in order,
            // followed by the saved file path and the original photo path; a null result means no
            // content was found.
            val detect = BitmapUtils.findContentBounds(decodeBitmap)
            if (detect == null) {
                emit(null)
            } else {
                val result = pathOrigin?.let {
                    PortraitInfo(
                        detect[0], detect[1], detect[2], detect[3],
                        path, it
                    )
                }
                emit(result)
            }
        }.observe(this, ::onSaveResult)
    }

    /**
     * Creates the cache subdirectory if needed and returns its absolute path for saveResult.
     */
    private fun ensureClipTempDir(): String {
        val path = cacheDir.absolutePath + File.separator + "clipTempDir"
        ClipFileUtils.ensureDirectory(path)
        return path
    }

    private fun onSaveResult(info: PortraitInfo?) {
        // 抠图
        hideLoading()
        // On failure the screen drops back to cut mode for more editing. "No" opens the album at
        // the CUT entry and leaves this screen, "yes" only closes the dialog, and the teaching
        // option opens the usage guide.
        if (info == null) {
            // 抠图失败
            setCutMode()
            ClipFailedDialog(this).apply {
                setOnNoClick {
                    dismiss()
                    AlbumActivity.launch(this@ModifyClipActivity, Entry.CUT, true)
                    this@ModifyClipActivity.onBackPressed()
                }
                setOnYesClick {
                    dismiss()
                }
                setOnSeeTeachClick {
                    showGuideDialog()
                    dismiss()
                }
                show()
            }
        } else {
            handleClipResult(info)
        }
    }

    /**
     * 保存抠图到本地
     */
    private fun saveCanvasImage() {
        // Nothing is saved when the view has no current canvas; otherwise the bitmap is written to
        // the camera directory on IO.
        val bitmap: Bitmap = modifyClipView.getCurCanvas() ?: return
        liveData(Dispatchers.IO) {
            val path = ImageSaver.INSTANCE.saveToCameraDir(bitmap)
            emit(path)
        }.observe(this, ::onImageSaved)
    }

    private fun onImageSaved(path: String) {
        // 通知相册
        ImageSaver.INSTANCE.scanMedia(path)
        ToastUtils.show("抠图保存成功")
    }

    private fun onCursorTabClicked(view: View) {
        // Resolves a colour resource through the clicked view's context.
        val viewColor: (Int) -> Int = { color: Int ->
            getColor(color, view.context)
        }
        // The two tabs are exclusive: size shows containerCursorSize and hides the offset bar,
        // offset does the reverse, and any other id is ignored.
        when (view.id) {
            R.id.textCursorSize -> {
                textCursorSize.setTextColor(viewColor(R.color.colorModifySelect))
                textCursorOffset.setTextColor(viewColor(R.color.colorModifyUnSelect))
                containerCursorSize.show()
                seekBarOffset.hide()
            }
            R.id.textCursorOffset -> {
                textCursorOffset.setTextColor(viewColor(R.color.colorModifySelect))
                textCursorSize.setTextColor(viewColor(R.color.colorModifyUnSelect))
                containerCursorSize.hide()
                seekBarOffset.show()
            }
        }
    }

    // 设置情况圈 & 光标粗细，橡皮粗细下面的描边的显示和隐藏
    private fun setSeekbarAndTitleVisible(show: Boolean) {
        if (show) {
            flSeekbar.show()
            llTitle.show()
        } else {
            flSeekbar.invisible()
            llTitle.invisible()
        }
    }

    /**
     * Disabled buttons are dimmed to half opacity as well as refusing clicks.
     */
    private fun setEnabledWithAlpha(view: View, enable: Boolean) {
        view.isEnabled = enable
        view.alpha = if (enable) {
            1.0f
        } else {
            0.5f
        }
    }

    private fun showLoading() {
        lottieView.show()
        lottieView.playAnimation()
    }

    private fun hideLoading() {
        lottieView.cancelAnimation()
        lottieView.hide()
    }

    private fun showGuideDialog() {
        UsedGuideDialog(this).show(true, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        imageTip.setOnClickListener {
            showGuideDialog()
        }
        // 第一次进入的时候，显示操作指南
        if (!UtilsSp.getBoolean("guide_modify_clip", false)) {
            imageTip.post { imageTip.performClick() }
            UtilsSp.putBoolean("guide_modify_clip", true)
        }
        // Undo and redo availability come only from the view's step callback; both start disabled
        // further below.
        modifyClipView.stepListener = { canUndo, canRedo ->
            setEnabledWithAlpha(imageBack, canUndo)
            setEnabledWithAlpha(imageForward, canRedo)
        }
        imageBack.setOnClickListener {
            modifyClipView.undo()
        }

        imageForward.setOnClickListener {
            modifyClipView.redo()
        }
        setEnabledWithAlpha(imageBack, false)
        setEnabledWithAlpha(imageForward, false)
        seekBarOffset.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps progress to an offset from 1 to -1, assuming a 0..100 bar: 0 gives 1.0, 50
                // gives 0, 75 gives -(25*2)/100 = -0.5, and 100 gives -1.0.
                modifyClipView.cursorOffset = -((progress - 50) * 2) / 100f
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The guide line is shown only while either bar is being dragged.
                modifyClipView.showGuideLine = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                modifyClipView.showGuideLine = false
            }

        })
        seekBarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The stroke width is the raw progress value, and the label mirrors it.
                modifyClipView.paintStrokeWidth = progress.toFloat()
                textSize.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                modifyClipView.showGuideLine = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                modifyClipView.showGuideLine = false
            }

        })
        // 显示原图、抠图
        imageShowOrigin.setOnTouchListener { _, event ->
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    modifyClipView.showResult = true
                    CutoutLog.logClick("preview")
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    modifyClipView.showResult = false
                }
            }
            true
        }
        imageConfirm.setOnClickListener {
            CutoutLog.logClick("save")
            // Switches the view to its result display before saveResult draws it into a bitmap.
            modifyClipView.showResult = true
            // 保存，并且生成回调
            saveResult()
        }
        imageClose.setOnClickListener {
            onBackPressed()
        }
        textCursorSize.setOnClickListener {
            onCursorTabClicked(it)
        }
        textCursorOffset.setOnClickListener {
            onCursorTabClicked(it)
        }
        imageDownLoad.setOnClickListener {
            saveCanvasImage()
        }
        // Selects the size tab at startup, so the size controls are visible and the offset bar is
        // hidden.
        textCursorSize.performClick()

        imagePortrait.setOnClickListener {
            CutoutLog.logClick("preview")
            setPortraitMode()
        }
        imageCut.setOnClickListener {
            CutoutLog.logClick("brush")
            setCutMode()
        }
        imageEraser.setOnClickListener {
            CutoutLog.logClick("eraser")
            // Matches setCutMode except that the view is put in erase mode and the eraser item is
            // the one selected.
            imageEraser.isChoosed = true
            imagePortrait.isChoosed = false
            imageCut.isChoosed = false
            imageBack.show()
            imageForward.show()
            modifyClipView.setEraseMode()
            modifyClipView.showResult = false
            imageShowOrigin.show()
            setSeekbarAndTitleVisible(true)

            refreshMenuIcons()
        }
        // 进入编辑页面显示美化图相关的工具
        if (pathClipPortrait != null) {
            if (showPreview) {
                setPortraitMode()
            } else {
                setCutMode()
            }
        } else {
            setCutMode()
        }
    }

    /**
     * Selected items take their icon from ThemeIcons and the rest use fixed drawables, so this
     * must run after every change to isChoosed.
     */
    private fun refreshMenuIcons() {
        if (imagePortrait.isChoosed) {
            imagePortrait.setImage(ThemeIcons.INSTANCE.portraitIcon)
        } else {
            imagePortrait.setImage(R.drawable.cutout_icon_portrait)
        }
        if (imageCut.isChoosed) {
            imageCut.setImage(ThemeIcons.INSTANCE.cutIcon)
        } else {
            imageCut.setImage(R.drawable.cutout_icon_cut)
        }
        if (imageEraser.isChoosed) {
            imageEraser.setImage(ThemeIcons.INSTANCE.rubberIcon)
        } else {
            imageEraser.setImage(R.drawable.cutout_icon_rubber)
        }
    }

    /**
     * Drawing mode with undo, redo, the preview button and both bars visible.
     */
    private fun setCutMode() {
        imagePortrait.isChoosed = false
        imageCut.isChoosed = true
        imageEraser.isChoosed = false
        imageBack.show()
        imageForward.show()
        modifyClipView.setDrawMode()
        modifyClipView.showResult = false
        imageShowOrigin.show()
        setSeekbarAndTitleVisible(true)

        refreshMenuIcons()
    }

    /**
     * Preview-only mode: editing controls are hidden and the view's draw or erase mode is left as
     * it was.
     */
    private fun setPortraitMode() {
        imagePortrait.isChoosed = true
        imageCut.isChoosed = false
        imageEraser.isChoosed = false
        imageBack.hide()
        imageForward.hide()
        modifyClipView.showResult = true
        imageShowOrigin.hide()
        setSeekbarAndTitleVisible(false)

        refreshMenuIcons()
    }

    /**
     * Reached from the close button, the forwarding path in handleClipResult and the failure
     * dialog's "no" choice.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    override fun onDestroy() {
        // Releases the view's bitmaps and stops the loading animation before the activity is torn
        // down.
        modifyClipView.recycleBitmaps()
        lottieView.cancelAnimation()
        super.onDestroy()
    }

}
