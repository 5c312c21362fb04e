/*
 * Builds a photo collage screen. The photos passed in the launching intent, at most nine, are
 * loaded off the main thread into drawables, and the puzzle view places them in a straight or
 * slant layout. A row of function buttons rotates, mirrors, flips or replaces the selected piece,
 * and other buttons open panels for layout, border and background. Each panel copies the current
 * values into fields when opened, its controls change the view live, and its two buttons clear the
 * panel container. pieceDrawables and rotations are parallel lists indexed like the pieces, so a
 * layout change re-adds the drawables and reapplies the stored rotations. Saving renders the
 * canvas view into a bitmap, writes it out and optionally adds a watermark and a camera copy; then
 * it either shows a save ad and waits for it to close, or hands the paths straight to the result
 * screen and finishes.
 */
package com.bramerel.app.main.puzzle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.SeekBar
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig

import com.huantansheng.easyphotos.setting.Setting
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.models.puzzle.PuzzlePiece
import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout
import app.support.AdListener
import com.bramerel.app.R
import app.analytics.PuzzleLog
import app.core2.PhotoFactory
import app.core.album.ImageSaver
import app.config.AdConfig
import app.watermark.WatermarkRepository
import app.ui.binding3.ActivityPuzzleBinding
import app.ui.binding3.PuzzleBackgroundBinding
import app.ui.binding3.PuzzleBorderBinding
import app.ui.binding3.PuzzleLayoutBinding
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.image.EditImageActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.view.LoadingSaveView
import app.home.GlideImageLoader
import app.puzzle.ui.ColorAdapter
import app.puzzle.ui.FuncAdapter
import app.puzzle.ui.FuncBean
import app.puzzle.ui.PuzzleLayoutAdapter
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.BitmapUtils
import app.util5.ThemeIcons
import app.util5.ViewUtils

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.math.min
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cm.lib.utils.useMediationMgr

/**
 * Handles clicks for the back, save and edit buttons and the save ad hooks. onCreate must run
 * before any function button is used, since the buttons rely on resultLauncher and the lazily
 * inflated panel bindings.
 */
class CMPuzzleActivity : BaseActivity(), View.OnClickListener, AdListener {

    private val binding by lazy { ActivityPuzzleBinding.inflate(layoutInflater) }

    /**
     * Panel bindings are inflated against panelContainer without attaching; each action clears the
     * container and then adds exactly one of them.
     */
    private val layoutBinding by lazy {
        PuzzleLayoutBinding.inflate(layoutInflater, binding.panelContainer, false)
    }

    private val borderBinding by lazy {
        PuzzleBorderBinding.inflate(layoutInflater, binding.panelContainer, false)
    }

    private val backgroundBinding by lazy {
        PuzzleBackgroundBinding.inflate(layoutInflater, binding.panelContainer, false)
    }

    private val funcAdapter by lazy { FuncAdapter() }

    /**
     * Assigned only when a save ad is actually shown; onDestroy passes it to removeListener even
     * while it is still null.
     */
    private var adListener: SimpleMediationMgrListener? = null

    /**
     * Assigned in onCreate; replaceAction launches it after installing onPhotoChanged, and the
     * picker result comes back through that callback.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Unit>


    /**
     * Name of the asset file read by initBackgroundPanel, which expects one hex color per line.
     */
    private val backgroundColorKey = "puzzle_background_color"

    private val deviceWidth by lazy { resources.displayMetrics.widthPixels }
    private val deviceHeight by lazy { resources.displayMetrics.heightPixels }

    private val photos by lazy {
        intent.getParcelableArrayListExtra<Photo>("keyOfPuzzleFiles")
    }

    /**
     * Number of pieces used throughout: the size of the intent list capped at MAX_COUNT, so 12
     * photos give 9 and a missing list gives 0.
     */
    private val fileCount by lazy { min(photos?.size ?: 0, MAX_COUNT) }

    /**
     * One entry per loaded photo, filled by initData; index i matches the piece index reported by
     * the puzzle view.
     */
    private val pieceDrawables = mutableListOf<Drawable>()
    private val rotations = mutableListOf<Int>()

    // 1: straight layout, 0: slant layout
    private var layoutType = 1
    /**
     * Theme number within the current layout type, passed together with layoutType and fileCount
     * to PuzzleUtils.getPuzzleLayout.
     */
    private var theme = 0
    /**
     * Index of the selected piece, or -1 when none is selected; only onPieceSelected sets it from
     * the view.
     */
    private var selectedIndex = -1
    /**
     * Background color captured by backgroundAction and applied by confirmBackgroundColor.
     */
    private var backgroundColor = 0xFFFFFF
    /**
     * Border values captured by borderAction and reapplied by confirmBorder.
     */
    private var piecePadding = 0f
    private var outerPadding = 0
    private var pieceRadian = 0f

    /**
     * Handler for the picker result; it does nothing until replaceAction installs a new one.
     */
    private var onPhotoChanged: (Photo?) -> Unit = {}

    /**
     * Applies seek bar changes to the puzzle view immediately, so the border panel previews while
     * the user drags; the outer border bar sets the same padding on all four sides.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            when (seekBar?.id) {
                R.id.seekBar_inner_border -> binding.puzzleView.setPiecePadding(progress.toFloat())
                R.id.seekBar_outer_border -> binding.puzzleView.setPadding(
                    progress,
                    progress,
                    progress,
                    progress
                )
                R.id.seekBar_corner -> binding.puzzleView.setPieceRadian(progress.toFloat())
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    /**
     * Opens the layout panel and highlights the adapter entry whose class and theme match the
     * puzzle view's current layout; indexOfFirst gives -1 when nothing matches. It also stores the
     * type and theme so confirmLayout can rebuild the same layout. A layout of neither numbered
     * kind is recorded as type 0, theme 0.
     */
    private val layoutAction: () -> Unit = {
        PuzzleLog.INSTANCE.logClick("layout")
        binding.panelContainer.removeAllViews()
        binding.panelContainer.addView(layoutBinding.root)
        val puzzleLayout = binding.puzzleView.puzzleLayout
        var t: Int
        var theme: Int
        when (puzzleLayout) {
            is NumberStraightLayout -> {
                t = 1
                theme = puzzleLayout.theme
            }

            is NumberSlantLayout -> {
                t = 0
                theme = puzzleLayout.theme
            }

            else -> {
                t = 0
                theme = 0
            }
        }
        layoutType = t
        this.theme = theme
        val puzzleLayoutAdapter =
            layoutBinding.recyclerLayout.adapter as PuzzleLayoutAdapter
        val indexOfFirst = puzzleLayoutAdapter.getItems().indexOfFirst {
            // The class check runs first, so the casts below only happen when the item and the
            // current layout are the same kind.
            it != null && it::class.isInstance(puzzleLayout) && when (it) {
                is NumberStraightLayout -> it.theme == (puzzleLayout as NumberStraightLayout).theme
                is NumberSlantLayout -> it.theme == (puzzleLayout as NumberSlantLayout).theme
                else -> false
            }
        }
        puzzleLayoutAdapter.setSelectedIndex(indexOfFirst)
    }

    /**
     * Opens the background panel and records the canvas view's current color, or 0 when the view
     * has no background.
     */
    private val backgroundAction: () -> Unit = {
        PuzzleLog.INSTANCE.logClick("backgroup")
        binding.panelContainer.removeAllViews()
        binding.panelContainer.addView(backgroundBinding.root)
        backgroundColor = if (binding.canvasView.background != null) {
            (binding.canvasView.background as ColorDrawable).color
        } else {
            0
        }
    }

    /**
     * Opens the border panel, copies the puzzle view's current paddings and corner radius into
     * fields and moves the seek bars to them, rounding the float values. The outer padding is read
     * from the left side only.
     */
    private val borderAction: () -> Unit = {
        PuzzleLog.INSTANCE.logClick("frame")
        binding.panelContainer.removeAllViews()
        binding.panelContainer.addView(borderBinding.root)
        piecePadding = binding.puzzleView.piecePadding
        outerPadding = binding.puzzleView.paddingLeft
        pieceRadian = binding.puzzleView.pieceRadian
        borderBinding.apply {
            seekBarOuterBorder.progress = outerPadding
            seekBarInnerBorder.progress = piecePadding.roundToInt()
            seekBarCorner.progress = pieceRadian.roundToInt()
        }
    }

    /**
     * Does nothing without a selected piece. Otherwise the callback is installed before the picker
     * launches, so the picked photo replaces the selected piece and resets its stored rotation to
     * 0; a cancelled pick yields null and changes nothing.
     */
    private val replaceAction: () -> Unit = {
        if (selectedIndex >= 0) {
            onPhotoChanged = { photo ->
                if (photo != null) {
                    if (selectedIndex != -1) rotations[selectedIndex] = 0
                    replacePiece(photo)
                    PuzzleLog.INSTANCE.logClick("replace")
                }
            }
            resultLauncher.launch(Unit)
        }
    }

    /**
     * 创建功能按钮对应点击事件
     */
    private fun createFuncAction(name: String): () -> Unit = when (name) {
        "镜像" -> {
            {
                PuzzleLog.INSTANCE.logClick("mirror")
                binding.puzzleView.flipHorizontally()
            }
        }

        "翻转" -> {
            {
                PuzzleLog.INSTANCE.logClick("flip")
                binding.puzzleView.flipVertically()
            }
        }

        "边框" -> borderAction

        "布局" -> layoutAction

        "背景" -> backgroundAction

        "旋转" -> {
            {
                PuzzleLog.INSTANCE.logClick("spin")
                // Rotation is accumulated per piece, so two taps store 180 for that index;
                // confirmLayout reapplies these totals after building a new layout.
                if (selectedIndex >= 0 && selectedIndex < fileCount) {
                    binding.puzzleView.rotate(90f)
                    rotations[selectedIndex] += 90
                }
            }
        }

        "替换" -> replaceAction

        else -> ({})
    }


    /**
     * Closes the background panel and sets the canvas view to the stored backgroundColor.
     */
    private fun confirmBackgroundColor(v: View) {
        binding.panelContainer.removeAllViews()
        binding.canvasView.setBackgroundColor(backgroundColor)
    }

    private fun cancelBackgroundPanel(v: View) {
        binding.panelContainer.removeAllViews()
    }

    /**
     * Closes the border panel and applies the stored border fields to the puzzle view.
     */
    private fun confirmBorder(v: View) {
        binding.panelContainer.removeAllViews()
        binding.puzzleView.setPiecePadding(piecePadding)
        binding.puzzleView.setPadding(outerPadding, outerPadding, outerPadding, outerPadding)
        binding.puzzleView.setPieceRadian(pieceRadian)
    }

    private fun cancelBorderPanel(v: View) {
        binding.panelContainer.removeAllViews()
    }

    /**
     * Builds a new layout from the stored type and theme, re-adds all drawables, then reapplies
     * each piece's accumulated rotation by index. The rotations come after refreshPieces so that
     * the pieces already exist.
     */
    private fun confirmLayout(v: View) {
        binding.panelContainer.removeAllViews()
        binding.puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(layoutType, fileCount, theme))
        refreshPieces()
        rotations.forEachIndexed { i, r -> binding.puzzleView.rotate(i, r) }
    }

    private fun cancelLayoutPanel(v: View) {
        binding.panelContainer.removeAllViews()
    }

    /**
     * 初始化背景面板
     */
    private fun initBackgroundPanel() {
        // Reads the color list on the IO dispatcher, then fills the horizontal color list on the
        // main thread; tapping a color sets the canvas background at once.
        lifecycleScope.launch {

            val colors: List<Int> = withContext(Dispatchers.IO) {
                val temp = ArrayList<Int>()
                // A missing or unreadable asset, or a line that is not valid hex, ends reading and
                // keeps the colors parsed so far.
                try {
                    BufferedReader(InputStreamReader(assets.open(backgroundColorKey))).use { reader ->
                    while (true) {
                        val readLine = reader.readLine()
                        // A null or blank line stops the loop, so colors after an empty line are
                        // ignored.
                        if (readLine != null && !readLine.isBlank()) {
                            // Each line is parsed as hex and OR-ed with an opaque alpha byte, so
                            // the line "ff0000" becomes 0xFFFF0000, opaque red; the trailing shl 0
                            // leaves the value unchanged.
                            temp.add(
                                (readLine.toLong(radix = 16) or 0xff000000L shl 0).toInt()
                            )
                            continue
                        } else {
                            break
                        }
                    }
                    }
                    temp
                } catch (e: Exception) {
                    temp
                }
            }

            backgroundBinding.recyclerBackground.apply {
                layoutManager = LinearLayoutManager(
                    this@CMPuzzleActivity,
                    RecyclerView.HORIZONTAL,
                    false
                )
                adapter = ColorAdapter(colors) {
                    binding.canvasView.setBackgroundColor(it)
                }
            }
        }

        // imageClose applies the stored color; imageFinish only closes the panel.
        backgroundBinding.imageClose.setOnClickListener(::confirmBackgroundColor)
        backgroundBinding.imageFinish.setOnClickListener(::cancelBackgroundPanel)
    }

    /**
     * 初始化边框面板
     */
    private fun initBorderPanel() {
        // All three seek bars share one listener, which tells them apart by view id.
        borderBinding.seekBarInnerBorder.setOnSeekBarChangeListener(seekBarListener)
        borderBinding.seekBarOuterBorder.setOnSeekBarChangeListener(seekBarListener)
        borderBinding.seekBarCorner.setOnSeekBarChangeListener(seekBarListener)
        borderBinding.imageClose.setOnClickListener(::confirmBorder)
        borderBinding.imageFinish.setOnClickListener(::cancelBorderPanel)
    }

    /**
     * Filled by the save flow: resultPath and resultThumbPath come from savePicture's callback,
     * and cameraPath from the watermarked copy.
     */
    private var resultPath: String? = null
    private var resultThumbPath: String? = null
    private var cameraPath: String? = null

    /**
     * Opens the result screen only when a save produced a path, and finishes this screen in every
     * case.
     */
    override fun onPendingResume() {
        resultPath?.let { PuzzleResultPhotoEditeActivity.launch(this, it, resultThumbPath, cameraPath) }
        finish()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Photos are decoded on the IO dispatcher in list order, up to fileCount, each starting
        // with rotation 0. Only after that does the main thread add them to the puzzle view and
        // build the layout panel, whose adapter uses the filled list.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                photos?.forEachIndexed { index, any ->
                    if (index < fileCount) {
                        pieceDrawables.add(loadDrawable(any.path, any.uri))
                        rotations.add(0)
                    }
                }
            }
            refreshPieces()
            initLayoutPanel()
        }
    }

    /**
     * 初始化gongneng
     */
    private fun initFuncList() {
        // Names and icons come from two resource arrays paired by index; the third FuncBean value
        // is true only for the four names in closePicturesAction.
        val data = mutableListOf<FuncBean>()
        val closePicturesAction = arrayListOf(
            "旋转", "镜像", "翻转", "替换"
        )

        val funcNames = resources.getStringArray(R.array.puzzle_func)
        val typedArray = resources.obtainTypedArray(R.array.puzzle_res)
        funcNames.forEachIndexed { index, s ->
            data.add(
                FuncBean(
                    s,
                    typedArray.getResourceId(index, 0),
                    closePicturesAction.contains(s),
                    createFuncAction(s)
                )
            )
        }
        // Recycled only after every resource id has been read.
        typedArray.recycle()
        funcAdapter.setItems(data)
        binding.funcList.apply {
            layoutManager = LinearLayoutManager(
                this@CMPuzzleActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = funcAdapter
        }
    }

    /**
     * 初始化布局面板
     */
    private fun initLayoutPanel() {
        // Lists the layouts available for fileCount pieces; choosing one applies it at once and
        // re-adds the drawables without reapplying rotations.
        val listOfPuzzleLayouts = PuzzleUtils.getPuzzleLayouts(fileCount)

        val puzzleLayoutAdapter =
            PuzzleLayoutAdapter(pieceDrawables) { newLayoutType, newTheme ->
                binding.puzzleView.setPuzzleLayout(
                    PuzzleUtils.getPuzzleLayout(
                        newLayoutType,
                        fileCount,
                        newTheme
                    )
                )
                refreshPieces()
            }

        puzzleLayoutAdapter.addLayouts(listOfPuzzleLayouts)

        layoutBinding.recyclerLayout.apply {
            layoutManager = LinearLayoutManager(
                this@CMPuzzleActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = puzzleLayoutAdapter
            ViewUtils.disableOverScroll(this)
        }

        layoutBinding.imageClose.setOnClickListener(::confirmLayout)
        layoutBinding.imageFinish.setOnClickListener(::cancelLayoutPanel)

        // Runs the layout action once, so the panel starts out shown with the current layout
        // highlighted.
        layoutAction.invoke()
    }

    /**
     * Sets the initial layout before any pieces exist; initData adds the drawables later. The
     * selection listener keeps selectedIndex current.
     */
    private fun initPuzzleView() {
        // More than three photos start with a straight layout, otherwise a slant one
        layoutType = if (fileCount > 3) 1 else 0
        theme = 0
        binding.puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(layoutType, fileCount, theme))
        binding.puzzleView.setOnPieceSelectedListener { piece, i ->
            onPieceSelected(piece, i)
        }
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        // The puzzle view gets its layout here, before initData adds the pieces.
        initFuncList()
        initPuzzleView()
        initBorderPanel()
        initBackgroundPanel()

        binding.btnCompile.apply {
            ViewUtils.setBackgroundIcon(this, ThemeIcons.INSTANCE.getEditIcon(), AppUtils.dp2px(4))
        }
    }

    /**
     * 选中某个桢回调
     * @param selectedPiece
     * @param index 选中的下标
     */
    private fun onPieceSelected(selectedPiece: PuzzlePiece?, index: Int) {
        // A null piece means nothing is selected, so the function buttons are disabled.
        selectedIndex = if (selectedPiece == null) -1 else index
        funcAdapter.setEnabled(selectedIndex >= 0)
    }

    /**
     * 讲Drawable添加到puzzleView中
     */
    private fun refreshPieces() {
        binding.puzzleView.addPiecesDrawable(pieceDrawables)
    }

    /**
     * Loads the image at half the screen size through the Glide loader, which is also installed as
     * the image engine. If the loader returns null or throws, the file at path is decoded and
     * scaled to exactly half width by half height, for example 540 by 1170 on a 1080 by 2340
     * screen.
     */
    private fun loadDrawable(path: String, uri: Uri): Drawable {
        return try {
            GlideImageLoader.getInstance()
                .also { Setting.imageEngine = it }
                .loadDrawable(
                    this,
                    uri,
                    deviceWidth / 2,
                    deviceHeight / 2
                )
                ?: BitmapDrawable(
                    resources, Bitmap.createScaledBitmap(
                        BitmapFactory.decodeFile(path),
                        deviceWidth / 2,
                        deviceHeight / 2,
                        true
                    )
                )
        } catch (e: Exception) {
            BitmapDrawable(
                resources,
                Bitmap.createScaledBitmap(
                    BitmapFactory.decodeFile(path),
                    deviceWidth / 2,
                    deviceHeight / 2,
                    true
                )
            )
        }
    }

    /**
     * 切换图片
     */
    private fun replacePiece(it: Photo) {
        // Runs only while the activity is started. The new drawable is stored at the selected
        // index so later layout changes keep it, and it is also passed to puzzleView.replace.
        lifecycleScope.launchWhenStarted {
            val drawable = withContext(Dispatchers.IO) {
                loadDrawable(it.path, it.uri)
            }
            if (selectedIndex >= 0) pieceDrawables[selectedIndex] = drawable
            binding.puzzleView.replace(drawable)
        }
    }

    /**
     * 保存照片
     */
    fun savePicture(addWaterMark: Boolean = false, callback: (String?, String?) -> Unit) {
        // Clears the piece handling before drawing, renders the canvas view at its current size on
        // the main thread, then saves on the IO dispatcher. The temp JPEG is written before any
        // watermark is drawn. With addWaterMark, the watermark is drawn into a 70 by 35 dp box and
        // that bitmap is saved under DCIM/Camera as cameraPath. The callback receives the temp
        // path and the watermark file path.
        lifecycleScope.launch {
            binding.puzzleView.clearHandling()
            binding.puzzleView.invalidate()
            val bitmap = Bitmap.createBitmap(
                binding.canvasView.width,
                binding.canvasView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            binding.canvasView.draw(canvas)
            val newBitmap = withContext(Dispatchers.IO) {
                val savePath = ImageSaver.INSTANCE.saveTempJpegHashed(this@CMPuzzleActivity, bitmap)
                val watermarkPath =
                    WatermarkRepository.INSTANCE.getDefaultWatermarkPath(this@CMPuzzleActivity)
                if (addWaterMark) {
                    val watermarkBitmap = BitmapFactory.decodeFile(watermarkPath)
                    val measureWidth = AppUtils.dp2px(70)
                    val measureHeight = AppUtils.dp2px(35)
                    val bounds = Rect(0, 0, measureWidth, measureHeight)
                    // These offsets place the box flush with the bottom-right corner: for a
                    // 1080-pixel-wide bitmap and a 210-pixel box, dx is 870.
                    val dx = (bitmap.width - bounds.width()).toFloat()
                    val dy = (bitmap.height - bounds.height()).toFloat()
                    canvas.save()
                    canvas.translate(dx, dy)
                    canvas.drawBitmap(watermarkBitmap, null, bounds, null)
                    canvas.restore()

                    val dirPictures =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    val destPath = File(dirPictures, "Camera").absolutePath
                    cameraPath = BitmapUtils.saveBitmap(this@CMPuzzleActivity, bitmap, destPath)
                }
                savePath to watermarkPath
            }
            callback(newBitmap.first, newBitmap.second)
        }
    }

    private val photoContract = PhotoPickContract()
    private val loadingSaveView by lazy { LoadingSaveView(this@CMPuzzleActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On API 23 and later the light status bar flag draws dark icons, which stay visible on
        // the white bar.
        window.statusBarColor = Color.WHITE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        setContentView(binding.root)

        // Registered in onCreate; every result goes to whatever onPhotoChanged holds at that
        // moment.
        resultLauncher =
            registerForActivityResult(
                photoContract
            ) { onPhotoChanged(it) }

        binding.imageBack.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        binding.btnCompile.setOnClickListener(this)
        initView()
        initData()
        PuzzleLog.INSTANCE.logShow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the ad close listener that onSaveClicked may have registered.
        AdManager.getMediationMgr().removeListener(adListener)
    }

    /**
     * Releases the save ad slot once that ad has been shown.
     */
    override fun onAdShown() {
        useMediationMgr {
            releaseAd("page_ad_save")
        }
    }

    override fun requestAd() {
        useMediationMgr {
            requestAdAsync(
                "page_ad_save",
                "puzzle_create"
            )
        }
    }

    /**
     * Back asks for confirmation: yes leaves through closeWithAd, no saves by clicking the save
     * button, and close only dismisses the dialog.
     */
    override fun onBackPressed() {
        val giveupDialog = GiveupDialog(this)
        giveupDialog.setOnCloseClick {
            giveupDialog.dismiss()
        }
        giveupDialog.setOnYesClick {
            giveupDialog.dismiss()
            closeWithAd()
        }
        giveupDialog.setOnNoClick {
            giveupDialog.dismiss()
            findViewById<TextView>(R.id.btn_save)?.performClick()
        }
        giveupDialog.show()
    }

    /**
     * 处理保存逻辑
     */
    private fun onSaveClicked() {
        // Covers the loading container with the loading view; -1 is MATCH_PARENT for both
        // dimensions.
        binding.loadingContainer.addView(loadingSaveView, -1, -1)
        val adConfig = PhotoFactory.getInstance().createInstance(AdConfig::class.java)
        val shouldShowAd = adConfig.shouldShowSaveAd()

        // Saves with a watermark and stores both paths for onPendingResume. When showAd is true
        // the save ad page is requested; if it appears, AdCloseListener calls onPendingResume when
        // it closes, and otherwise onPendingResume runs at once. A null path only shows a failure
        // toast.
        fun showSaveResult(showAd: Boolean) {
            savePicture(true) { path, thumb ->
                resultPath = path
                resultThumbPath = thumb

                path?.let {
                    if (showAd) {
                        useMediationMgr {
                            val isShown = showAdPage(this@CMPuzzleActivity, "page_ad_save", "save_result")
                            setPendingOnResume(shouldShowAd)
                            if (isShown) {
                                adListener = AdCloseListener(this@CMPuzzleActivity)
                                addListener(this@CMPuzzleActivity, adListener)
                            } else {
                                onPendingResume()
                            }
                        }
                    } else {
                        onPendingResume()
                    }
                } ?: AppUtils.showToast("保存失败", 0)
            }
        }

        // shouldShowAd is passed to the loading view. Reaching the threshold removes the view and
        // takes the ad path; finishing normally stops the view and skips the ad.
        loadingSaveView.startLoading(shouldShowAd, object : LoadingSaveView.Callback {
            override fun onThresholdReached(loadingView: LoadingSaveView) {
                binding.loadingContainer.removeView(loadingView)
                showSaveResult(true)
            }

            override fun onLoadingFinished(loadingView: LoadingSaveView) {
                loadingView.stopLoading()
                showSaveResult(false)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageBack -> onBackPressed()
            R.id.btn_save -> {
                onSaveClicked()
            }
            // Saves without a watermark, opens the editor with the saved path and finishes this
            // screen; a null path shows the failure toast instead.
            R.id.btn_compile -> {

                fun onSaveError(newBitmapPath: String?) {
                    if(newBitmapPath == null) {
                        AppUtils.showToast("保存失败", 0)
                    }else {
                        EditImageActivity.startFromPuzzle(
                            this@CMPuzzleActivity,
                            newBitmapPath,
                            PhotoConst.getSavePath(this)
                        )
                        finish()
                    }
                }
                PuzzleLog.INSTANCE.logClick("edit")
                savePicture { path, _ -> onSaveError(path) }
            }

        }
    }

    /**
     * Reacts only when the ad with the save ad key closes; other ads are ignored.
     */
    private class AdCloseListener(private val activity: CMPuzzleActivity) : SimpleMediationMgrListener() {
        override fun onAdClosed(mediationConfig: IMediationConfig, obj: Any?) {
            if (mediationConfig.adKey == "page_ad_save") {
                activity.onPendingResume()
            }
        }
    }

    companion object {
        /**
         * Upper bound on the number of photos used in one collage.
         */
        const val MAX_COUNT = 9
    }

}
