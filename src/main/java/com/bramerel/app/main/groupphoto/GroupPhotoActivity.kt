/*
 * Builds a layered photo screen: the portrait passed in the launching intent is placed over its
 * original photo as the background. The user can add, replace, flip, edit and delete layers, and
 * then export the result. Layer state lives in layer_view, and bottom_view shows a list that
 * refreshBottomList rebuilds after each change. Tool panels from cmModel open in fl_transform and
 * report back through onWatermarkSaved, onItemClick and onItemSelected; editMode, set by the
 * bottom-list callbacks, decides how a returned portrait is applied. Saving draws layer_view into
 * a bitmap, stores a plain temp copy and a watermarked gallery copy, then opens the result screen.
 */
package com.bramerel.app.main.groupphoto

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import app.core2.PhotoFactory
import app.core.album.ImageSaver
import app.config.AdConfig
import app.cutout.CutoutObjectManager
import app.cutout.WatermarkEditor
import app.cutout.WatermarkEditor.WatermarkActionListener
import app.editor.tool.ToolBase
import app.watermark.WatermarkRepository
import app.ui.clip.ClipHumanBodyContract
import app.ui.clip.ModifyClipContract
import app.ui.clip.SourceClip
import app.ui.clip.TextContract
import app.ui.clip.TextInfo
import app.ui.clip.layer.LayerElement
import app.layer.history.LayerItem
import app.util5.AdManager
import app.util5.AppUtils
import app.util5.BitmapUtils
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.GiveupDialog
import com.bramerel.app.main.make.MakePictureActivity
import com.bramerel.app.main.make.data.MPLayerItemPerson
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.make.view.MPLayerView
import com.bramerel.app.view.CustomTouchLayout
import com.bramerel.app.view.GroupPhotoBottomView
import android.widget.ImageView
import android.widget.TextView
import cm.lib.utils.useMediationMgr
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

class GroupPhotoActivity : BaseActivity(R.layout.activity_group_photo), WatermarkActionListener {

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because starting an
         * activity from such a context needs a new task. The portrait travels as a serializable
         * extra under the same key that clipPhoto reads back.
         */
        fun start(context: Context, portraitInfo: PortraitInfo) {
            val intent = Intent(context, GroupPhotoActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("clip_photo", portraitInfo)
            context.startActivity(intent)
        }

    }

    private var originBitmap: Bitmap? = null
    private var backgroundItem: LayerItem? = null
    private var addItem: LayerItem? = null
    /**
     * Decides what a portrait from the clip tool does. It is 0 after onLayerEdit, 1 after
     * onLayerReselected (replace the selected layer) and 2 after onAddClick (add a new person
     * layer).
     */
    private var editMode = 0
    private var originPath: String? = null

    /**
     * Registered in onCreate. Each launcher forwards its result to the matching callback var, and
     * callers overwrite that var just before they launch.
     */
    lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>
    private lateinit var textLauncher: ActivityResultLauncher<TextInfo>
    private lateinit var clipPhotoLauncher: ActivityResultLauncher<String>

    private var adListener: SimpleMediationMgrListener? = null
    private val bottom_view: GroupPhotoBottomView by lazy { findViewById(R.id.bottom_view) }
    private val layer_view: MPLayerView by lazy { findViewById(R.id.layer_view) }
    private val layer_layout: FrameLayout by lazy { findViewById(R.id.layer_layout) }
    private val fl_transform: FrameLayout by lazy { findViewById(R.id.fl_transform) }
    private val textDefine: TextView by lazy { findViewById(R.id.textDefine) }
    private val imageCancel: ImageView by lazy { findViewById(R.id.imageCancel) }




    /**
     * Written on the IO dispatcher in saveFile and read by onPendingResume. puzzlePath is the temp
     * JPEG without the watermark, imageUrl is the watermark file, and savedPath is the watermarked
     * gallery copy.
     */
    private var puzzlePath: String? = null
    private var imageUrl: String? = null
    private var savedPath: String? = null

    /**
     * Incremented before use, so the first added person layer carries 1 in its label and the
     * second carries 2.
     */
    private var personCount = 0
    /**
     * The layer added in mode 2, kept so that a later portrait replaces it instead of stacking on
     * top. confirmEdit and onItemSelected reset it to null.
     */
    private var personLayer: LayerItem? = null
    /**
     * While true, refreshBottomList puts backgroundItem at the head of the list. A layer delete
     * sets it, and a newly saved background clears it.
     */
    private var backgroundSelected: Boolean = false
    /**
     * Null when the intent carries no portrait, in which case initLayers, loadPortraitBitmap and
     * onConfirmClicked skip their work.
     */
    val clipPhoto by lazy {
        intent.getSerializableExtra("clip_photo") as PortraitInfo?
    }
    val cmModel = PhotoFactory.getInstance().createInstance(CutoutObjectManager::class.java)
    /**
     * Overwritten before each launch, so the single registered launcher callback acts on whichever
     * layer started the request.
     */
    private var callbackModifyClipResult: (PortraitInfo?) -> Unit = {}
    private var callbackTextResult: (TextInfo?) -> Unit = {}
    private var callClipPhotoResult: (PortraitInfo?) -> Unit = {}
    val loadingSaveView by lazy {
        LoadingSaveView(this)
    }


    /**
     * Mode 1 restores each layer equal to the bottom selection from its backup and then rebinds
     * its current content bitmap to layer_view. Mode 2 removes the pending personLayer. Mode 0
     * changes nothing.
     */
    fun confirmEdit() {
        when (editMode) {
            1 -> {
                val selectLayer = bottom_view.selectLayer
                if (selectLayer != null) {
                    //修改后的图层保存
                    for (layerItem in layer_view.layerItems) {
                        if (selectLayer == layerItem) {
                            //释放以前背面位图
                            layerItem.restoreBackupBitmap()

                            val bitmap = layerItem.contentBitmap
                            //绑定新的图片
                            layerItem.replaceBitmap(bitmap, layer_view)
                        }
                    }
                    layer_view.invalidate()
                    refreshBottomList()
                }
            }

            2 -> {
                if (personLayer != null) {
                    layer_view.removeLayerItem(personLayer!!)
                    refreshBottomList()
                    personLayer = null
                }
            }
        }
    }

    /**
     * Needs both the portrait and its original path. It passes them to MakePictureActivity and
     * closes this screen.
     */
    private fun onConfirmClicked(view: View) {
        if (clipPhoto == null || originPath == null) {
            return
        }
        MakePictureActivity.startWithBackground(this@GroupPhotoActivity, clipPhoto!!, originPath!!)
        finish()
    }

    private fun onCancelClicked(view: View) {
        onBackPressed()
    }

    /**
     * layer_view is resized to the new bitmap's aspect before the background content is swapped,
     * so the background keeps filling the view.
     */
    private fun onBackgroundLoaded(bitmap: Bitmap?) {
        fitLayerSize(bitmap)
        val layerView = layer_view
        val layerItem = layerView.backgroundLayerItem
        layerItem?.replaceContentBitmap(bitmap)
        layer_view.invalidate()
    }

    /**
     * Must run during onCreate, before the activity reaches STARTED, as the activity result API
     * requires.
     */
    fun registerLaunchers() {
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) {
            callbackModifyClipResult(it)
        }
        textLauncher = registerForActivityResult(TextContract()) {
            callbackTextResult(it)
        }
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) {
            callClipPhotoResult(it)
        }
    }

    /**
     * Returns early when the portrait bitmap is null. Mode 1 sets both the content and the bound
     * bitmap of the selected layer. Mode 2 posts the add so it runs on the view's message queue.
     * Mode 0 ignores the portrait.
     */
    private fun applyPortrait(portraitInfo: PortraitInfo) {
        val bitmap = portraitInfo.getPortrait() ?: return
        when (editMode) {
            1 -> {
                val selectLayer = bottom_view.selectLayer
                if (selectLayer != null) {
                    for (layerItem in layer_view.layerItems) {
                        if (selectLayer == layerItem) {
                            layerItem.replaceContentBitmap(bitmap)
                            layerItem.replaceBitmap(bitmap, layer_view)
                        }
                    }
                    layer_view.invalidate()
                    refreshBottomList()
                }
            }

            2 -> layer_view.post {
                addPersonLayer(bitmap)
            }
        }
    }

    /**
     * Any earlier unconfirmed person layer is removed first, so only one pending person layer
     * exists at a time.
     */
    private fun addPersonLayer(bitmap: Bitmap) {
        if (personLayer != null) {
            layer_view.removeLayerItem(personLayer!!)
        }

        val index = ++personCount
        val layerItem = createPersonLayer(bitmap, if (index == 0) "人物" else "人物 $index")

        personLayer = layerItem
        layer_view.addLayerItem(layerItem)
        layer_view.focusItem(layerItem)
        // Closes the tool panel through the same path as apply, which also clears personLayer, so
        // the newly added layer stays as a regular layer.
        onItemSelected(16)
    }

    /**
     * Scales the bitmap uniformly to the largest size that fits layer_layout. For example, a
     * 2000×1000 bitmap in a 1080×1600 layout gives sw 0.54, sh 1.6 and scale 0.54, so layer_view
     * becomes 1080×540. A null bitmap leaves the size unchanged.
     */
    fun fitLayerSize(bitmap: Bitmap?) {
        if (bitmap != null) {

            val sw = layer_layout.measuredWidth / bitmap.width.toFloat()
            val sh = layer_layout.measuredHeight / bitmap.height.toFloat()

            val scale = min(sw, sh)
            val layoutParams = layer_view.layoutParams
            layoutParams.width = (bitmap.width * scale).toInt()
            layoutParams.height = (bitmap.height * scale).toInt()
            layer_view.layoutParams = layoutParams
        }
    }

    /**
     * Apply hook from the tool panel. Id 1 calls clearBackup on the background layer and id 16 on
     * the selected layer. Every id then resets personLayer and closes the panel.
     */
    override fun onItemSelected(itemId: Int) {
        when (itemId) {
            1 -> {
                val backgroundLayerItem = layer_view.backgroundLayerItem
                backgroundLayerItem?.let {
                    it.clearBackup()
                }
                refreshBottomList()
            }


            16 -> {
                val selectLayer = bottom_view.selectLayer
                if (selectLayer != null) {
                    selectLayer.clearBackup()
                }
                refreshBottomList()
            }


        }

        personLayer = null
        clearTransformView()
    }

    private fun saveFile() {
        // Returns at once while the loading overlay is attached, so repeated taps cannot start a
        // second export.
        if (loadingSaveView.parent != null) return
        findViewById<FrameLayout>(R.id.flGroupRoot).addView(loadingSaveView)
        val config = PhotoFactory.getInstance().createInstance(AdConfig::class.java )
        val showSaveAd = config.shouldShowSaveAd()
        // Runs once the loading view reports either its threshold (showAd true) or the end of
        // loading (showAd false).
        val action: (Boolean) -> Unit = { showAd ->
            layer_view.post {
                val current = layer_view.currentItem
                // Sets selected2 false on the current item and redraws before the capture, so the
                // snapshot is taken in that state.
                current?.selected2 = false
                layer_view.invalidate()
                lifecycleScope.launch {
                        // The view is drawn on the main thread; only the file work below moves to
                        // the IO dispatcher.
                        val width = layer_view.width
                        val height = layer_view.height
                        val srcBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(srcBitmap)
                        layer_view.draw(canvas)
                    withContext(Dispatchers.IO) {
                        // The temp JPEG is written before the watermark is drawn, so it holds only
                        // the layer composition.
                        puzzlePath = ImageSaver.INSTANCE.saveTempJpegHashed(this@GroupPhotoActivity, srcBitmap)

                        imageUrl = WatermarkRepository.INSTANCE.getDefaultWatermarkPath(this@GroupPhotoActivity)
                        val watermarkBitmap = BitmapFactory.decodeFile(imageUrl)
                        // The watermark box is dp2px(70) by dp2px(35) in the bottom-right corner.
                        // If those give 210 and 105 on a 1080×1440 view, dx is 870 and dy is 1335.
                        val rect = Rect(0, 0, AppUtils.dp2px(70), AppUtils.dp2px(35))
                        val dx = width - rect.width()
                        val dy = height - rect.height()
                        canvas.save()
                        canvas.translate(dx.toFloat(), dy.toFloat())
                        canvas.drawBitmap(watermarkBitmap, null, rect, null)
                        canvas.restore()
                        // The gallery copy is written after the watermark is drawn onto srcBitmap,
                        // then scanned so media queries can find it.
                        savedPath = ImageSaver.INSTANCE.saveToCameraDir(srcBitmap)
                        ImageSaver.INSTANCE.scanMedia(savedPath)

                    }

                    // Every branch either calls onPendingResume directly or registers a listener
                    // that calls it when the save ad closes.
                    if (showAd) {
                        useMediationMgr {
                            if (isAdLoaded("page_ad_save")) {
                                val displayed = showAdPage(this@GroupPhotoActivity, "page_ad_save", "save_result")
                                setPendingOnResume(showSaveAd)
                                if (displayed) {
                                    // Kept in a field so that onDestroy can remove it from the
                                    // mediation manager.
                                    adListener = object : SimpleMediationMgrListener() {
                                        override fun onAdClosed(iMediationConfig: IMediationConfig, extra: Any?) {
                                            if (iMediationConfig.adKey == "page_ad_save") {
                                                onPendingResume()
                                            }
                                        }
                                    }
                                    addListener(this@GroupPhotoActivity, adListener)
                                } else {
                                    onPendingResume()
                                }
                            } else {
                                onPendingResume()
                            }
                        }
                    } else {
                        onPendingResume()
                    }
                }
            }
        }
        // showSaveAd is passed to the loading view, and which of its two callbacks fires decides
        // whether action may show the ad.
        loadingSaveView.startLoading(showSaveAd, object : LoadingSaveView.Callback {
            override fun onThresholdReached(loadingView: LoadingSaveView) {
                action(true)
            }

            override fun onLoadingFinished(loadingView: LoadingSaveView) {
                action(false)
            }
        })
    }

    /**
     * Opens the result screen only if the temp image path was set, and finishes this screen in
     * either case.
     */
    override fun onPendingResume() {
        puzzlePath?.let {
            PuzzleResultActivity.start(
                this@GroupPhotoActivity,
                it,
                imageUrl,
                savedPath
            )
        }
        finish()
    }

    /**
     * Result hook from a WatermarkEditor panel. Id 1 makes path the new background and hides
     * backgroundItem from the list. Id 16 sends path to the body clip screen, and its result is
     * applied according to editMode.
     */
    override fun onWatermarkSaved(id: Int, path: String?, bitmap: Bitmap?) {
        when (id) {
            1 -> {
                originPath = path
                val fileBitmap = BitmapUtils.decodeBitmap(path)
                backgroundSelected = false
                layer_view.post { onBackgroundLoaded(fileBitmap) }
            }

            16 -> {
                callClipPhotoResult = { clipPhotoInfo ->
                    if (clipPhotoInfo != null) {
                        applyPortrait(clipPhotoInfo)
                    }
                }
                clipPhotoLauncher.launch(path)
            }
        }
    }


    /**
     * setType receives the layer count from before this layer is added to layer_view.
     */
    fun createPersonLayer(bitmap: Bitmap, label: String): LayerItem {
        val personLayerItem = LayerItem(this, ObjEnum.OBJ_PERSON, label)
        personLayerItem.attachBitmap(bitmap, layer_view)
        personLayerItem.setType(
            layer_view.getLayerItems().size
        )
        return personLayerItem
    }


    /**
     * Wires the canvas callbacks and the bottom-list callbacks, and both refresh bottom_view after
     * changing layers.
     */
    fun initListener() {
        layer_view.setOnItemChangeListener(object : MPLayerView.OnItemChangeListener {
            override fun onItemSelected(item: LayerItem) {
                bottom_view.setSelectItem(item)
                refreshBottomList()
            }

            // Only person layers that have portraitInfo open the clip editor, seeded with their
            // original and clip paths. The result rebinds the layer's bitmap and, for
            // MPLayerItemPerson, attaches the freshly decoded clip file.
            override fun onItemRightTopClicked(item: LayerItem) {
                when (item.type) {
                    ObjEnum.OBJ_PERSON -> {
                        val portraitInfo = item.portraitInfo

                        if (portraitInfo != null) {
                            callbackModifyClipResult = { currentClipPhotoInfo ->
                                if (currentClipPhotoInfo != null) {
                                    val bitmap1 = currentClipPhotoInfo.getPortrait()
                                    item.replaceBitmap(bitmap1, layer_view)
                                    item.portraitInfo = currentClipPhotoInfo
                                    if (item is MPLayerItemPerson) {
                                        val decodeBitmap = BitmapUtils.decodeBitmap(
                                            currentClipPhotoInfo.pathClip
                                        )
                                        if (decodeBitmap != null) {
                                            item.attachBitmap(decodeBitmap, layer_view)
                                        }
                                        refreshBottomList()
                                    }
                                    layer_view.invalidate()
                                }
                            }

                            modifyClipLauncher.launch(
                                SourceClip(
                                    portraitInfo.pathOrigin,
                                    portraitInfo.pathClip,
                                    false
                                )
                            )
                        }
                    }
                    else -> {}
                }

            }

            // Person, image and sticker layers are flipped in place and then have clearBackup
            // called on them. Text layers reopen the text editor with their current mask, and a
            // non-null result that decodes replaces their bitmap.
            override fun onItemLeftBottomClicked(item: LayerItem) {
                when (item.type) {
                    ObjEnum.OBJ_PERSON, ObjEnum.OBJ_IMAGE, ObjEnum.OBJ_STICKER -> {
                        val bitmap =
                            BitmapUtils.flipBitmap(item.contentBitmap, 0)
                        item.replaceContentBitmap(bitmap)
                        layer_view.invalidate()
                        item.clearBackup()
                    }

                    ObjEnum.OBJ_TEXT -> {
                        callbackTextResult = textCallback@{ editTextInfo ->
                            if (editTextInfo == null) return@textCallback

                            val bitmap1 = BitmapUtils.decodeBitmap(editTextInfo.bitmapText)
                            if (bitmap1 != null) {
                                item.mask = editTextInfo
                                item.replaceBitmap(bitmap1, layer_view)
                                layer_view.invalidate()
                            }
                        }
                        textLauncher.launch(item.mask)
                    }
                    else -> {}
                }
            }

            override fun onItemRemoved(item: LayerItem) {
                layer_view.removeLayerItem(item)
                refreshBottomList()
            }

            override fun onItemsChanged() {
                refreshBottomList()
            }

            override fun onElementChanged(item: LayerElement) {
            }

            override fun onItemUpdated(item: LayerItem) {
            }
        })

        bottom_view.mListener = object : GroupPhotoBottomView.OnLayerActionListener {
            override fun onLayerSelected(layerItem: LayerItem?) {
                if (layerItem != null) {
                    layer_view.focusItem(layerItem)
                }
            }

            // backgroundSelected is set before the refresh, so backgroundItem appears at the head
            // of the rebuilt list.
            override fun onLayerDelete(layerItem: LayerItem?) {
                if (layerItem != null) {
                    backgroundSelected = true
                    layer_view.removeLayerItem(layerItem)
                    refreshBottomList()
                }
            }

            // This callback and the next two set editMode before opening a tool, because results
            // coming back from that tool are applied by mode.
            override fun onLayerReselected(layerItem: LayerItem?) {
                editMode = 1
                showTransformView(cmModel.getItem(16))
            }

            override fun onAddClick(layerItem: LayerItem?) {
                editMode = 2
                showTransformView(cmModel.getItem(16))
            }

            override fun onLayerEdit(layerItem: LayerItem?) {
                editMode = 0
                showTransformView(cmModel.getItem(1))
            }

            override fun onLayerAction(layerItem: LayerItem?) {
                if (layerItem != null) {
                    layer_view.removeLayerItem(layerItem)
                    refreshBottomList()
                }
            }

            override fun onConfirm() {
                saveFile()
            }

            override fun onCancel() {
                onBackPressed()
            }
        }
    }

    /**
     * Does nothing when the tool is null or shouldShow is false. A new panel replaces any previous
     * one. WatermarkEditor panels report back to this activity, and CustomTouchLayout panels move
     * layer_view as they scroll.
     */
    private fun showTransformView(iTransform: ToolBase?) {
        iTransform?.let {
            if (it.shouldShow()) {
                val view = it.createView(this)
                if (view != null) {
                    fl_transform.removeAllViews()
                    fl_transform.addView(view)
                }
                if (view is WatermarkEditor) {
                    view.setActionListener(this)
                }
                if (view is CustomTouchLayout) {
                    view.setOnScrollListener { scrollY ->
                        val h = (scrollY - view.startOffset) * 1.0f / view.scrollRange
                        // h is the scroll progress across scrollRange. An h of 0.5 lifts
                        // layer_view by half of dp2px(50) through a negative top margin.
                        val layoutParams = layer_view.layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.topMargin = (-AppUtils.dp2px(50) * h).toInt()
                        }
                        layer_view.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    /**
     * The list holds the background entry (only while backgroundSelected), then each non-mirrored
     * layer in layer_view order, then the add entry last.
     */
    private fun refreshBottomList() {
        val arrayList = ArrayList<LayerItem>()
        if (backgroundSelected) {
            backgroundItem?.let { arrayList.add(it) }
        }

        layer_view.layerItems.forEach { item ->
            if (!item.isMirrored) {
                arrayList.add(item)
            }
        }
        if (addItem != null) {
            arrayList.add(addItem!!)
        }
        // runOnUiThread runs the update immediately when the caller is already on the main thread.
        runOnUiThread { bottom_view.setItems(arrayList) }
    }

    /**
     * The clip file is decoded now, and the layer is added later through layer_view's message
     * queue.
     */
    fun loadPortraitBitmap() {
        if (clipPhoto != null) {
            val decodeBitmap = BitmapUtils.decodeBitmap(clipPhoto?.pathClip)
            layer_view.post { attachPortraitLayer(decodeBitmap, clipPhoto!!) }
        }
    }

    /**
     * The portrait gets hideHandles and loses selected2, and the background becomes the current
     * item, so the screen opens with the background in focus.
     */
    private fun attachPortraitLayer(decodeBitmap: Bitmap?, clipPhotoInfo: PortraitInfo) {
        if (decodeBitmap == null) return
        val portraitLayer = MPLayerItemPerson(this@GroupPhotoActivity)
        portraitLayer.portraitInfo = clipPhotoInfo
        portraitLayer.attachBitmap(decodeBitmap, layer_view)
        portraitLayer.hideHandles = true


        layer_view.addLayerItem(portraitLayer)

        portraitLayer.selected2 = false
        layer_view.currentItem = layer_view.backgroundLayerItem
        layer_view.postInvalidate()
        refreshBottomList()
    }

    /**
     * backgroundItem and addItem are list entries for refreshBottomList; they are not added to
     * layer_view.
     */
    fun initLayers() {
        val info = clipPhoto
        if (info != null) {
            originPath = info.pathOrigin
            originBitmap = BitmapUtils.decodeBitmap(info.pathOrigin)
            setBackgroundImage(originBitmap)
        }
        loadPortraitBitmap()

        backgroundItem = LayerItem(this@GroupPhotoActivity, ObjEnum.OBJ_BACKGROUND, "背景")
        addItem = LayerItem(this@GroupPhotoActivity, ObjEnum.OBJ_ALL, "添加")
    }

    fun clearTransformView() {
        fl_transform.removeAllViews()
    }

    /**
     * The size is fitted now, and the bitmap is set in a post, after layer_view has taken the new
     * layout params.
     */
    fun setBackgroundImage(bitmap: Bitmap?) {
        fitLayerSize(bitmap)
        layer_view.post { layer_view.setBackgroundBitmap(bitmap) }
    }

    fun initView() {
        textDefine.setOnClickListener(::onConfirmClicked)
        imageCancel.setOnClickListener(::onCancelClicked)
    }

    /**
     * Back always opens the give-up dialog. Its yes button calls closeWithAd, and its no button
     * saves the work instead.
     */
    override fun onBackPressed() {
        val layout = GiveupDialog(this@GroupPhotoActivity)

        layout.onCloseClick = { layout.dismiss() }

        layout.onYesClick = {
            layout.dismiss()
            closeWithAd()
        }
        layout.onNoClick = {
            layout.dismiss()
            saveFile()
        }
        layout.show()
    }

    /**
     * initLayers is posted so it runs after layer_layout has a measured size for fitLayerSize. The
     * launchers are registered before onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cmModel.prepare(this)
        initView()

        layer_layout.post {
            initLayers()
        }
        initListener()

        registerLaunchers()
    }



    /**
     * Cancel hook from the tool panel. Id 1 restores the background's backup bitmap and refits
     * layer_view to it. Id 16 runs confirmEdit for the current editMode. The panel is closed in
     * every case.
     */
    override fun onItemClick(transformView: View, itemId: Int) {
        when (itemId) {
            1 -> {
                val backgroundLayerItem =
                    layer_view.getBackgroundLayerItem()
                if (backgroundLayerItem != null) {
                    backgroundLayerItem.restoreBackupBitmap()
                    val contentBitmap =
                        backgroundLayerItem.contentBitmap
                    fitLayerSize(contentBitmap)
                    layer_view.invalidate()
                }
            }
            16 -> confirmEdit()
        }
        clearTransformView()
    }

    override fun onDestroy() {
        layer_view.releaseResources()
        // adListener is still null if no save ad was displayed.
        AdManager.getMediationMgr().removeListener(adListener)
        super.onDestroy()
    }
}
