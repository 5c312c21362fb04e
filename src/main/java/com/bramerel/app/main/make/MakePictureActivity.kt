/*
 * Runs the make-picture editor. It reads a template path, a background path, a portrait and a hot
 * picture from the intent, registers four result launchers that hand results to swappable callback
 * fields, wires the bars and the layer view, and builds the layers once the container is laid out.
 * Adding and removing layers goes through layerHistory, which calls back onLayerSelected,
 * onLayerDeleted, onMaterialChanged and onEditStateChanged to update layerView and the undo and
 * redo buttons. Tool panels in flTransform report through the WatermarkActionListener methods by
 * panel id. showTransformView captures editTarget and backgroundBefore, the apply button commits
 * or clears backups, and the give-up button restores them.
 */
package com.bramerel.app.main.make

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import app.analytics.PictureUnlockLog
import app.config.AdConfig
import app.core.album.ImageSaver
import app.core2.PhotoFactory
import app.cutout.CutoutObjectManager
import app.cutout.ImagePicker
import app.cutout.WatermarkEditor
import app.cutout.WatermarkEditor.WatermarkActionListener
import app.editor.tool.ToolBase
import app.layer.history.LayerHistory
import app.layer.history.LayerItem
import app.layer.history.LayerListener
import app.layer.history.WatermarkLayerItem
import app.ui.clip.ClipHumanBodyContract
import app.ui.clip.ModifyClipContract
import app.ui.clip.SourceClip
import app.ui.clip.TextContract
import app.ui.clip.TextInfo
import app.ui.clip.layer.LayerElement
import app.ui.transform.HotPicProvider
import app.util5.BitmapUtils
import app.util5.HotPicStore
import app.watermark.WatermarkRepository
import cm.lib.utils.setVisible
import cm.lib.utils.useMediationMgr
import cm.tt.cmmediationchina.core.im.SimpleMediationMgrListener
import cm.tt.cmmediationchina.core.`in`.IMediationConfig
import com.bramerel.app.R
import com.bramerel.app.bean.Foreground
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.MaterialEntity
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.bean.WatermarkEntity
import com.bramerel.app.core.transform.ObjEnum
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.main.make.data.MPLayerItemPerson
import com.bramerel.app.main.make.view.LoadingSaveView
import com.bramerel.app.main.make.view.LockResultView
import com.bramerel.app.main.make.view.MPBottomToolBar
import com.bramerel.app.main.make.view.MPLayerView
import com.bramerel.app.main.make.view.MPTopControlBar
import com.bramerel.app.main.make.view.QuickTemplateSelectView
import com.bramerel.app.main.make.view.WatermarkCreatorView
import com.bramerel.app.main.puzzle.PhotoPickContract
import com.bramerel.app.main.puzzle.PuzzleResultActivity
import com.huantansheng.easyphotos.models.album.entity.Photo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections
import kotlin.math.min

/**
 * Make-picture screen: the clipped portrait over a template, a background picture or its own
 * photo, on a layer canvas (background, person, image, sticker, text and watermark layers).
 * Started from a template it shows the quick template list with save and share, and DIY opens the
 * tool bar; otherwise the tool bar shows at once. Layers that the user adds or removes, and
 * confirmed templates, go through LayerHistory, which undo and redo replay. Save renders the
 * canvas without the watermark layer to a temp file and with it to the camera folder, then opens
 * the result page.
 */
class MakePictureActivity : BaseActivity(R.layout.activity_make_picture), WatermarkActionListener,
    ImagePicker, HotPicProvider, LayerListener {

    companion object {
        const val KEY_MATERIAL_PATH = "material_path"
        const val KEY_BACKGROUND_PATH = "background_path"
        const val KEY_PORTRAIT = "portrait_info"
        const val KEY_HOT_PIC = "hot_pic"
        const val KEY_FROM = "from"
        /**
         * A copied layer is shifted by this many pixels in x and in y so it does not sit exactly
         * over its source.
         */
        private const val COPY_OFFSET = 40f

        /**
         * materialPath: unpacked template directory, or null to start from the portrait's own
         * photo.
         */
        fun start(context: Context, materialPath: String?, portrait: PortraitInfo?) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_MATERIAL_PATH, materialPath)
                .putExtra(KEY_PORTRAIT, portrait))
        }

        /**
         * Starts from a template picture of the hot list; from names the entry (for example
         * "template").
         */
        fun start(context: Context, materialPath: String?, hotPic: HotPicBean?, portrait: PortraitInfo?, from: String) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_MATERIAL_PATH, materialPath)
                .putExtra(KEY_HOT_PIC, hotPic)
                .putExtra(KEY_PORTRAIT, portrait)
                .putExtra(KEY_FROM, from))
        }

        /**
         * Starts with a background picture instead of a template.
         */
        fun startWithBackground(context: Context, portrait: PortraitInfo?, backgroundPath: String?) {
            context.startActivity(intentOf(context)
                .putExtra(KEY_BACKGROUND_PATH, backgroundPath)
                .putExtra(KEY_PORTRAIT, portrait))
        }

        private fun intentOf(context: Context): Intent {
            val intent = Intent(context, MakePictureActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    private val layerView: MPLayerView by lazy { findViewById(R.id.layerView) }
    private val layerLayout: FrameLayout by lazy { findViewById(R.id.layerLayout) }
    private val topControlBar: MPTopControlBar by lazy { findViewById(R.id.topControlBar) }
    private val bottomToolBar: MPBottomToolBar by lazy { findViewById(R.id.bottomToolBar) }
    private val quickTemplateView: QuickTemplateSelectView by lazy { findViewById(R.id.quickTemplateView) }
    private val flTransform: FrameLayout by lazy { findViewById(R.id.flTransform) }
    private val lockResultView: LockResultView by lazy { findViewById(R.id.lockResultView) }
    private val loadingSaveView by lazy { LoadingSaveView(this) }

    /**
     * The intent extras are read once, on first use.
     */
    private val materialPath by lazy { intent.getStringExtra(KEY_MATERIAL_PATH) }
    private val backgroundPath by lazy { intent.getStringExtra(KEY_BACKGROUND_PATH) }
    private val portrait by lazy { intent.getSerializableExtra(KEY_PORTRAIT) as PortraitInfo? }
    private var hotPic: HotPicBean? = null

    private val layerHistory = LayerHistory()
    private val cmModel = PhotoFactory.getInstance().createInstance(CutoutObjectManager::class.java)

    lateinit var clipPhotoLauncher: ActivityResultLauncher<String>
    private lateinit var modifyClipLauncher: ActivityResultLauncher<SourceClip>
    private lateinit var textLauncher: ActivityResultLauncher<TextInfo?>
    private lateinit var photoLauncher: ActivityResultLauncher<Unit>

    /** Each launcher hands its result to the callback that the latest request set. */
    var clipPhotoCallback: (PortraitInfo?) -> Unit = ClipPhotoResultCallback
    /**
     * The defaults stand until a request swaps them; pickPhoto, pickImage and the re-cut handle
     * assign one just before launching.
     */
    private var modifyClipCallback: (PortraitInfo?) -> Unit = ModifyClipCallback
    private var textCallback: (TextInfo?) -> Unit = TextResultCallback
    private var photoCallback: (Photo?) -> Unit = SinglePhotoResultCallback

    /** True while the quick template list shows (started from a template, before DIY). */
    var isDiyMode = false
    /**
     * The layer focused when DIY is entered; it is set from outside through setDiyLayerItem.
     */
    private var diyLayerItem: LayerItem? = null
    private var watermarkLayer: WatermarkLayerItem? = null
    /**
     * The watermark restored when the watermark panel (id 7) is given up; it is set at start and
     * again on each apply.
     */
    private var previousWatermark: WatermarkEntity? = null
    private var currentTool: ToolBase? = null
    /**
     * Both are captured when a panel opens, so apply and give-up act on that layer and that
     * background even if the selection changes meanwhile.
     */
    private var editTarget: LayerItem? = null
    private var backgroundBefore: Bitmap? = null
    private var selectedPath: String? = null
    /**
     * Only ever rises, so each numbered layer gets a distinct type2.
     */
    private var layerCount = 0
    /**
     * Stops a second save from starting while one runs.
     */
    private var saving = false
    private var cleanPath: String? = null
    private var watermarkPath: String? = null
    private var savedPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the activity starts, which is why this is done in
        // onCreate.
        registerLaunchers()
        hotPic = intent.getSerializableExtra(KEY_HOT_PIC) as HotPicBean?
        isDiyMode = intent.getStringExtra(KEY_FROM) == "template"
        // initBars reads cmModel.itemsByType, so init must come first.
        cmModel.init(this)
        // Set before initLayers, whose selectMaterial reports back through this listener.
        layerHistory.listener = this
        initBars()
        initLayerView()
        showMode()
        useMediationMgr(RequestAdsAction)
        // The canvas is sized from the background once its container is measured.
        layerLayout.post { initLayers() }
    }

    private fun registerLaunchers() {
        // Each lambda reads its callback field when the result arrives, so whichever callback was
        // set last gets it.
        clipPhotoLauncher = registerForActivityResult(ClipHumanBodyContract()) { clipPhotoCallback(it) }
        modifyClipLauncher = registerForActivityResult(ModifyClipContract()) { modifyClipCallback(it) }
        textLauncher = registerForActivityResult(TextContract()) { textCallback(it) }
        photoLauncher = registerForActivityResult(PhotoPickContract()) { photoCallback(it) }
    }

    private fun initBars() {
        topControlBar.onButtonClickListener = object : MPTopControlBar.OnButtonClickListener {
            override fun onCancel(view: View) = onBackPressed()
            override fun onBack(view: View) = layerHistory.undo()
            override fun onDIY(view: View) = enterDiy()
            override fun onSave(view: View) = save()
            override fun onForward(view: View) = layerHistory.redo()
        }
        // Undo and redo stay off until onEditStateChanged enables them.
        topControlBar.setBackEnable(false)
        topControlBar.setForwardEnable(false)
        val lookup = MpTransformLookup(cmModel.itemsByType)
        // Every call returns a fresh mutable list, or an empty one when the type has no tools.
        bottomToolBar.transformProvider = { type -> lookup(type)?.toMutableList() ?: mutableListOf() }
        bottomToolBar.onTransformClickListener = { onTransformClicked(it) }
        bottomToolBar.onObjClickListener = { layerView.focusItem(it) }
        bottomToolBar.onExtendItemClickListener = { onExtendItemClicked(it) }
        quickTemplateView.setActionListener(this)
        quickTemplateView.onSaveListener = { save() }
        quickTemplateView.onShareListener = { share() }
    }

    private fun initLayerView() {
        layerView.setOnItemChangeListener(object : MPLayerView.OnItemChangeListener {
            override fun onItemSelected(item: LayerItem) {
                selectInToolBar(item)
                updateTransformPanel()
            }

            // The top-right handle: re-cut for a person, copy for the others.
            override fun onItemRightTopClicked(item: LayerItem) {
                val info = item.portraitInfo
                if (item.type == ObjEnum.OBJ_PERSON && info != null) {
                    // The callback is swapped before the launch so the re-cut result goes to this
                    // layer.
                    modifyClipCallback = ReplacePortraitCallback(item, this@MakePictureActivity)
                    modifyClipLauncher.launch(SourceClip(info.pathOrigin, info.pathClip, false))
                } else {
                    copyItem(item)
                }
            }

            // The bottom-left handle: edit for a text, flip for the others.
            override fun onItemLeftBottomClicked(item: LayerItem) {
                if (item.type == ObjEnum.OBJ_TEXT) {
                    pickImage(item.mask, ReplaceLayerBitmapCallback(item, this@MakePictureActivity))
                } else {
                    // After the flip the backup is cleared, as the apply buttons do after an edit.
                    item.replaceContentBitmap(BitmapUtils.flipBitmap(item.contentBitmap, 0))
                    item.clearBackup()
                    layerView.invalidate()
                }
            }

            // The removal goes through the history so it can be undone.
            override fun onItemRemoved(item: LayerItem) = layerHistory.removeLayer(item)

            override fun onItemsChanged() = updateLayerListLater()

            override fun onElementChanged(item: LayerElement) {}

            override fun onItemUpdated(item: LayerItem) {}
        })
    }

    private fun showMode() {
        topControlBar.setDIYState(isDiyMode)
        quickTemplateView.setVisible(isDiyMode)
        bottomToolBar.setVisible(!isDiyMode)
        // DIY mode shows the quick list and hides the tool bar; otherwise the reverse, with the
        // guide shown once.
        if (!isDiyMode) {
            bottomToolBar.showFunctionGuideOnce()
        }
    }

    private fun enterDiy() {
        useMediationMgr(RequestCustomizeAdsAction)
        // From here on, templates picked in the panel wait for confirmation rather than applying
        // at once (see onWatermarkExported).
        isDiyMode = false
        showMode()
        diyLayerItem?.let { layerView.focusItem(it) }
    }

    /**
     * Background: the template's picture, the background picture, or the portrait's own photo;
     * then the default watermark and the person.
     */
    private fun initLayers() {
        val info = portrait
        val material = materialPath
        if (material != null) {
            // The template that the screen starts with is no step to undo.
            layerHistory.selectMaterial(material, true, hotPic)
            layerHistory.pendingAction = null
        } else {
            // With no background path the portrait's own photo is used. onBackgroundBitmapReady
            // needs the measured container, which is why this runs posted.
            selectedPath = backgroundPath ?: info?.pathOrigin
            val bitmap = BitmapUtils.decodeBitmap(selectedPath)
            onBackgroundBitmapReady(bitmap)
            layerView.backgroundBitmap = bitmap
        }
        val watermark = WatermarkRepository.INSTANCE.createDefaultWatermark(this)
        // The watermark goes straight into layerView, not through the history, so undo never takes
        // it out; onLayerSelected keeps it last.
        watermarkLayer = WatermarkLayerItem(this, ObjEnum.OBJ_WATERMARK, getString(R.string.text_watermark)).also {
            it.setWatermark(watermark)
            it.attachBitmap(watermark.bitmap, layerView)
            layerView.addLayerItem(it)
        }
        previousWatermark = watermark
        if (info != null) {
            // Waits for layerView to take the size that onBackgroundBitmapReady set, so the person
            // is placed on the resized canvas.
            layerView.doOnLayout { addPortrait(info) }
        }
    }

    /**
     * Over its own photo the person keeps its place (the whole clip, laid over the photo);
     * elsewhere the cut-out is a layer of its own in the middle.
     */
    private fun addPortrait(info: PortraitInfo) {
        // A person layer goes in this way only when there is no template and the canvas shows the
        // portrait's own origin photo.
        if (materialPath == null && selectedPath == info.pathOrigin) {
            // If the clip fails to decode, no person is added.
            val clip = BitmapUtils.decodeBitmap(info.pathClip) ?: return
            val item = MPLayerItemPerson(this)
            SetPortraitCallback(info, this).invoke(item)
            item.attachBitmap(clip, layerView)
            // insertLayer with false is the path addLayerItem takes when record is false, used
            // here for the starting person.
            layerHistory.insertLayer(item, false)
        } else {
            addLayerItem(ObjEnum.OBJ_PERSON, info.getPortrait(), false, SetPortraitCallback(info, this))
        }
    }

    fun getLayerManager(): LayerHistory = layerHistory

    fun setDiyLayerItem(item: LayerItem) {
        diyLayerItem = item
    }

    fun flashItem(item: LayerItem) {
        layerView.focusItem(item)
    }

    /** A new layer of the type in the middle of the canvas, recorded for undo. */
    fun addLayerItem(type: ObjEnum, bitmap: Bitmap?, onCreated: (LayerItem) -> Unit) =
        addLayerItem(type, bitmap, true, onCreated)

    private fun addLayerItem(type: ObjEnum, bitmap: Bitmap?, record: Boolean, onCreated: (LayerItem) -> Unit) {
        // A null bitmap, from a failed decode or a cancelled pick, adds nothing. onCreated runs
        // before the layer reaches the history.
        if (bitmap == null) return
        val item = layerView.createLayerItem(type, layerHistory.getLayerName(type), bitmap)
        onCreated(item)
        if (record) layerHistory.addLayer(item) else layerHistory.insertLayer(item, false)
    }

    /** Fits the canvas into its container with the background's proportions. */
    fun onBackgroundBitmapReady(bitmap: Bitmap?) {
        if (bitmap == null) return
        // The canvas takes the smaller ratio, so a 2000x1000 background in a 1080x1500 container
        // scales by 0.54 and becomes 1080x540; sizes are truncated by toInt.
        val scale = min(layerLayout.width / bitmap.width.toFloat(), layerLayout.height / bitmap.height.toFloat())
        val params = layerView.layoutParams
        params.width = (bitmap.width * scale).toInt()
        params.height = (bitmap.height * scale).toInt()
        layerView.layoutParams = params
    }

    fun updateLayerListLater() {
        // Posted so the list is read after layerView has applied its changes; the watermark is
        // left out of the tool bar's list.
        layerView.post {
            bottomToolBar.setObjList(layerView.layerItems.filter { it !is WatermarkLayerItem })
            layerView.currentItem?.let { selectInToolBar(it) }
            updateTransformPanel()
        }
    }

    /** The toolbar takes a layer only while the layer's selected flag is clear, and layerView's focus has already set it. */
    private fun selectInToolBar(item: LayerItem) {
        item.isSelected = false
        bottomToolBar.selectObjItem(item)
        item.isSelected = true
    }

    /** Layer up and down are enabled where the selected layer can move (the background stays under all, the watermark over all). */
    fun updateTransformPanel() {
        val items = layerView.layerItems
        val index = items.indexOfFirst { it === layerView.currentItem }
        // The first flag is move down, the second move up. In [background, person, sticker,
        // watermark] the person can only go up, and the sticker can only go down, because the
        // watermark sits above it.
        bottomToolBar.applyTransformFlags(index > 1, index > 0 && index + 1 < items.size && items[index + 1] !is WatermarkLayerItem)
    }

    // region LayerListener: LayerHistory reports layers put in (added, or back by undo/redo) and taken out
    override fun onLayerSelected(module: LayerItem) {
        // Layers of one type are told apart by type2 (LayerItem.equals).
        if (module.type2 == 0) module.setType(++layerCount)
        // Layers brought back by undo or redo are added only if missing. The watermark is then
        // taken out and appended again, so it stays last and is drawn over all.
        if (layerView.layerItems.none { it === module }) {
            layerView.addLayerItem(module)
            watermarkLayer?.let { if (layerView.layerItems.remove(it)) layerView.layerItems.add(it) }
        }
        layerView.focusItem(module)
    }

    override fun onLayerDeleted(layer: LayerItem) {
        layerView.removeLayerItem(layer)
    }

    override fun onMaterialChanged(mEntity: MaterialEntity, bgData: Any?) {
        // A template without background data or a path is ignored; the background file is looked
        // up inside the template directory.
        val background = mEntity.data?.background ?: return
        val path = mEntity.path ?: return
        // hotPic changes only when the source is a HotPicBean.
        if (bgData is HotPicBean) hotPic = bgData
        val bgPath = File(path, background.name).path
        selectedPath = bgPath
        TemplateAppliedAction(bgPath, this, mEntity, mEntity).invoke()
    }

    override fun onEditStateChanged(isEdit: Boolean, fromResize: Boolean) {
        // The history decides whether undo and redo are possible.
        topControlBar.setBackEnable(isEdit)
        topControlBar.setForwardEnable(fromResize)
    }
    // endregion

    private fun onTransformClicked(tool: ToolBase) {
        // Tools with a panel open it; the others act on the selected layer and do nothing when
        // none is selected.
        if (tool.shouldShow()) {
            showTransformView(tool)
            return
        }
        val item = layerView.currentItem ?: return
        when (tool.type) {
            // Type 9 copies; 13 and 14 move one step up or down; other types are ignored.
            9 -> copyItem(item)
            13 -> moveLayer(item, 1)
            14 -> moveLayer(item, -1)
        }
    }

    private fun onExtendItemClicked(type: ObjEnum) {
        when (type) {
            ObjEnum.OBJ_CUT -> {
                // The clip callback is set before the photo pick, since the clip result comes
                // later.
                clipPhotoCallback = PortraitLayerCallback(this)
                pickPhoto(PhotoSelectedCallback(this))
            }
            ObjEnum.OBJ_IMAGE -> pickPhoto { photo ->
                addLayerItem(ObjEnum.OBJ_IMAGE, photo?.path?.let { BitmapUtils.decodeBitmap(it) }) { flashItem(it) }
            }
            // Opens the sticker panel, tool 15, whose result onWatermarkSaved turns into a sticker
            // layer.
            ObjEnum.OBJ_STICKER -> showTransformView(cmModel.getItem(15))
            ObjEnum.OBJ_TEXT -> pickImage(null, ApplyTextLayerCallback(this))
            else -> {}
        }
    }

    /** The tool's panel over the bottom bar; its edits apply to the selected layer, or the background. */
    private fun showTransformView(tool: ToolBase?) {
        // A null tool, or one without a view, leaves the current panel and state as they were.
        val view = tool?.createView(this) ?: return
        currentTool = tool
        // Edits with no selected layer fall back to the background layer.
        editTarget = layerView.currentItem ?: layerView.backgroundLayerItem
        backgroundBefore = layerView.backgroundBitmap
        // Only one panel shows at a time.
        flTransform.removeAllViews()
        flTransform.addView(view)
        if (view is WatermarkEditor) {
            view.setActionListener(this)
        }
    }

    private fun closeTransformView() {
        flTransform.removeAllViews()
        // With currentTool cleared, the back button opens the give-up dialog instead of closing a
        // panel.
        currentTool = null
    }

    private fun copyItem(item: LayerItem) {
        val bitmap = item.contentBitmap ?: return
        // A mutable ARGB_8888 copy gives the new layer its own bitmap. The copy takes the mask,
        // portrait, transform, rotation and base width, is shifted by COPY_OFFSET, and is recorded
        // for undo.
        addLayerItem(item.type, bitmap.copy(Bitmap.Config.ARGB_8888, true)) { copy ->
            copy.mask = item.mask
            copy.portraitInfo = item.portraitInfo
            copy.copyFrom(item)
            copy.rotation = item.rotation
            copy.setBaseWidth(item.baseWidth)
            copy.translate(COPY_OFFSET, COPY_OFFSET)
            flashItem(copy)
        }
    }

    private fun moveLayer(item: LayerItem, step: Int) {
        val items = layerView.layerItems
        val from = items.indexOfFirst { it === item }
        val to = from + step
        // Index 0, the background, never moves and is never swapped into, and the watermark is
        // never passed. In [bg, A, B, wm], moving A up swaps it with B, but moving B up stops at
        // the watermark. A layer not in the list (from = -1) is ignored.
        if (from < 1 || to < 1 || to >= items.size || items[to] is WatermarkLayerItem) return
        Collections.swap(items, from, to)
        layerView.invalidate()
        updateLayerListLater()
    }

    private fun replaceBackground(bitmap: Bitmap?, restore: Boolean) {
        val background = layerView.backgroundLayerItem ?: return
        // With restore true the backup comes back; otherwise the given bitmap replaces the
        // content. Then the canvas is re-fitted and the background layer resized.
        if (restore) background.restoreBackupBitmap() else background.replaceContentBitmap(bitmap)
        onBackgroundBitmapReady(background.contentBitmap)
        background.onSizeChanged(layerView.width, layerView.height, 0, 0)
        layerView.invalidate()
    }

    private fun applyWatermark(entity: WatermarkEntity?) {
        val item = watermarkLayer ?: return
        item.setWatermark(entity)
        item.attachBitmap(entity?.bitmap, layerView)
        layerView.invalidate()
    }

    // region WatermarkActionListener: the tool panels (0 template, 1 background, 7 watermark, 8 fine adjust, 11 blur, 15 sticker, 16 album)
    override fun onWatermarkSaved(id: Int, path: String?, bitmap: Bitmap?) {
        when (id) {
            // Id 1 is the background, 8 and 11 replace the edit target's bitmap (its backup stays
            // until apply or give-up), 15 adds a sticker and 16 an album picture.
            1 -> replaceBackground(BitmapUtils.decodeBitmap(path), false)
            8, 11 -> editTarget?.let {
                it.replaceContentBitmap(bitmap)
                layerView.invalidate()
            }
            15 -> addLayerItem(ObjEnum.OBJ_STICKER, bitmap?.copy(Bitmap.Config.ARGB_8888, true)) { flashItem(it) }
            16 -> addLayerItem(ObjEnum.OBJ_IMAGE, BitmapUtils.decodeBitmap(path)) { flashItem(it) }
        }
    }

    override fun onWatermarkExported(id: Int, path: String?, bitmap: Bitmap?, source: Any?) {
        // Ids other than 0 are handled as saves; a template export (0) with no path is ignored.
        if (id != 0) {
            onWatermarkSaved(id, path, bitmap)
            return
        }
        if (path == null) return
        // In the tool panel a template is tried until confirmed; the quick list applies it at once.
        layerHistory.selectMaterial(path, false, source)
        if (isDiyMode) {
            layerHistory.commitPending()
        }
    }

    override fun onWatermarkApplied(entity: WatermarkEntity) = applyWatermark(entity)

    /** A panel's apply button. */
    override fun onItemSelected(id: Int) {
        when (id) {
            // Apply commits a pending template, keeps the background's or edit target's new bitmap
            // by clearing its backup, or records the watermark as the one to restore.
            0 -> layerHistory.commitPending()
            1 -> layerView.backgroundLayerItem?.clearBackup()
            7 -> previousWatermark = watermarkLayer?.watermark
            8, 11 -> editTarget?.clearBackup()
        }
        // While the quick list shows, applying a template keeps the view open.
        if (id != 0 || !isDiyMode) {
            closeTransformView()
        }
    }

    /** A panel's give-up button: what it changed goes back. */
    override fun onItemClick(view: View, id: Int) {
        when (id) {
            0 -> {
                // Cancels the pending template. If no template has been applied and a background
                // was captured when the panel opened, the foreground is cleared and that
                // background is restored as the new baseline.
                layerHistory.cancelPending()
                if (layerHistory.materialPaths.isEmpty() && backgroundBefore != null) {
                    layerView.setForeground(null as List<Foreground>?)
                    replaceBackground(backgroundBefore, false)
                    layerView.backgroundLayerItem?.clearBackup()
                }
                dismissLockView()
            }
            1 -> replaceBackground(null, true)
            7 -> applyWatermark(previousWatermark)
            8, 11 -> editTarget?.let {
                it.restoreBackupBitmap()
                layerView.invalidate()
            }
        }
        closeTransformView()
    }

    /** A locked template was picked: its blurred preview with the button that unlocks it. */
    override fun onShowAd(id: Int) {
        // Only the template panel (0) shows the lock view; the panel and the top bar are hidden
        // under it.
        if (id != 0) return
        (flTransform.getChildAt(0) as? WatermarkEditor)?.setVisible(false)
        topControlBar.hideViews()
        lockResultView.setOnSeeVideoListener { watchUnlockAd() }
        // After the template's export, which names the picture to preview.
        layerView.post { lifecycleScope.launch { showBlurredPreview(this@MakePictureActivity) } }
    }

    /**
     * The panels preview the edit target's bitmap.
     */
    override fun getPreviewBitmap(): Bitmap? = editTarget?.contentBitmap

    override fun getCreatorView(): WatermarkCreatorView = findViewById(R.id.creatorView)

    override fun onActionStart() {
        findViewById<View>(R.id.loadingView).setVisible(true)
    }

    override fun onActionEnd() {
        findViewById<View>(R.id.loadingView).setVisible(false)
    }
    // endregion

    // region ImagePicker
    override fun pickPhoto(callback: (Photo?) -> Unit) {
        // The callback is swapped before the launch so this request gets the result.
        photoCallback = callback
        photoLauncher.launch(Unit)
    }

    override fun pickImage(info: TextInfo?, callback: (TextInfo?) -> Unit) {
        textCallback = callback
        textLauncher.launch(info)
    }
    // endregion

    override fun getHotPic(): HotPicBean? = hotPic

    fun getSelectedPath(): String? = selectedPath

    fun getLockResultViewFor(): LockResultView = lockResultView

    fun dismissLockView() {
        lockResultView.clearPreview()
        lockResultView.setVisible(false)
        topControlBar.setChildVisible(true)
        topControlBar.setDIYState(isDiyMode)
        (flTransform.getChildAt(0) as? WatermarkEditor)?.setVisible(true)
    }

    /** Unlocks with a rewarded ad; where none shows, at once. */
    private fun watchUnlockAd() {
        val unlock = UnlockWithItemAction(this, hotPic)
        // When the ad page cannot show, the item unlocks at once. Otherwise the listener waits for
        // that ad to close, removes itself, and unlocks only if a reward came for the same ad key.
        useMediationMgr {
            if (!showAdPage(this@MakePictureActivity, "page_ad_customize", "make_pic")) {
                unlock()
                return@useMediationMgr
            }
            addListener(this@MakePictureActivity, object : SimpleMediationMgrListener() {
                var rewarded = false
                override fun onAdReward(config: IMediationConfig, ad: Any?) {
                    rewarded = rewarded || config.adKey == "page_ad_customize"
                }

                override fun onAdClosed(config: IMediationConfig, ad: Any?) {
                    if (config.adKey != "page_ad_customize") return
                    removeListener(this)
                    if (rewarded) unlock()
                }
            })
        }
    }

    fun unlockWithItem(obj: Any?) {
        // Only a hot picture gets its picture file and an unlock log entry.
        if (obj is HotPicBean) {
            HotPicStore.INSTANCE.createPicFile(obj.pic_id)
            PictureUnlockLog.INSTANCE.logUnlock(obj.group_name, obj.pic_id, "make")
        }
        AfterAdAction({}, this).invoke()
    }

    /** Draws the layers as they show, the selection frames left out. */
    private fun renderLayers(withWatermark: Boolean): Bitmap {
        // Every layer's selection is cleared so no frames are drawn. The watermark is taken out
        // only for the clean render and put back at the end of the list afterwards. The bitmap has
        // the view's own size.
        layerView.layerItems.forEach { it.setSelected2(false) }
        val watermark = watermarkLayer.takeIf { !withWatermark && layerView.layerItems.remove(it) }
        val bitmap = Bitmap.createBitmap(layerView.width, layerView.height, Bitmap.Config.ARGB_8888)
        layerView.draw(Canvas(bitmap))
        watermark?.let { layerView.layerItems.add(it) }
        return bitmap
    }

    private fun save() {
        // The open panel is closed first so the saved image is of the layers alone.
        if (saving) return
        saving = true
        closeTransformView()
        useMediationMgr(RequestSaveAdAction)
        findViewById<FrameLayout>(R.id.flMakeRoot).addView(loadingSaveView)
        val showSaveAd = PhotoFactory.getInstance().createInstance(AdConfig::class.java).shouldShowSaveAd()
        // Either loading callback saves; the threshold one also asks for the save ad.
        loadingSaveView.startLoading(showSaveAd, object : LoadingSaveView.Callback {
            override fun onThresholdReached(animatedView: LoadingSaveView) = saveLayers(true)
            override fun onLoadingFinished(animatedView: LoadingSaveView) = saveLayers(false)
        })
    }

    private fun saveLayers(showAd: Boolean) {
        // Both renders happen before the switch to the IO dispatcher, which only writes files and
        // scans the media.
        val clean = renderLayers(false)
        val marked = renderLayers(true)
        val watermark = watermarkLayer?.watermark
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                cleanPath = ImageSaver.INSTANCE.saveTempJpegHashed(this@MakePictureActivity, clean)
                watermarkPath = WatermarkRepository.INSTANCE.resolveWatermarkPath(this@MakePictureActivity, watermark)
                savedPath = ImageSaver.INSTANCE.saveToCameraDir(marked)
                ImageSaver.INSTANCE.scanMedia(savedPath)
            }
            var shown = false
            if (showAd) {
                useMediationMgr {
                    shown = isAdLoaded("page_ad_save") && showAdPage(this@MakePictureActivity, "page_ad_save", "save_result")
                }
            }
            // With the ad on screen the result page opens when this screen resumes.
            if (shown) setPendingOnResume(true) else onPendingResume()
        }
    }

    override fun onPendingResume() {
        // The result page opens only if the clean file was written; the screen finishes either
        // way.
        cleanPath?.let { PuzzleResultActivity.start(this, it, watermarkPath, savedPath) }
        finish()
    }

    private fun share() {
        // Sharing uses the render with the watermark.
        val bitmap = renderLayers(true)
        liveData { emitSavedImagePath(this@MakePictureActivity, bitmap) }
            .observe(this) { SharePictureCallback(this)(it) }
    }

    fun exitEditor() {
        useMediationMgr(ReleaseAdsAction)
        closeWithAd()
    }

    override fun onBackPressed() {
        val tool = currentTool
        // An open panel is given up, with the tool's type as the panel id, before the dialog is
        // offered.
        if (tool != null) {
            onItemClick(flTransform, tool.type)
            return
        }
        GiveupDialog(this).apply {
            onNoClick = SaveAndExitCallback(this, this@MakePictureActivity)
            onYesClick = ExitEditorCallback(this, this@MakePictureActivity)
            onCloseClick = DismissGiveupCallback(this)
        }.show()
    }

    override fun onDestroy() {
        // The layer view's resources are released before the activity is torn down.
        layerView.releaseResources()
        super.onDestroy()
    }
}
