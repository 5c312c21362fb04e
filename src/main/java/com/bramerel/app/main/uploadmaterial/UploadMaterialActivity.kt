/*
 * Lets the user pick photos, choose one of three styles and an optional topic, then uploads them
 * through the view model and shows progress in a dialog. The photo and topic screens open through
 * result launchers registered in onCreate. Before each launch, a callback (onPhotosResult or
 * onTopicResult) is swapped in, and the registered handler forwards the result to whichever
 * callback was set last. The adapter's item list is the shared state: it is sent to the picker as
 * the preselection, replaced by the picker's result, and its paths are what gets uploaded.
 */
package com.bramerel.app.main.uploadmaterial

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.UploadLog
import app.home.adapter.PhotoGridAdapter
import app.ui.binding3.ActivityUploadMaterialBinding
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.bramerel.app.R
import com.bramerel.app.main.album.AlbumMultiSelectActivity
import com.bramerel.app.main.album.Entry
import com.bramerel.app.main.album.PhotoConst
import com.bramerel.app.main.base.BaseActivity

class UploadMaterialActivity : BaseActivity(), View.OnClickListener {

    private val binding by lazy { ActivityUploadMaterialBinding.inflate(layoutInflater) }
    private val viewModel: UploadMaterialViewModel by viewModels()

    /**
     * RecyclerView 适配器
     */
    private val addPicAdapter by lazy { PhotoGridAdapter(pickPhotoAction) }

    /**
     * 选择风格
     */
    private var selectedStyle = 3

    /**
     * 话题
     */
    private var topicName: String? = null

    /**
     * 是否显示过提示
     */
    private var tipShown = false
    /**
     * The first tap shows the tip dialog and opens the picker only from its next-step action.
     * tipShown is set right after show(), so every later tap opens the picker directly, even if
     * the dialog was closed another way.
     */
    private val pickPhotoAction: () -> Unit = {
        if (!tipShown) {
            val dialog = AddPicTipDialog(this)
            dialog.setBlockNextStep {
                launchPhotoPicker()
                dialog.dismiss()
            }
            dialog.show()
            tipShown = true
        } else {
            launchPhotoPicker()
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // activity for result
    // /////////////////////////////////////////////////////////////////////////
    private val selectPhotosContract = SelectPhotosContract()
    private lateinit var launcher: ActivityResultLauncher<List<Photo>>
    /**
     * Opens TopicNameActivity and reads back the "key_topic_name" string extra.
     */
    private val topicNameContract = object : ActivityResultContract<Unit, String?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(this@UploadMaterialActivity, TopicNameActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // A null intent or a missing extra yields null, which the topic callback treats as
            // clearing the topic.
            return intent?.getStringExtra("key_topic_name")
        }
    }
    private lateinit var launcherTopic: ActivityResultLauncher<Unit>

    /**
     * Both callbacks start as no-ops and are replaced just before each launch; the handlers
     * registered in registerLaunchers read them only when a result arrives.
     */
    private var onPhotosResult: (List<Photo>?) -> Unit = {}
    private var onTopicResult: (String?) -> Unit = {}

    /**
     * activity create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        setContentView(binding.root)
        // registerForActivityResult must run before the activity reaches STARTED, so the launchers
        // are registered here in onCreate.
        registerLaunchers()
        binding.run {
            setClickListeners(
                imageBack, rlBackground, rlPaster, rlChickenSoup, textAddTopicName, btnSubmit
            )
            initRecyclerView()
            // Marks the background option selected at start so the UI matches the initial
            // selectedStyle of 3.
            selectStyle(rlBackground)
        }
        UploadLog.INSTANCE.logShow()
    }

    /**
     * 选择风格
     */
    private fun selectStyle(view: View) {
        // All three are cleared first so that exactly one ends up selected. A view not listed
        // below leaves none selected and selectedStyle unchanged.
        binding.rlBackground.isSelected = false
        binding.rlPaster.isSelected = false
        binding.rlChickenSoup.isSelected = false
        when (view) {
            binding.rlBackground -> {
                binding.rlBackground.isSelected = true
                selectedStyle = 3
            }

            binding.rlPaster -> {
                binding.rlPaster.isSelected = true
                selectedStyle = 4
            }

            binding.rlChickenSoup -> {
                binding.rlChickenSoup.isSelected = true
                selectedStyle = 2
            }
        }
    }

    /**
     * 设置 RecyclerView 列表
     */
    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerView.adapter = addPicAdapter
        // After a photo is removed, the submit button is re-enabled only while photos remain.
        addPicAdapter.setOnDeleteListener { _, _ ->
            binding.btnSubmit.isEnabled = addPicAdapter.items.isNullOrEmpty().not()
        }
    }

    private fun registerLaunchers() {
        launcher = registerForActivityResult(selectPhotosContract) {
            onPhotosResult(it)
        }
        launcherTopic = registerForActivityResult(topicNameContract) {
            onTopicResult(it)
        }
    }

    private fun launchPhotoPicker() {
        // A null result keeps the current items but still re-evaluates the submit button.
        onPhotosResult = {
            it?.let {
                addPicAdapter.setItems(it.toMutableList())
            }
            binding.btnSubmit.isEnabled = addPicAdapter.items.isNullOrEmpty().not()
        }
        // The current items are passed as the preselection; the contract sends null in place of an
        // empty list.
        launcher.launch(addPicAdapter.items)
    }

    /**
     * 点击事件处理
     */
    override fun onClick(v: View?) {
        // A null view maps to id 0, which matches no branch.
        when (v?.id ?: 0) {
            R.id.imageBack -> finish()
            R.id.rlBackground -> selectStyle(binding.rlBackground)
            R.id.rlPaster -> selectStyle(binding.rlPaster)
            R.id.rlChickenSoup -> selectStyle(binding.rlChickenSoup)
            R.id.textAddTopicName -> {
                // A null result, such as a cancelled topic screen, clears any earlier topic and
                // restores the add_topic_name placeholder text.
                onTopicResult = {
                    topicName = it
                    binding.textAddTopicName.text =
                        topicName ?: resources.getString(R.string.add_topic_name)
                }
                launcherTopic.launch(Unit)
            }

            R.id.btnSubmit -> {
                val uploadDialog = UploadDialog(this)
                // Each tap creates a new dialog. The status callback shows the dialog on 1. On 2
                // it logs success, plays the animation, then dismisses the dialog and finishes.
                // Any other value is ignored.
                viewModel.upload(
                    addPicAdapter.items.map { it.path }, selectedStyle,
                    topicName
                ) {
                    when (it) {
                        1 -> {
                            uploadDialog.show()
                        }

                        2 -> {
                            UploadLog.INSTANCE.logSuccess()

                            uploadDialog.playSuccessAnimation {
                                uploadDialog.dismiss()
                                finish()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun setClickListeners(vararg views: View) {
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Builds the multi-select album intent with a selection limit of 10 and a size value of 1024L
     * * 1024L * 5 = 5,242,880. An empty preselection is sent as a null extra rather than an empty
     * list.
     */
    class SelectPhotosContract : ActivityResultContract<List<Photo>, List<Photo>?>() {
        override fun createIntent(context: Context, input: List<Photo>): Intent {
            val intent = Intent(context, AlbumMultiSelectActivity::class.java)
            intent.putExtra(PhotoConst.KEY_ENTRY, Entry.SELECT_MULTIPLE)
            intent.putParcelableArrayListExtra(
                PhotoConst.KEY_PHOTO_LIST,
                if (input.isEmpty()) null else ArrayList(input)
            )
            intent.putExtra(PhotoConst.KEY_SELECT_SIZE, 10)
            intent.putExtra(PhotoConst.KEY_PIC_SIZE, 1024L * 1024L * 5)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Photo>? {
            // A null intent or a missing extra yields null, which the caller treats as "keep
            // current photos"; every element is cast to
            // Photo, so another type throws.
            return intent?.getParcelableArrayExtra(PhotoConst.KEY_RESULT_PHOTO_MULTIPLE)?.map { it as Photo }
        }
    }
}
